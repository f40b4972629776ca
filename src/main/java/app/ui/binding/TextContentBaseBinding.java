/*
 * Holds the single contentText view for a concrete binding, passing the component, root and
 * observed-field count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class TextContentBaseBinding extends ViewDataBinding {
    public static final int NONE;

    public final AppCompatTextView contentText;

    static {
        NONE = 0;
    }

    public TextContentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView contentText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentText = contentText;
    }

}
