/*
 * Exposes the views of the activity_picture_line layout: a DrawLineView, four constraint groups,
 * twenty-three numbered icons, four FontEnTextView labels and a title. The static inflate helpers
 * get the concrete subclass from DataBindingUtil, and its constructor passes each located view
 * here positionally. Every field is assigned once in the constructor and never changes, so callers
 * keep the binding and read views from it for the life of the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;

import android.view.View;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.cmcc.hbb.android.app.hbbqm.ui.view.DrawLineView;

public abstract class AbstractMainBinding extends ViewDataBinding {
    public static final int layoutIndex = 0;
    public final DrawLineView drawLineView;
    /**
     * A ConstraintLayout Group applies its visibility to every view it references. Showing or
     * hiding one of these clusters therefore takes a single call on the group rather than one call
     * per icon.
     */
    public final Group groupOne;
    public final Group groupTwo;
    public final Group groupThree;
    public final Group groupFour;
    /**
     * The twenty-three icons are named one through twenty-three in constructor order. Nothing here
     * ties a name to a layout id, so the subclass's argument order alone decides which view each
     * field holds.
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
    public final androidx.appcompat.widget.AppCompatImageView iconTwentyTwo;
    public final androidx.appcompat.widget.AppCompatImageView iconTwentyThree;
    /**
     * The four English-text views are declared as the app's FontEnTextView type, so the subclass
     * must cast their layout views to that type.
     */
    public final com.cmcc.hbb.android.app.hbbqm.ui.view.FontEnTextView enTextOne;
    public final com.cmcc.hbb.android.app.hbbqm.ui.view.FontEnTextView enTextTwo;
    public final com.cmcc.hbb.android.app.hbbqm.ui.view.FontEnTextView enTextThree;
    public final com.cmcc.hbb.android.app.hbbqm.ui.view.FontEnTextView enTextFour;
    /**
     * The title uses FontTextView, a different type from the four enText fields above, so the two
     * kinds cannot be swapped in the constructor call.
     */
    public final com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView titleText;
    /**
     * Arguments are positional. The six Space arguments come in the order three-end, two-end,
     * four-end, one-end, one-center, two-center, which is not numeric. A subclass must follow
     * exactly this sequence, because all six share one type and a mismatch would still compile.
     */
    public AbstractMainBinding(Object _bindingComponent, View _root, int _localFieldCount, DrawLineView drawLineView, androidx.constraintlayout.widget.Group groupOne,
                                  androidx.constraintlayout.widget.Group groupTwo, androidx.constraintlayout.widget.Group groupThree,
                                  androidx.constraintlayout.widget.Group groupFour, androidx.appcompat.widget.AppCompatImageView iconOne,
                                  androidx.appcompat.widget.AppCompatImageView iconTwo, androidx.appcompat.widget.AppCompatImageView iconThree,
                                  androidx.appcompat.widget.AppCompatImageView iconFour, androidx.appcompat.widget.AppCompatImageView iconFive,
                                  androidx.appcompat.widget.AppCompatImageView iconSix, androidx.appcompat.widget.AppCompatImageView iconSeven,
                                  androidx.appcompat.widget.AppCompatImageView iconEight, androidx.appcompat.widget.AppCompatImageView iconNine,
                                  androidx.appcompat.widget.AppCompatImageView iconTen, androidx.appcompat.widget.AppCompatImageView iconEleven,
                                  androidx.appcompat.widget.AppCompatImageView iconTwelve, androidx.appcompat.widget.AppCompatImageView iconThirteen,
                                  androidx.appcompat.widget.AppCompatImageView iconFourteen, androidx.appcompat.widget.AppCompatImageView iconFifteen,
                                  androidx.appcompat.widget.AppCompatImageView iconSixteen, androidx.appcompat.widget.AppCompatImageView iconSeventeen,
                                  androidx.appcompat.widget.AppCompatImageView iconEighteen, androidx.appcompat.widget.AppCompatImageView iconNineteen,
                                  androidx.appcompat.widget.AppCompatImageView iconTwenty, androidx.appcompat.widget.AppCompatImageView iconTwentyOne,
                                  androidx.appcompat.widget.AppCompatImageView iconTwentyTwo, androidx.appcompat.widget.AppCompatImageView iconTwentyThree,
                                  android.widget.Space spaceThreeEnd, android.widget.Space spaceTwoEnd,
                                  android.widget.Space spaceFourEnd, android.widget.Space spaceOneEnd,
                                  android.widget.Space spaceOneCenter, android.widget.Space spaceTwoCenter,
                                  com.cmcc.hbb.android.app.hbbqm.ui.view.FontEnTextView enTextOne, com.cmcc.hbb.android.app.hbbqm.ui.view.FontEnTextView enTextTwo,
                                  com.cmcc.hbb.android.app.hbbqm.ui.view.FontEnTextView enTextThree, com.cmcc.hbb.android.app.hbbqm.ui.view.FontEnTextView enTextFour,
                                  com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView titleText) {
        // ViewDataBinding is set up with the component, root and observed-field count before the
        // fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.drawLineView = drawLineView;
        this.groupOne = groupOne;
        this.groupTwo = groupTwo;
        this.groupThree = groupThree;
        this.groupFour = groupFour;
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
        this.iconTwentyTwo = iconTwentyTwo;
        this.iconTwentyThree = iconTwentyThree;
        this.enTextOne = enTextOne;
        this.enTextTwo = enTextTwo;
        this.enTextThree = enTextThree;
        this.enTextFour = enTextFour;
        this.titleText = titleText;
    }

  /**
   * Inflates detached with no parent, so the caller owns adding getRoot() to a container.
   */
  public static AbstractMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AbstractMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Inflation resolves the binding class registered for activity_picture_line. Passing a
    // non-null root with attachToRoot true adds the inflated view to that root.
    return DataBindingUtil.inflate(inflater, com.cmcc.hbb.android.app.hbbqm.all.R.layout.activity_picture_line, root, attachToRoot);
  }
}
