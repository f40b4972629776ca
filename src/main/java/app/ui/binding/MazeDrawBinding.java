/*
 * Abstract base for the maze drawing screen, inflated from activity_maze through DataBindingUtil.
 * It holds the drawing view, the back, clear, ok, voice and turn buttons, three pen images, the
 * main image, the title text and a circle view. Concrete subclasses such as PenDrawBinding find
 * these views and call the constructor with them in its parameter order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;
import com.cmcc.hbb.android.app.hbbqm.ui.view.MazeDrawView;

public abstract class MazeDrawBinding extends ViewDataBinding {
    public static final int LAYOUT_ID = 0;

    public final MazeDrawView drawView;
    public final AppCompatImageView backButton;
    public final AppCompatImageView clearButton;
    public final AppCompatImageView imageView;
    public final AppCompatImageView okButton;
    public final AppCompatImageView penBlueView;
    public final AppCompatImageView penRedView;
    public final AppCompatImageView penYellowView;
    public final AppCompatImageView turnLeftView;
    public final AppCompatImageView turnRightView;
    public final AppCompatImageView voiceView;

    public final FontTextView titleView;
    public final View circleView;
    /**
     * Many parameters share the type AppCompatImageView, so the compiler cannot catch two swapped
     * arguments; each caller must match every position to the view that the field name expects.
     */
    public MazeDrawBinding(Object obj, View view, int index,
                              MazeDrawView drawView,
                              AppCompatImageView backButton, AppCompatImageView clearButton,
                              AppCompatImageView imageView, AppCompatImageView okButton,
                              AppCompatImageView penBlueView, AppCompatImageView penRedView,
                              AppCompatImageView penYellowView, AppCompatImageView turnLeftView, AppCompatImageView turnRightView,
                              AppCompatImageView voiceView, Space spacePen, Space spacePenBlue, Space spacePenRed, Space spacePenYellow,
                              FontTextView titleView, View circleView) {
        super(obj, view, index);
        this.drawView = drawView;
        this.backButton = backButton;
        this.clearButton = clearButton;
        this.imageView = imageView;
        this.okButton = okButton;
        this.penBlueView = penBlueView;
        this.penRedView = penRedView;
        this.penYellowView = penYellowView;
        this.turnLeftView = turnLeftView;
        this.turnRightView = turnRightView;
        this.voiceView = voiceView;
        this.titleView = titleView;
        this.circleView = circleView;
    }

  /**
   * Shorthand for inflating with no parent and without attaching.
   */
  public static MazeDrawBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The returned object is whatever binding the data binding library maps to activity_maze, cast
   * to MazeDrawBinding by the generic return type.
   */
  public static MazeDrawBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.cmcc.hbb.android.app.hbbqm.all.R.layout.activity_maze, root, attachToRoot);
  }
}
