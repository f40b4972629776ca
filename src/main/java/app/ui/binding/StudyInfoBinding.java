/*
 * Holds the study-info screen's views as final fields under role names that differ from the
 * constructor's argument names. The assignments below are therefore the only record of which view
 * each field holds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcc.hbb.android.app.hbbqm.ui.view.BrokenLineView;

/**
 * Plain holder of fragment_study_info's views, in the order StudyInfoFragment passes them. The two tabs
 * (tv_day left, tv_progress right) and what each shows are named for their role, as the observers use them.
 */
public final class StudyInfoBinding {
    public final ConstraintLayout root;
    public final BrokenLineView lineChart;
    public final Group leftContent;
    public final Group rightContent;
    public final AppCompatImageView ivBack;
    public final RecyclerView rvList;
    public final Space layoutExtra;
    public final Space space;
    public final AppCompatTextView tabLeftText;
    public final AppCompatTextView studyDaysText;
    public final AppCompatTextView tabRightText;
    public final AppCompatTextView readStoryCntText;
    public final AppCompatTextView summaryText;

    /**
     * Nineteen positional arguments with a run of eight AppCompatTextView, so a shifted argument
     * compiles and silently moves a text field to a neighbouring view.
     */
    public StudyInfoBinding(ConstraintLayout root, BrokenLineView brokenLine, Group groupProgress,
            Group groupReport, AppCompatImageView ivBack, RecyclerView rvList, Space spaceBase,
            Space spaceProgress, Space spaceReport, AppCompatTextView tvDay, AppCompatTextView tvDayNum,
            AppCompatTextView tvProgress, AppCompatTextView tvRead, AppCompatTextView tvReadNum,
            AppCompatTextView tvReport, AppCompatTextView tvReportBottom, AppCompatTextView tvReportTitle,
            View vCenter, View vLine) {
        this.root = root;
        // brokenLine becomes lineChart; groupProgress becomes leftContent, and groupReport becomes
        // rightContent.
        this.lineChart = brokenLine;
        this.leftContent = groupProgress;
        this.rightContent = groupReport;
        this.ivBack = ivBack;
        this.rvList = rvList;
        // spaceProgress becomes layoutExtra, and spaceReport becomes space.
        this.layoutExtra = spaceProgress;
        this.space = spaceReport;
        // tvDay becomes tabLeftText and tvProgress becomes tabRightText. The counts come from
        // tvDayNum and tvReadNum, and summaryText comes from tvReportBottom.
        this.tabLeftText = tvDay;
        this.studyDaysText = tvDayNum;
        this.tabRightText = tvProgress;
        this.readStoryCntText = tvReadNum;
        this.summaryText = tvReportBottom;
    }
}
