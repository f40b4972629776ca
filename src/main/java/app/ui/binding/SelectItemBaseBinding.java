/*
 * Typed view holder for a selectable item's image, background, selection mark, name and state
 * label; a subclass supplies the resolved views, and this class only stores them.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

public abstract class SelectItemBaseBinding extends ViewDataBinding {

public static final int NONE;

public final AppCompatImageView ivItem;

public final AppCompatImageView ivItemBg;

public final AppCompatImageView ivSelect;

public final FontTextView tvName;

public final AppCompatTextView tvState;

static {
  NONE = 0;
}

/**
 * Parameter order is ivItem, ivItemBg, ivSelect, tvName, tvState, and the subclass must pass slots
 * in that order.
 */
public SelectItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
    AppCompatImageView ivItem, AppCompatImageView ivItemBg, AppCompatImageView ivSelect,
    FontTextView tvName, AppCompatTextView tvState) {
  super(_bindingComponent, _root, _localFieldCount);
  this.ivItem = ivItem;
  this.ivItemBg = ivItemBg;
  this.ivSelect = ivSelect;
  this.tvName = tvName;
  this.tvState = tvState;
}

}
