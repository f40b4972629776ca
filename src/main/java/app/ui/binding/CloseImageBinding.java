/*
 * Abstract data binding base that holds the close image view and offers inflate helpers that use
 * DataBindingUtil with the dialog_freeze layout. Subclasses such as CloseDialogBinding find the
 * view and pass it to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class CloseImageBinding extends ViewDataBinding {
    public static final int LAYOUT_ID = 0;
    public final AppCompatImageView closeView;
    public CloseImageBinding(Object obj, View view, int index, AppCompatImageView closeView) {
        super(obj, view, index);
        this.closeView = closeView;
    }

  public static CloseImageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * DataBindingUtil.inflate has a generic return type, so the binding the library maps to
   * dialog_freeze must extend this class, or the call site throws ClassCastException.
   */
  public static CloseImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.cmcc.hbb.android.app.hbbqm.all.R.layout.dialog_freeze, root, attachToRoot);
  }
}
