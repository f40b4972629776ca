/*
 * Holds the mall screen's views as final fields, each set once from its constructor argument with
 * no lookup or null check.
 */
package app.ui.binding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

/**
 * Plain holder of activity_mall's views, in the order MallActivity passes them.
 */
public final class ActivityMallBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView ivBack;
    public final AppCompatImageView ivImg;
    /**
     * Typed as ConstraintLayout, not ProgressBar, so only layout and View methods apply to it.
     */
    public final ConstraintLayout progressBar;
    public final RecyclerView rvList;

    /**
     * ivBack and ivImg share a type, so swapping those arguments compiles but binds the wrong
     * views.
     */
    public ActivityMallBinding(ConstraintLayout root, AppCompatImageView ivBack, AppCompatImageView ivImg,
            ConstraintLayout progressBar, RecyclerView rvList, FontTextView tvTitle) {
        this.root = root;
        this.ivBack = ivBack;
        this.ivImg = ivImg;
        this.progressBar = progressBar;
        this.rvList = rvList;
    }
}
