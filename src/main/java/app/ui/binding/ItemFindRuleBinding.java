/*
 * Abstract binding for a layout with eleven icon images and three text views, plus a
 * CountViewModel variable. The constructor stores the views that a concrete subclass maps out, and
 * setModel is left to that subclass. The static inflate methods go through DataBindingUtil with
 * the activity_select_baby layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.cmcc.hbb.android.app.hbbqm.model.CountViewModel;
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

public abstract class ItemFindRuleBinding extends ViewDataBinding {
  public static final int NO_ID = 0;
  /**
   * Public and not final; this class never assigns it, so it stays null until something else does.
   */
  public CountViewModel model;
  public final AppCompatImageView ivIcon1;
  public final AppCompatImageView ivIcon10;
  public final AppCompatImageView ivIcon11;
  public final AppCompatImageView ivIcon2;
  public final AppCompatImageView ivIcon3;
  public final AppCompatImageView ivIcon4;
  public final AppCompatImageView ivIcon5;
  public final AppCompatImageView ivIcon6;
  public final AppCompatImageView ivIcon7;
  public final AppCompatImageView ivIcon8;
  public final AppCompatImageView ivIcon9;
  public final FontTextView tvText1;
  public final FontTextView tvText2;
  public final FontTextView tvText3;

  /**
   * Icon parameters run 1 to 11 in numeric order, as BabyChooseBinding's casts and tag list
   * expect. space is accepted but not stored.
   */
  public ItemFindRuleBinding(Object bindingComponent, View root, int localFieldCount,
      AppCompatImageView ivIcon1, AppCompatImageView ivIcon2, AppCompatImageView ivIcon3,
      AppCompatImageView ivIcon4, AppCompatImageView ivIcon5, AppCompatImageView ivIcon6,
      AppCompatImageView ivIcon7, AppCompatImageView ivIcon8, AppCompatImageView ivIcon9,
      AppCompatImageView ivIcon10, AppCompatImageView ivIcon11, Space space, FontTextView tvText1,
      FontTextView tvText2, FontTextView tvText3) {
    super(bindingComponent, root, localFieldCount);
    this.ivIcon1 = ivIcon1;
    this.ivIcon10 = ivIcon10;
    this.ivIcon11 = ivIcon11;
    this.ivIcon2 = ivIcon2;
    this.ivIcon3 = ivIcon3;
    this.ivIcon4 = ivIcon4;
    this.ivIcon5 = ivIcon5;
    this.ivIcon6 = ivIcon6;
    this.ivIcon7 = ivIcon7;
    this.ivIcon8 = ivIcon8;
    this.ivIcon9 = ivIcon9;
    this.tvText1 = tvText1;
    this.tvText2 = tvText2;
    this.tvText3 = tvText3;
  }

  /**
   * Abstract, so the concrete binding decides how a new model is stored and applied to the views.
   */
  public abstract void setModel(CountViewModel model);

  public static ItemFindRuleBinding inflate(LayoutInflater inflater) {
    // A null root with false inflates a detached tree whose layout params come from no parent.
    return inflate(inflater, null, false);
  }

  public static ItemFindRuleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot act as in LayoutInflater.inflate: with attachToRoot true, the new tree
    // is added to root.
    return DataBindingUtil.inflate(inflater, com.cmcc.hbb.android.app.hbbqm.all.R.layout.activity_select_baby, root, attachToRoot);
  }
}
