/*
 * Abstract data binding base that stores four text views from a layout, passed in order, after the
 * usual ViewDataBinding setup.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

public abstract class TextGroupBinding extends ViewDataBinding {

    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
    }

    public final FontTextView firstTextView;

    public final FontTextView secondTextView;

    public final FontTextView thirdTextView;

    public final FontTextView fourthTextView;

    public TextGroupBinding(Object obj, View view,
                            int i,
                            FontTextView firstTextView,
                            FontTextView secondTextView,
                            FontTextView thirdTextView,
                            FontTextView fourthTextView
                            ) {
        // The component, the root view and the local field count go to ViewDataBinding first; the
        // text views are then stored in argument order.
        super(obj, view, i);
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
    }

}
