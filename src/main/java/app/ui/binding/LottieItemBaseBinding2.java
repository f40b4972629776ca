/*
 * Abstract base for a data-bound item with a root layout, an animation view and a name text,
 * inflated from item_game_time through DataBindingUtil. Subclasses find the views and pass them
 * in, and the constructor stores its itemView argument as lottieView.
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

public abstract class LottieItemBaseBinding2 extends ViewDataBinding {
	public static final int LAYOUT_ID = 0;

	public final ConstraintLayout root;

	public final LottieAnimationView lottieView;
	public final FontTextView nameView;

	public LottieItemBaseBinding2(Object obj, View view, int index, ConstraintLayout root, LottieAnimationView itemView, FontTextView nameView) {
		super(obj, view, index);
		this.root = root;
		this.lottieView = itemView;
		this.nameView = nameView;
	}

  public static LottieItemBaseBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The binding the library maps to item_game_time must extend this class, or the generic return
   * cast fails at the call site.
   */
  public static LottieItemBaseBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.cmcc.hbb.android.app.hbbqm.all.R.layout.item_game_time, root, attachToRoot);
  }
}
