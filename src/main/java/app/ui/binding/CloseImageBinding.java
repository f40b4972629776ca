package app.ui.binding;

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

}
