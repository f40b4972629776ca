/*
 * Holds the views of the activity_select layout as public final fields for a concrete binding to
 * fill: four groups, twenty images and a title text. The constructor hands the binding component,
 * root and observed-field count to ViewDataBinding, then stores each view in the field of the same
 * name. The two inflate methods build the concrete binding through DataBindingUtil.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

public abstract class BabyListBaseBinding extends ViewDataBinding {
    /**
     * Fixed at 0 by the static block below.
     */
    public static final int NONE;

    /**
     * A ConstraintLayout Group changes the visibility of all the views it references at once.
     */
    public final Group firstGroup;

    public final Group secondGroup;

    public final Group thirdGroup;

    public final Group fourthGroup;

    /**
     * Twenty images follow in order; each is supplied by the concrete binding's constructor call.
     */
    public final AppCompatImageView firstImage;

    public final AppCompatImageView secondImage;

    public final AppCompatImageView thirdImage;

    public final AppCompatImageView fourthImage;

    public final AppCompatImageView fifthImage;

    public final AppCompatImageView sixthImage;

    public final AppCompatImageView seventhImage;

    public final AppCompatImageView eighthImage;

    public final AppCompatImageView ninthImage;

    public final AppCompatImageView tenthImage;

    public final AppCompatImageView eleventhImage;

    public final AppCompatImageView twelfthImage;

    public final AppCompatImageView thirteenthImage;

    public final AppCompatImageView fourteenthImage;

    public final AppCompatImageView fifteenthImage;

    public final AppCompatImageView sixteenthImage;

    public final AppCompatImageView seventeenthImage;

    public final AppCompatImageView eighteenthImage;

    public final AppCompatImageView nineteenthImage;

    public final AppCompatImageView twentiethImage;

    /**
     * The one text view kept by this binding.
     */
    public final FontTextView titleText;

    static {
        NONE = 0;
    }

    /**
     * Views of the same type are matched only by position, so a swapped argument still compiles
     * but wires the wrong view to a field.
     */
    public BabyListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Group firstGroup, Group secondGroup, Group thirdGroup, Group fourthGroup
        , AppCompatImageView firstImage, AppCompatImageView secondImage, AppCompatImageView thirdImage
        , AppCompatImageView fourthImage, AppCompatImageView fifthImage, AppCompatImageView sixthImage
        , AppCompatImageView seventhImage, AppCompatImageView eighthImage, AppCompatImageView ninthImage
        , AppCompatImageView tenthImage, AppCompatImageView eleventhImage, AppCompatImageView twelfthImage
        , AppCompatImageView thirteenthImage, AppCompatImageView fourteenthImage, AppCompatImageView fifteenthImage
        , AppCompatImageView sixteenthImage, AppCompatImageView seventeenthImage, AppCompatImageView eighteenthImage, AppCompatImageView nineteenthImage
        , AppCompatImageView twentiethImage, Space thirdSpace, Space firstSpace
        , FontTextView titleText
        ) {
        // _localFieldCount sets how many observable slots ViewDataBinding keeps for this binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstGroup = firstGroup;
        this.secondGroup = secondGroup;
        this.thirdGroup = thirdGroup;
        this.fourthGroup = fourthGroup;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.sixthImage = sixthImage;
        this.seventhImage = seventhImage;
        this.eighthImage = eighthImage;
        this.ninthImage = ninthImage;
        this.tenthImage = tenthImage;
        this.eleventhImage = eleventhImage;
        this.twelfthImage = twelfthImage;
        this.thirteenthImage = thirteenthImage;
        this.fourteenthImage = fourteenthImage;
        this.fifteenthImage = fifteenthImage;
        this.sixteenthImage = sixteenthImage;
        this.seventeenthImage = seventeenthImage;
        this.eighteenthImage = eighteenthImage;
        this.nineteenthImage = nineteenthImage;
        this.twentiethImage = twentiethImage;
        this.titleText = titleText;
    }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view itself.
   */
  public static BabyListBaseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BabyListBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.inflate creates the binding for activity_select, and the result is returned
    // as this type.
    return DataBindingUtil.inflate(inflater, com.cmcc.hbb.android.app.hbbqm.all.R.layout.activity_select, root, attachToRoot);
  }
}
