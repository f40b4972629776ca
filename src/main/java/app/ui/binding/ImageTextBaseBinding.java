/*
 * Abstract data binding base that holds an image view and a FontTextView. It has no inflate
 * helper, so a subclass must find both views and pass them to the constructor, and the fields keep
 * them from then on.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

public abstract class ImageTextBaseBinding extends ViewDataBinding {
    public static final int LAYOUT_ID = 0;
    public final AppCompatImageView imageView;
    public final FontTextView textView;
    public ImageTextBaseBinding(Object obj, View view, int index, AppCompatImageView imageView, FontTextView textView) {
        super(obj, view, index);
        this.imageView = imageView;
        this.textView = textView;
    }

}
