/*
 * Typed view holder for the item_game_video_time layout that exposes its root, Lottie view and
 * name label. The static inflate helpers go through DataBindingUtil, which creates the binding
 * class registered for that layout.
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

public abstract class LottieTextBaseBinding2 extends ViewDataBinding {

public static final int NONE;

public final ConstraintLayout clRoot;

public final LottieAnimationView lottieItem;

public final FontTextView tvName;

static {
  NONE = 0;
}

public LottieTextBaseBinding2(Object _bindingComponent, View _root, int _localFieldCount,
    ConstraintLayout clRoot, LottieAnimationView lottieItem, LottieAnimationView lottieItem2,
    FontTextView tvName) {
  super(_bindingComponent, _root, _localFieldCount);
  this.clRoot = clRoot;
  this.lottieItem = lottieItem;
  this.tvName = tvName;
}

  public static LottieTextBaseBinding2 inflate(LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root's layout_ attributes are not resolved
    // against a parent and the view is returned detached.
    return inflate(inflater, null, false);
  }

  public static LottieTextBaseBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.cmcc.hbb.android.app.hbbqm.all.R.layout.item_game_video_time, root, attachToRoot);
  }
}
