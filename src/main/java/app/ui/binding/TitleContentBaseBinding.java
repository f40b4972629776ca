/*
 * Holds three text views, two AppCompatTextView and one FontTextView, as final fields for a
 * data-binding subclass; unlike the other base bindings, it has no inflate method.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

public abstract class TitleContentBaseBinding extends ViewDataBinding {

    public final AppCompatTextView firstText;
    public final FontTextView secondText;
    public final AppCompatTextView thirdText;

    /**
     * The subclass passes the views positionally, in first, second, third order.
     */
    public TitleContentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView firstText, FontTextView secondText, AppCompatTextView thirdText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
}
