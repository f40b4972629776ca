/*
 * Exposes the back and OK image buttons and the RecyclerView of the activity_select_level layout
 * as final fields, and inflates that layout through DataBindingUtil; a concrete subclass supplies
 * the views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerPageBaseBinding extends ViewDataBinding {

    public final AppCompatImageView backButton;
    public final AppCompatImageView okButton;
    public final RecyclerView recyclerView;

    /**
     * The two image views share a type, so their order here must match the subclass's arguments.
     */
    public RecyclerPageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView backButton, AppCompatImageView okButton
        , RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.okButton = okButton;
        this.recyclerView = recyclerView;
    }

  /**
   * Detached inflation; the caller attaches the root.
   */
  public static RecyclerPageBaseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * root must be non-null when attachToRoot is true.
   */
  public static RecyclerPageBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.cmcc.hbb.android.app.hbbqm.all.R.layout.activity_select_level, root, attachToRoot);
  }
}
