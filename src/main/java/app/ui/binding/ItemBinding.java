/*
 * Gives an item layout's views as final fields: an outer ConstraintLayout, an image with a
 * background and a badge, a second set of these whose names start with select, a Group, and a name
 * text. A generated subclass supplies the views, and the two Space arguments are accepted but not
 * kept. The inflate methods resolve the layout resource through DataBindingUtil.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

public abstract class ItemBinding extends ViewDataBinding {
  public final ConstraintLayout itemGroup;

  /**
   * As a constraint Group, it shows or hides all the views it references in one call, instead of
   * each view in turn.
   */
  public final Group selectedGroup;

  public final AppCompatImageView itemImage;

  public final AppCompatImageView itemImageBg;

  public final AppCompatImageView itemSelectImage;

  public final AppCompatImageView itemSelectBg;

  public final AppCompatImageView selectVipSign;

  public final AppCompatImageView vipSign;

  public final FontTextView nameText;

  public ItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout itemGroup, Group selectedGroup, AppCompatImageView itemImage,
      AppCompatImageView itemImageBg, AppCompatImageView itemSelectImage,
      AppCompatImageView itemSelectBg, AppCompatImageView selectVipSign, AppCompatImageView vipSign,
      Space space, Space space2, FontTextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemGroup = itemGroup;
    this.selectedGroup = selectedGroup;
    this.itemImage = itemImage;
    this.itemImageBg = itemImageBg;
    this.itemSelectImage = itemSelectImage;
    this.itemSelectBg = itemSelectBg;
    this.selectVipSign = selectVipSign;
    this.vipSign = vipSign;
    this.nameText = nameText;
  }

  /**
   * Uses a null parent and no attaching, leaving placement to the caller.
   */
  public static ItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.cmcc.hbb.android.app.hbbqm.all.R.layout.item_story, root, attachToRoot);
  }
}
