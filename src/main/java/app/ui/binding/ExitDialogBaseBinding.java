/*
 * Inflates the dialog_follow_read layout through DataBindingUtil and exposes its cancel, content
 * and exit text views as final fields filled in by a concrete subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

public abstract class ExitDialogBaseBinding extends ViewDataBinding {

    public final FontTextView cancelText;
    public final FontTextView contentText;
    public final FontTextView exitText;

    public ExitDialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FontTextView cancelText, FontTextView contentText, FontTextView exitText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelText = cancelText;
        this.contentText = contentText;
        this.exitText = exitText;
    }

  /**
   * Inflates detached; the caller must add the returned root view to a parent.
   */
  public static ExitDialogBaseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToRoot is true, root must not be null, as LayoutInflater requires.
   */
  public static ExitDialogBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.cmcc.hbb.android.app.hbbqm.all.R.layout.dialog_follow_read, root, attachToRoot);
  }
}
