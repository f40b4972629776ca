/*
 * Holds the views of the activity_video layout as public final fields and provides static inflate
 * helpers that build the concrete binding through the data binding library. A generated subclass
 * finds each view and passes it to the constructor in the exact parameter order declared here.
 * After that the fields are fixed, so callers read views straight from the binding instead of
 * looking them up by id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.cmcc.hbb.android.app.hbbqm.ui.view.MoveView;

public abstract class AbstractCameraBinding extends ViewDataBinding {
    public static final int layoutIndex = 0;
    public final androidx.appcompat.widget.AppCompatImageView backIcon;
    public final ConstraintLayout contentLayout;
    public final androidx.appcompat.widget.AppCompatImageView closeIcon;
    public final LottieAnimationView lottieView;
    public final MoveView moveViewStart;
    public final MoveView moveViewEnd;
    public final ConstraintLayout controlLayout;
    public final androidx.appcompat.widget.AppCompatSeekBar seekBar;
    public final Space spaceStart;
    public final Space spaceEnd;
    public final SurfaceView surfaceView;
    public final androidx.appcompat.widget.AppCompatTextView timeText;
    /**
     * Arguments are positional, so a subclass must pass views in this exact order. Swapping two of
     * the same type, such as moveViewStart and moveViewEnd or backIcon and closeIcon, still
     * compiles but wires the wrong view to each field.
     */
    public AbstractCameraBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatImageView backIcon,
                                    androidx.constraintlayout.widget.ConstraintLayout contentLayout, androidx.appcompat.widget.AppCompatImageView closeIcon,
                                    com.airbnb.lottie.LottieAnimationView lottieView, MoveView moveViewStart, MoveView moveViewEnd, androidx.constraintlayout.widget.ConstraintLayout controlLayout,
                                    androidx.appcompat.widget.AppCompatSeekBar seekBar, android.widget.Space spaceStart, android.widget.Space spaceEnd, SurfaceView surfaceView,
                                    androidx.appcompat.widget.AppCompatTextView timeText) {
        // The binding component, root view and count of observed local fields go to
        // ViewDataBinding first, because Java requires the super call before any field is
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.contentLayout = contentLayout;
        this.closeIcon = closeIcon;
        this.lottieView = lottieView;
        this.moveViewStart = moveViewStart;
        this.moveViewEnd = moveViewEnd;
        this.controlLayout = controlLayout;
        this.seekBar = seekBar;
        this.spaceStart = spaceStart;
        this.spaceEnd = spaceEnd;
        this.surfaceView = surfaceView;
        this.timeText = timeText;
    }

  /**
   * Inflates with no parent and without attaching, so the root view gets no layout params from a
   * container. The caller must add getRoot() to a parent or set it as content itself.
   */
  public static AbstractCameraBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AbstractCameraBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil inflates the layout and returns the binding class registered for it, typed
    // here as this abstract class. When root is non-null and attachToRoot is true, the inflated
    // view is also added to root.
    return DataBindingUtil.inflate(inflater, com.cmcc.hbb.android.app.hbbqm.all.R.layout.activity_video, root, attachToRoot);
  }
}
