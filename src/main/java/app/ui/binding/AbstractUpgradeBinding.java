/*
 * Exposes the fragment_version layout's views as public final fields, including a tip group, back
 * and upgrade icons, a progress bar and several text views. The inflate helpers create the
 * concrete subclass through DataBindingUtil, which passes the located views into the constructor
 * in order; UpgradeBindingImpl also fills versionText when it executes its bindings.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractUpgradeBinding extends ViewDataBinding {
    public static final int layoutIndex = 0;
    /**
     * A ConstraintLayout Group, so setting its visibility shows or hides every view it references
     * in one call.
     */
    public final androidx.constraintlayout.widget.Group groupTip;
    public final androidx.appcompat.widget.AppCompatImageView backIcon;
    public final androidx.appcompat.widget.AppCompatImageView upgradeIcon;
    /**
     * A plain platform ProgressBar paired with progressText below. Keeping the two in step is left
     * to the caller.
     */
    public final ProgressBar progressBar;
    public final com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView newestText;
    public final androidx.appcompat.widget.AppCompatTextView newestNumText;
    public final androidx.appcompat.widget.AppCompatTextView progressText;
    public final androidx.appcompat.widget.AppCompatTextView versionText;
    /**
     * Eleven view parameters are taken in this order, and UpgradeBindingImpl passes its slots to
     * match. For example, slot 11 (group_tip) comes first and slot 1 comes last, into versionText.
     */
    public AbstractUpgradeBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.Group groupTip,
                                     androidx.appcompat.widget.AppCompatImageView backIcon, androidx.appcompat.widget.AppCompatImageView centerIcon,
                                     androidx.appcompat.widget.AppCompatImageView logoIcon, androidx.appcompat.widget.AppCompatImageView upgradeIcon,
                                     ProgressBar progressBar, com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView newestText,
                                     androidx.appcompat.widget.AppCompatTextView newestNumText, androidx.appcompat.widget.AppCompatTextView progressText,
                                     com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView versionTitle, androidx.appcompat.widget.AppCompatTextView versionText) {
        // The base binding is set up before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.groupTip = groupTip;
        this.backIcon = backIcon;
        this.upgradeIcon = upgradeIcon;
        this.progressBar = progressBar;
        this.newestText = newestText;
        this.newestNumText = newestNumText;
        this.progressText = progressText;
        this.versionText = versionText;
    }

  /**
   * Inflates detached from any parent, so the caller must attach getRoot() itself.
   */
  public static AbstractUpgradeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AbstractUpgradeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil looks up the binding registered for fragment_version and returns it as this
    // type.
    return DataBindingUtil.inflate(inflater, com.cmcc.hbb.android.app.hbbqm.all.R.layout.fragment_version, root, attachToRoot);
  }
}
