/*
 * Holds the feedback screen's views as final fields, set once from the constructor with no lookup
 * or null check.
 */
package app.ui.binding;

import android.view.View;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

/**
 * Plain holder of fragment_feedback's views, in the order FeedbackFragment passes them.
 */
public final class FeedbackBinding {
    public final ConstraintLayout root;
    public final AppCompatEditText etContent;
    public final AppCompatImageView ivBack;
    /**
     * A ConstraintLayout, not a ProgressBar, so ProgressBar methods do not apply.
     */
    public final ConstraintLayout progressBar;
    public final RecyclerView rvImgList;
    public final RecyclerView rvTypeList;
    public final FontTextView tvCommit;
    public final AppCompatTextView tvType;
    public final AppCompatTextView tvTypeName;

    /**
     * Positional arguments: rvImgList and rvTypeList are both RecyclerView, and tvType and
     * tvTypeName are both AppCompatTextView, so swapping either pair compiles but binds the wrong
     * view.
     */
    public FeedbackBinding(ConstraintLayout root, AppCompatEditText etContent, AppCompatImageView ivBack,
            ConstraintLayout progressBar, RecyclerView rvImgList, RecyclerView rvTypeList,
            FontTextView tvCommit, AppCompatTextView tvType, AppCompatTextView tvTypeName, View vCenter) {
        this.root = root;
        this.etContent = etContent;
        this.ivBack = ivBack;
        this.progressBar = progressBar;
        this.rvImgList = rvImgList;
        this.rvTypeList = rvTypeList;
        this.tvCommit = tvCommit;
        this.tvType = tvType;
        this.tvTypeName = tvTypeName;
    }
}
