/*
 * Typed holder for a layout with two icons and an animation view. A subclass builds it by passing
 * the views positionally to the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class AbstractLottieBinding extends ViewDataBinding {
    public static final int layoutIndex = 0;
    public final androidx.appcompat.widget.AppCompatImageView primaryIcon;
    public final androidx.appcompat.widget.AppCompatImageView secondaryIcon;
    public final LottieAnimationView lottieView;
    /**
     * The animation view arrives in the parameter named backIcon and is stored as lottieView, so
     * callers reach it only under that field name. The three Space arguments follow in end,
     * center, start order.
     */
    public AbstractLottieBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatImageView primaryIcon,
                                    androidx.appcompat.widget.AppCompatImageView secondaryIcon, com.airbnb.lottie.LottieAnimationView backIcon,
                                    android.widget.Space spaceImgEnd, android.widget.Space spaceImgCenter, android.widget.Space spaceImgStart) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryIcon = primaryIcon;
        this.secondaryIcon = secondaryIcon;
        this.lottieView = backIcon;
    }
}
