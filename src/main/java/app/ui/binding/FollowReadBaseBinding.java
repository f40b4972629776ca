/*
 * Holds the activity_follow_read views (a root layout, a group, thirteen images and a note text)
 * plus a view model field, for a concrete binding to fill. setViewModel is abstract, so storing
 * the model and triggering any rebind are left to a subclass. The inflate methods create the
 * binding through DataBindingUtil.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.cmcc.hbb.android.app.hbbqm.model.FollowReadViewModel;
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontEnTextView;

public abstract class FollowReadBaseBinding extends ViewDataBinding {
    public static final int NONE;

    public final ConstraintLayout rootLayout;

    /**
     * A ConstraintLayout Group changes the visibility of all the views it references at once.
     */
    public final Group group;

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

    public final FontEnTextView noteText;

    static {
        NONE = 0;
    }

    /**
     * Image arguments are matched only by position, so an argument shifted by one wires the wrong
     * view to each later field.
     */
    public FollowReadBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout, Group group, AppCompatImageView firstImage, AppCompatImageView secondImage
        , AppCompatImageView thirdImage, AppCompatImageView fourthImage, AppCompatImageView unusedImage1
        , AppCompatImageView fifthImage, AppCompatImageView sixthImage, AppCompatImageView seventhImage
        , AppCompatImageView eighthImage, AppCompatImageView ninthImage, AppCompatImageView unusedImage2
        , AppCompatImageView tenthImage, AppCompatImageView eleventhImage
        , AppCompatImageView twelfthImage, AppCompatImageView thirteenthImage, Space space1, FontEnTextView noteText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.group = group;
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
        this.noteText = noteText;
    }
    /**
     * Left to the concrete binding, which decides how the model reaches viewModel and the views.
     */
    public abstract void setViewModel(FollowReadViewModel viewModel);

    /**
     * Not final and never set here, so it stays null until some code assigns it.
     */
    public FollowReadViewModel viewModel;

  /**
   * Inflates with no parent and unattached, so the caller adds the root view.
   */
  public static FollowReadBaseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * DataBindingUtil.inflate creates the binding for activity_follow_read and returns it as this
   * type.
   */
  public static FollowReadBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.cmcc.hbb.android.app.hbbqm.all.R.layout.activity_follow_read, root, attachToRoot);
  }
}
