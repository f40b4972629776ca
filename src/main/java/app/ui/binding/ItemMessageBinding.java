/*
 * Holds one message row's views as final fields set once from the constructor.
 */
package app.ui.binding;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Plain holder of one item_message row, in the order MessageAdapter passes the views.
 */
public final class ItemMessageBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView iconView;
    public final AppCompatTextView titleView;
    public final AppCompatTextView timeView;
    /**
     * A plain View, so only View members such as visibility apply without a cast.
     */
    public final View readSignView;

    /**
     * titleView and timeView share a type, so swapping them compiles but binds the wrong view.
     */
    public ItemMessageBinding(ConstraintLayout rootView, AppCompatImageView iconView,
            AppCompatTextView titleView, AppCompatTextView timeView, View lineView, View readSignView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleView = titleView;
        this.timeView = timeView;
        this.readSignView = readSignView;
    }
}
