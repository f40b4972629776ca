/*
 * Exposes the close icon, the two text buttons and the content text of the dialog_confirm_tip
 * layout, and inflates that layout through DataBindingUtil, which returns the binding generated
 * for it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

public abstract class ConfirmDialogBinding2 extends ViewDataBinding {
  public static final int NO_ID = 0;
  public final AppCompatImageView ivClose;
  public final FontTextView tvCancel;
  public final FontTextView tvConfirm;
  public final AppCompatTextView tvContent;

  /**
   * The subclass supplies the six views in this parameter order. ivCenter and ivClose share a
   * type, as do tvCancel and tvConfirm, so the compiler would not catch swapped arguments.
   */
  public ConfirmDialogBinding2(Object bindingComponent, View root, int localFieldCount,
      AppCompatImageView ivCenter, AppCompatImageView ivClose, Space space,
      FontTextView tvCancel, FontTextView tvConfirm, AppCompatTextView tvContent) {
    super(bindingComponent, root, localFieldCount);
    this.ivClose = ivClose;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
  }

  public static ConfirmDialogBinding2 inflate(LayoutInflater inflater) {
    // A null root with attachToRoot false returns a detached view tree that the caller adds
    // itself.
    return inflate(inflater, null, false);
  }

  public static ConfirmDialogBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.cmcc.hbb.android.app.hbbqm.all.R.layout.dialog_confirm_tip, root, attachToRoot);
  }
}
