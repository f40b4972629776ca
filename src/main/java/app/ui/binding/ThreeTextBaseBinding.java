/*
 * Typed holder for three text views of the dialog_privacy_summary layout, with static inflate
 * helpers that delegate to DataBindingUtil.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

public abstract class ThreeTextBaseBinding extends ViewDataBinding {

public static final int NONE;

public final FontTextView tvFirst;

public final FontTextView tvSecond;

public final FontTextView tvThird;

static {
  NONE = 0;
}

/**
 * Views must come in the order tvFirst, tvSecond2, tvSecond, tvThird, tvThird2; the fields keep
 * tvFirst, tvSecond and tvThird.
 */
public ThreeTextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
    FontTextView tvFirst, FontTextView tvSecond2, FontTextView tvSecond, FontTextView tvThird,
    FontTextView tvThird2) {
  super(_bindingComponent, _root, _localFieldCount);
  this.tvFirst = tvFirst;
  this.tvSecond = tvSecond;
  this.tvThird = tvThird;
}

  public static ThreeTextBaseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ThreeTextBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.cmcc.hbb.android.app.hbbqm.all.R.layout.dialog_privacy_summary, root, attachToRoot);
  }
}
