/*
 * Binds an already inflated read-history row. bind resolves five views through ViewFinder in id
 * order, and the private constructor receives them cast by position.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cmcc.hbb.android.app.hbbqm.all.R;
import com.cmcc.hbb.android.app.hbbqm.toast.ViewFinder;
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

/**
 * View binding of item_read_history: bind(view) looks up the row's views and fails with the id of
 * the first one missing.
 */
public final class ItemReadHistoryBinding {
    private final ConstraintLayout rootView;
    public final AppCompatImageView ivImg;
    public final FontTextView tvName;
    public final FontTextView tvTime;
    public final AppCompatImageView ivSign;
    public final View vCenter;

    private ItemReadHistoryBinding(ConstraintLayout rootView, AppCompatImageView ivImg, FontTextView tvName,
            FontTextView tvTime, AppCompatImageView ivSign, View vCenter) {
        this.rootView = rootView;
        this.ivImg = ivImg;
        this.tvName = tvName;
        this.tvTime = tvTime;
        this.ivSign = ivSign;
        this.vCenter = vCenter;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * A root that is not a ViewGroup yields no children, so the first id throws.
     */
    public static ItemReadHistoryBinding bind(View rootView) {
        int[] ids = {R.id.iv_img, R.id.tv_name, R.id.tv_time, R.id.iv_sign, R.id.v_center};
        View[] views = ViewFinder.requireChildViews(rootView, ids);
        // Positions 0 to 4 follow the ids array above. Each cast throws ClassCastException if the
        // layout's view type differs, and the root must be a ConstraintLayout.
        return new ItemReadHistoryBinding((ConstraintLayout) rootView, (AppCompatImageView) views[0],
                (FontTextView) views[1], (FontTextView) views[2], (AppCompatImageView) views[3], views[4]);
    }
}
