/*
 * Holds the message detail screen's views as final fields set once from the constructor.
 */
package app.ui.binding;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Plain holder of fragment_message_detail's views, in the order MessageDetailFragment passes them.
 */
public final class MessageDetailBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView ivBack;
    public final AppCompatTextView tvContent;
    public final AppCompatTextView tvTime;
    public final AppCompatTextView tvTitle;

    /**
     * tvContent, tvTime and tvTitle are all AppCompatTextView and come in that order, so a
     * reordered call compiles but binds the wrong view.
     */
    public MessageDetailBinding(ConstraintLayout root, AppCompatImageView ivBack, AppCompatTextView tvContent,
            AppCompatTextView tvTime, AppCompatTextView tvTitle, View vCenter, View vLine) {
        this.root = root;
        this.ivBack = ivBack;
        this.tvContent = tvContent;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }
}
