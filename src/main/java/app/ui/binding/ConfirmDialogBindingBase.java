/*
 * Abstract base for the confirm-dialog binding. It keeps the content, sure and cancel text views
 * that a subclass passes in. Its inflate helpers go through DataBindingUtil with the
 * dialog_sure_pay layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ConfirmDialogBindingBase extends ViewDataBinding {

    public static final int NO_ID = 0;
    public final com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView contentText;
    public final com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView sureText;
    public final com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView cancelText;

    public ConfirmDialogBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView contentText
        , com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView sureText
        , com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView cancelText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentText = contentText;
        this.sureText = sureText;
        this.cancelText = cancelText;
    }

  public static ConfirmDialogBindingBase inflate(LayoutInflater inflater) {
    // With a null parent and no attach, LayoutInflater applies no parent layout params to the root
    // element.
    return inflate(inflater, null, false);
  }

  public static ConfirmDialogBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil creates whichever binding class is registered for dialog_sure_pay; the
    // generic call returns it as this base type.
    return DataBindingUtil.inflate(inflater, com.cmcc.hbb.android.app.hbbqm.all.R.layout.dialog_sure_pay, root, attachToRoot);
  }
}
