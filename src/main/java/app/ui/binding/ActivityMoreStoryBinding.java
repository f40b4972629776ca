/*
 * Holds the more-story screen's views as final public fields, each copied once from the same-named
 * constructor argument. Nothing is looked up or null-checked here, so a missing view only surfaces
 * when its field is used.
 */
package app.ui.binding;

import android.widget.HorizontalScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;
import com.google.android.material.tabs.TabLayout;

/**
 * Plain holder of activity_more_story's views, in the order MoreStoryActivity passes them.
 */
public final class ActivityMoreStoryBinding {
    public final ConstraintLayout rootView;
    public final HorizontalScrollView horScroll;
    public final AppCompatImageView ivBack;
    public final AppCompatImageView ivLeft;
    public final AppCompatImageView ivRight;
    public final AppCompatImageView ivSearch;
    public final RecyclerView recView;
    public final TabLayout tabLayout;
    public final FontTextView tvTitle;

    /**
     * Arguments are positional, and four of them (ivBack, ivLeft, ivRight, ivSearch) are
     * AppCompatImageView, so a reordered call compiles yet wires the wrong buttons.
     */
    public ActivityMoreStoryBinding(ConstraintLayout rootView, HorizontalScrollView horScroll,
            AppCompatImageView ivBack, AppCompatImageView ivLeft, AppCompatImageView ivRight,
            AppCompatImageView ivSearch, RecyclerView recView, TabLayout tabLayout, FontTextView tvTitle) {
        this.rootView = rootView;
        this.horScroll = horScroll;
        this.ivBack = ivBack;
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.ivSearch = ivSearch;
        this.recView = recView;
        this.tabLayout = tabLayout;
        this.tvTitle = tvTitle;
    }
}
