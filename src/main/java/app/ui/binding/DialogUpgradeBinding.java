/*
 * Holds the upgrade dialog's views as final fields, set once from the constructor with no lookup
 * or null check.
 */
package app.ui.binding;

import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cmcc.hbb.android.app.hbbqm.ui.view.FontEnTextView;
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

/**
 * Plain holder of dialog_upgrade's views, in the order UpgradeDialog passes them.
 */
public final class DialogUpgradeBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView ivClose;
    public final ProgressBar progressBar;
    public final AppCompatTextView tvDes;
    public final AppCompatTextView tvProgress;
    public final FontTextView tvTip;
    public final FontTextView tvUpgrade;
    public final FontEnTextView tvVersion;

    /**
     * Positional arguments with repeated types: tvDes and tvProgress are both AppCompatTextView,
     * and tvTip and tvUpgrade are both FontTextView, so swapping either pair compiles but binds
     * the wrong view.
     */
    public DialogUpgradeBinding(ConstraintLayout root, AppCompatImageView ivClose, ProgressBar progressBar,
            AppCompatTextView tvDes, AppCompatTextView tvProgress, FontTextView tvTip, FontTextView tvUpgrade,
            FontEnTextView tvVersion) {
        this.root = root;
        this.ivClose = ivClose;
        this.progressBar = progressBar;
        this.tvDes = tvDes;
        this.tvProgress = tvProgress;
        this.tvTip = tvTip;
        this.tvUpgrade = tvUpgrade;
        this.tvVersion = tvVersion;
    }
}
