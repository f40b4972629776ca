/*
 * Declares the view fields of the picture-select drag screen as an abstract binding base: four
 * DragLayout views, four constraint groups, twenty-one icons and a title text. A subclass passes
 * the views into the constructor, which copies them into final fields. The six Space views are
 * accepted as arguments but not kept. The static inflate methods create the binding for the
 * activity_picture_select_drag layout through DataBindingUtil.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class DragBoardBinding2 extends ViewDataBinding {

    public static final int NO_ID = 0;
    /**
     * Four DragLayout views numbered 1 to 4; they are final, so they are set once in the
     * constructor and cannot be replaced afterward.
     */
    public final com.cmcc.hbb.android.app.hbbqm.ui.view.DragLayout dragLayout1;
    public final com.cmcc.hbb.android.app.hbbqm.ui.view.DragLayout dragLayout2;
    public final com.cmcc.hbb.android.app.hbbqm.ui.view.DragLayout dragLayout3;
    public final com.cmcc.hbb.android.app.hbbqm.ui.view.DragLayout dragLayout4;
    /**
     * Constraint groups numbered like the drag layouts; a ConstraintLayout Group applies
     * visibility and elevation to every view it references at once.
     */
    public final androidx.constraintlayout.widget.Group group1;
    public final androidx.constraintlayout.widget.Group group2;
    public final androidx.constraintlayout.widget.Group group3;
    public final androidx.constraintlayout.widget.Group group4;
    /**
     * Twenty-one icon views named by position, one to twenty-one, each stored exactly as the
     * constructor receives it, with no null checks.
     */
    public final androidx.appcompat.widget.AppCompatImageView iconOne;
    public final androidx.appcompat.widget.AppCompatImageView iconTwo;
    public final androidx.appcompat.widget.AppCompatImageView iconThree;
    public final androidx.appcompat.widget.AppCompatImageView iconFour;
    public final androidx.appcompat.widget.AppCompatImageView iconFive;
    public final androidx.appcompat.widget.AppCompatImageView iconSix;
    public final androidx.appcompat.widget.AppCompatImageView iconSeven;
    public final androidx.appcompat.widget.AppCompatImageView iconEight;
    public final androidx.appcompat.widget.AppCompatImageView iconNine;
    public final androidx.appcompat.widget.AppCompatImageView iconTen;
    public final androidx.appcompat.widget.AppCompatImageView iconEleven;
    public final androidx.appcompat.widget.AppCompatImageView iconTwelve;
    public final androidx.appcompat.widget.AppCompatImageView iconThirteen;
    public final androidx.appcompat.widget.AppCompatImageView iconFourteen;
    public final androidx.appcompat.widget.AppCompatImageView iconFifteen;
    public final androidx.appcompat.widget.AppCompatImageView iconSixteen;
    public final androidx.appcompat.widget.AppCompatImageView iconSeventeen;
    public final androidx.appcompat.widget.AppCompatImageView iconEighteen;
    public final androidx.appcompat.widget.AppCompatImageView iconNineteen;
    public final androidx.appcompat.widget.AppCompatImageView iconTwenty;
    public final androidx.appcompat.widget.AppCompatImageView iconTwentyOne;
    /**
     * Title text view; it is the last constructor argument and comes after the six Space views.
     */
    public final com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView titleText;

    /**
     * A subclass must pass views in exactly this parameter order. The Space arguments title,
     * space10, space9, space2, space and space8 are consumed here without being stored, so they
     * can only be reached through the root view.
     */
    public DragBoardBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , com.cmcc.hbb.android.app.hbbqm.ui.view.DragLayout dragLayout1
        , com.cmcc.hbb.android.app.hbbqm.ui.view.DragLayout dragLayout2
        , com.cmcc.hbb.android.app.hbbqm.ui.view.DragLayout dragLayout3
        , com.cmcc.hbb.android.app.hbbqm.ui.view.DragLayout dragLayout4
        , androidx.constraintlayout.widget.Group group1
        , androidx.constraintlayout.widget.Group group2
        , androidx.constraintlayout.widget.Group group3
        , androidx.constraintlayout.widget.Group group4
        , androidx.appcompat.widget.AppCompatImageView iconOne
        , androidx.appcompat.widget.AppCompatImageView iconTwo
        , androidx.appcompat.widget.AppCompatImageView iconThree
        , androidx.appcompat.widget.AppCompatImageView iconFour
        , androidx.appcompat.widget.AppCompatImageView iconFive
        , androidx.appcompat.widget.AppCompatImageView iconSix
        , androidx.appcompat.widget.AppCompatImageView iconSeven
        , androidx.appcompat.widget.AppCompatImageView iconEight
        , androidx.appcompat.widget.AppCompatImageView iconNine
        , androidx.appcompat.widget.AppCompatImageView iconTen
        , androidx.appcompat.widget.AppCompatImageView iconEleven
        , androidx.appcompat.widget.AppCompatImageView iconTwelve
        , androidx.appcompat.widget.AppCompatImageView iconThirteen
        , androidx.appcompat.widget.AppCompatImageView iconFourteen
        , androidx.appcompat.widget.AppCompatImageView iconFifteen
        , androidx.appcompat.widget.AppCompatImageView iconSixteen
        , androidx.appcompat.widget.AppCompatImageView iconSeventeen
        , androidx.appcompat.widget.AppCompatImageView iconEighteen
        , androidx.appcompat.widget.AppCompatImageView iconNineteen
        , androidx.appcompat.widget.AppCompatImageView iconTwenty
        , androidx.appcompat.widget.AppCompatImageView iconTwentyOne
        , android.widget.Space title
        , android.widget.Space space10
        , android.widget.Space space9
        , android.widget.Space space2
        , android.widget.Space space
        , android.widget.Space space8
        , com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView titleText
    ) {
        // _localFieldCount tells ViewDataBinding how many observable fields a subclass will
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.dragLayout1 = dragLayout1;
        this.dragLayout2 = dragLayout2;
        this.dragLayout3 = dragLayout3;
        this.dragLayout4 = dragLayout4;
        this.group1 = group1;
        this.group2 = group2;
        this.group3 = group3;
        this.group4 = group4;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.iconSix = iconSix;
        this.iconSeven = iconSeven;
        this.iconEight = iconEight;
        this.iconNine = iconNine;
        this.iconTen = iconTen;
        this.iconEleven = iconEleven;
        this.iconTwelve = iconTwelve;
        this.iconThirteen = iconThirteen;
        this.iconFourteen = iconFourteen;
        this.iconFifteen = iconFifteen;
        this.iconSixteen = iconSixteen;
        this.iconSeventeen = iconSeventeen;
        this.iconEighteen = iconEighteen;
        this.iconNineteen = iconNineteen;
        this.iconTwenty = iconTwenty;
        this.iconTwentyOne = iconTwentyOne;
        this.titleText = titleText;
    }

  /**
   * Convenience form with no parent and no attach to a parent.
   */
  public static DragBoardBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The returned object is whichever binding class the data binding library registers for
   * activity_picture_select_drag; the generic DataBindingUtil.inflate call infers this return
   * type.
   */
  public static DragBoardBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.cmcc.hbb.android.app.hbbqm.all.R.layout.activity_picture_select_drag, root, attachToRoot);
  }
}
