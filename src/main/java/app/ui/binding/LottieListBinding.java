/*
 * Abstract data binding for the activity_question_level layout that exposes an image, an animation
 * view, a container and a list, and inflates through DataBindingUtil.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.cmcc.hbb.android.app.hbbqm.ui.view.NoScrollView;

public abstract class LottieListBinding extends ViewDataBinding {
    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
    }

    public final ConstraintLayout containerView;

    public final AppCompatImageView imageView;

    public final RecyclerView recyclerView;

    public final LottieAnimationView lottieView;

    /**
     * Arguments come in layout order; scrollView is accepted to fill its place in that order and
     * has no field of its own.
     */
    public LottieListBinding(Object obj,  View view, int i,
                                NoScrollView scrollView,
                                AppCompatImageView imageView,
                                LottieAnimationView lottieView,
                                ConstraintLayout containerView,
                                RecyclerView recyclerView ) {
        // Hands the component, the root and the local field count to ViewDataBinding before the
        // view fields are set.
        super(obj, view, i);

        this.imageView = imageView;
        this.lottieView = lottieView;
        this.containerView = containerView;
        this.recyclerView = recyclerView;
    }

  public static LottieListBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, leaving the root detached.
    return inflate(inflater, null, false);
  }

  public static LottieListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.cmcc.hbb.android.app.hbbqm.all.R.layout.activity_question_level, root, attachToRoot);
  }
}
