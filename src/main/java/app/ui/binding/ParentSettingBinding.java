/*
 * Holds the parent settings screen's views as final public fields, each set once from the
 * constructor argument of the same name. Nothing is looked up or null-checked here. The caller has
 * already resolved every view and passes them in a fixed positional order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

/**
 * Plain holder of fragment_parent_setting's views, in the order ParentSettingFragment passes them.
 * iv_bottle and space_progress are looked up but not kept.
 */
public final class ParentSettingBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView ivAccount;
    public final AppCompatImageView ivBaby;
    public final AppCompatImageView ivBack;
    public final AppCompatImageView ivDetail;
    public final AppCompatImageView ivGrowUp;
    public final AppCompatImageView ivHeadVip;
    public final AppCompatImageView ivLevel;
    public final AppCompatImageView ivMsg;
    public final AppCompatImageView ivShop;
    public final RecyclerView rvList;
    public final FontTextView tvBabyAge;
    public final FontTextView tvBabyName;
    public final FontTextView tvLevel;
    public final AppCompatTextView tvProgress;
    public final AppCompatTextView tvStarCount;
    /**
     * vProgress and vProgressBg are typed as plain View, so only View members apply to them
     * without a cast.
     */
    public final View vProgress;
    public final View vProgressBg;

    /**
     * There are twenty positional arguments: ten AppCompatImageView in a row after root, then
     * three FontTextView. A call that shifts one argument still compiles as long as the types line
     * up, and each later field of that type is bound to its neighbour.
     */
    public ParentSettingBinding(ConstraintLayout root, AppCompatImageView ivAccount,
            AppCompatImageView ivBaby, AppCompatImageView ivBack, AppCompatImageView ivBottle,
            AppCompatImageView ivDetail, AppCompatImageView ivGrowUp, AppCompatImageView ivHeadVip,
            AppCompatImageView ivLevel, AppCompatImageView ivMsg, AppCompatImageView ivShop,
            RecyclerView rvList, Space spaceProgress, FontTextView tvBabyAge, FontTextView tvBabyName,
            FontTextView tvLevel, AppCompatTextView tvProgress, AppCompatTextView tvStarCount, View vProgress,
            View vProgressBg) {
        this.root = root;
        this.ivAccount = ivAccount;
        this.ivBaby = ivBaby;
        this.ivBack = ivBack;
        this.ivDetail = ivDetail;
        this.ivGrowUp = ivGrowUp;
        this.ivHeadVip = ivHeadVip;
        this.ivLevel = ivLevel;
        this.ivMsg = ivMsg;
        this.ivShop = ivShop;
        this.rvList = rvList;
        this.tvBabyAge = tvBabyAge;
        this.tvBabyName = tvBabyName;
        this.tvLevel = tvLevel;
        this.tvProgress = tvProgress;
        this.tvStarCount = tvStarCount;
        this.vProgress = vProgress;
        this.vProgressBg = vProgressBg;
    }
}
