/*
 * Abstract binding base for a loading layout that holds an exit image, an animation view and a
 * progress text as public final fields. It only stores them once the ViewDataBinding constructor
 * has run.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieLoadingBaseBinding extends ViewDataBinding  {

    public static final int DEFAULT_VALUE;
    @NonNull
    public final ImageView ivExit;
    @NonNull
    public final LottieAnimationView lottieView;
    @NonNull
    public final TextView progressTv;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The argument order ivExit, lottieView, progressTv differs from the id order in
     * LottieLoadingBinding.
     */
    public LottieLoadingBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivExit, LottieAnimationView lottieView, TextView progressTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivExit = ivExit;
        this.lottieView = lottieView;
        this.progressTv = progressTv;
    }

}
