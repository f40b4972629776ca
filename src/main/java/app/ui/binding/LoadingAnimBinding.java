/*
 * Abstract binding that keeps an arrow image, an icon and a message text from a layout whose
 * constructor also receives an animation view and a space. A concrete subclass passes the mapped
 * views in and implements the rebinding methods that ViewDataBinding leaves abstract.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

public abstract class LoadingAnimBinding extends ViewDataBinding {
  public static final int NO_ID = 0;
  public final AppCompatImageView ivArrow;
  public final AppCompatImageView ivIcon;
  public final FontTextView tvMessage;

  public LoadingAnimBinding(Object bindingComponent, View root, int localFieldCount,
      AppCompatImageView ivArrow, AppCompatImageView ivIcon, LottieAnimationView lavAnimation,
      Space space, FontTextView tvMessage) {
    super(bindingComponent, root, localFieldCount);
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.tvMessage = tvMessage;
  }
}
