/*
 * Binds an already inflated study-story row. bind resolves six views through ViewFinder in the
 * order of its ids array, and the private constructor receives them cast by position; getRoot
 * returns the row itself.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cmcc.hbb.android.app.hbbqm.all.R;
import com.cmcc.hbb.android.app.hbbqm.toast.ViewFinder;

/**
 * View binding of item_study_story: bind(view) looks up the row's views and fails with the id of
 * the first one missing.
 */
public final class ItemStudyStoryBinding {
    private final ConstraintLayout rootView;
    public final AppCompatImageView ivImg;
    public final AppCompatTextView tvStoryName;
    public final AppCompatTextView tvName;
    public final AppCompatTextView tvTime;
    public final AppCompatTextView tvComplete;
    public final AppCompatImageView ivMenu;

    private ItemStudyStoryBinding(ConstraintLayout rootView, AppCompatImageView ivImg, AppCompatTextView tvStoryName,
            AppCompatTextView tvName, AppCompatTextView tvTime, AppCompatTextView tvComplete, AppCompatImageView ivMenu) {
        this.rootView = rootView;
        this.ivImg = ivImg;
        this.tvStoryName = tvStoryName;
        this.tvName = tvName;
        this.tvTime = tvTime;
        this.tvComplete = tvComplete;
        this.ivMenu = ivMenu;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Nothing is inflated here: the caller passes a row view, and a root without matching
     * descendants makes requireChildViews throw on the first missing id.
     */
    public static ItemStudyStoryBinding bind(View rootView) {
        int[] ids = {R.id.iv_img, R.id.tv_story_name, R.id.tv_name, R.id.tv_time, R.id.tv_complete, R.id.iv_menu};
        View[] views = ViewFinder.requireChildViews(rootView, ids);
        // Index i holds the view for ids[i]. views[1] to views[4] are all AppCompatTextView, so
        // reordering ids without changing these indexes compiles and binds the wrong text.
        return new ItemStudyStoryBinding((ConstraintLayout) rootView, (AppCompatImageView) views[0],
                (AppCompatTextView) views[1], (AppCompatTextView) views[2], (AppCompatTextView) views[3],
                (AppCompatTextView) views[4], (AppCompatImageView) views[5]);
    }
}
