/*
 * Keeps the cancel and submit text views, a top view and a date wheel from the dialog_date_picker
 * layout for a concrete binding to fill. Also inflates that layout through DataBindingUtil.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;
import com.cmcc.hbb.android.app.lib.wheel.picker.DateWheelLayout;

public abstract class DatePickerBaseBinding extends ViewDataBinding {
    public static final int NONE;

    public final FontTextView cancelButton;

    public final FontTextView submitButton;

    public final View topView;

    public final DateWheelLayout wheelLayout;

    static {
        NONE = 0;
    }

    /**
     * Arguments are matched by position, so the two FontTextView arguments must come in
     * cancel-then-submit order.
     */
    public DatePickerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout layoutBottom, FontTextView cancelButton
        , FontTextView submitButton, View topView, DateWheelLayout wheelLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.submitButton = submitButton;
        this.topView = topView;
        this.wheelLayout = wheelLayout;
    }

  /**
   * Inflates with no parent and unattached, so the caller places the root view.
   */
  public static DatePickerBaseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * DataBindingUtil.inflate creates the binding for dialog_date_picker and returns it as this
   * type.
   */
  public static DatePickerBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.cmcc.hbb.android.app.hbbqm.all.R.layout.dialog_date_picker, root, attachToRoot);
  }
}
