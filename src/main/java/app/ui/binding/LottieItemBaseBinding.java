/*
 * Exposes the root, an animation view and a name text of the item_game_listen layout as final
 * fields, and inflates that layout via DataBindingUtil.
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

public abstract class LottieItemBaseBinding extends ViewDataBinding {

    public final ConstraintLayout rootView;
    public final LottieAnimationView lottieView;
    public final FontTextView nameText;

    /**
     * Arguments arrive in the order in which the subclass casts them from its slot array.
     */
    public LottieItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootView, LottieAnimationView lottieView, LottieAnimationView lottieSpace
        , FontTextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootView = rootView;
        this.lottieView = lottieView;
        this.nameText = nameText;
    }

  /**
   * Detached inflation; the caller adds the root to a parent.
   */
  public static LottieItemBaseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToRoot true, root must not be null.
   */
  public static LottieItemBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.cmcc.hbb.android.app.hbbqm.all.R.layout.item_game_listen, root, attachToRoot);
  }
}
