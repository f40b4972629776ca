/*
 * Holds two edit texts, two font text views and a label text view as public final fields for a
 * concrete binding to fill. Passes the component, root and observed-field count to
 * ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

public abstract class EditNameBaseBinding extends ViewDataBinding {
    public static final int NONE;

    public final AppCompatEditText firstEdit;

    public final AppCompatEditText secondEdit;

    public final FontTextView firstText;

    public final FontTextView secondText;

    public final AppCompatTextView labelText;

    static {
        NONE = 0;
    }

    /**
     * Views are matched by position, so firstEdit and secondEdit, and firstText and secondText,
     * must each be passed in that order.
     */
    public EditNameBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatEditText firstEdit, AppCompatEditText secondEdit, FontTextView firstText
        , FontTextView secondText, AppCompatTextView labelText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstEdit = firstEdit;
        this.secondEdit = secondEdit;
        this.firstText = firstText;
        this.secondText = secondText;
        this.labelText = labelText;
    }

}
