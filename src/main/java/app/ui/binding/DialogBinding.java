/*
 * Abstract base for dialog bindings that keeps the close image and the content text from the views
 * it is given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class DialogBinding extends ViewDataBinding {

    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
    }

    public final AppCompatImageView closeView;

    public final AppCompatTextView contentView;


    public DialogBinding(Object obj, View view,
                         int i,
                         AppCompatImageView imageView,
                         AppCompatImageView closeView,
                         Space space,
                         AppCompatTextView contentView){
        // Of the four views passed, just closeView and contentView are kept as fields.
        super(obj, view, i);
        this.closeView = closeView;
        this.contentView = contentView;
    }
}
