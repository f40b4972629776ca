/*
 * Inflates the dialog_first_permission layout through DataBindingUtil and exposes its four text
 * views as final fields, so callers reach them without findViewById. A concrete subclass looks the
 * views up and hands them to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

public abstract class AgreementDialogBaseBinding extends ViewDataBinding {

    public final FontTextView agreeText;
    public final FontTextView contentText;
    public final FontTextView disagreeText;
    public final FontTextView titleText;

    public AgreementDialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FontTextView agreeText, FontTextView contentText, FontTextView disagreeText
        , FontTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.agreeText = agreeText;
        this.contentText = contentText;
        this.disagreeText = disagreeText;
        this.titleText = titleText;
    }

  /**
   * Inflates without a parent and without attaching, so the caller must add the returned root view
   * itself.
   */
  public static AgreementDialogBaseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater requires root to be non-null when attachToRoot is true.
   */
  public static AgreementDialogBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.cmcc.hbb.android.app.hbbqm.all.R.layout.dialog_first_permission, root, attachToRoot);
  }
}
