/*
 * Exposes the root, animation view and label of the item_game_read layout as final fields. It
 * inflates that layout through DataBindingUtil, which returns whichever concrete binding is
 * registered for it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

public abstract class LottieRowBaseBinding extends ViewDataBinding {

    public final ConstraintLayout rootView;
    public final LottieAnimationView lottieView;
    public final FontTextView labelText;

    /**
     * Views are passed positionally, and the subclass must follow this order.
     */
    public LottieRowBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootView, LottieAnimationView lottieView, FontTextView labelText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootView = rootView;
        this.lottieView = lottieView;
        this.labelText = labelText;
    }

  /**
   * Inflates detached; the caller attaches the returned root itself.
   */
  public static LottieRowBaseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * root may be null only when attachToRoot is false.
   */
  public static LottieRowBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.cmcc.hbb.android.app.hbbqm.all.R.layout.item_game_read, root, attachToRoot);
  }
}
