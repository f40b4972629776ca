/*
 * Exposes the views of the activity_picture_color layout as fixed public fields: back and voice
 * icons, three item images, two print icons, two turn icons and a title. The inflate helpers
 * obtain the concrete PrintBindingImpl-style subclass through DataBindingUtil, and that subclass
 * fills the fields by passing located views to the constructor positionally.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractPrintBinding extends ViewDataBinding {
    public static final int layoutIndex = 0;
    public final androidx.appcompat.widget.AppCompatImageView backIcon;
    public final androidx.appcompat.widget.AppCompatImageView itemOne;
    public final androidx.appcompat.widget.AppCompatImageView itemTwo;
    public final androidx.appcompat.widget.AppCompatImageView itemThree;
    public final androidx.appcompat.widget.AppCompatImageView printIcon;
    public final androidx.appcompat.widget.AppCompatImageView printOkIcon;
    public final androidx.appcompat.widget.AppCompatImageView turnLeftIcon;
    public final androidx.appcompat.widget.AppCompatImageView turnRightIcon;
    public final androidx.appcompat.widget.AppCompatImageView voiceIcon;
    public final com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView titleText;
    /**
     * Parameter order must match the subclass call. In PrintBindingImpl, iv_print sits in slot 9
     * and is passed fifth, landing in printIcon, while iv_print_ok in slot 10 lands in
     * printOkIcon. The Space arguments take end before start.
     */
    public AbstractPrintBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatImageView backIcon,
                                   androidx.appcompat.widget.AppCompatImageView itemOne, androidx.appcompat.widget.AppCompatImageView itemTwo, androidx.appcompat.widget.AppCompatImageView itemThree,
                                   androidx.appcompat.widget.AppCompatImageView printIcon, androidx.appcompat.widget.AppCompatImageView printOkIcon, androidx.appcompat.widget.AppCompatImageView turnLeftIcon,
                                   androidx.appcompat.widget.AppCompatImageView turnRightIcon, androidx.appcompat.widget.AppCompatImageView voiceIcon,
                                   android.widget.Space spaceEnd, android.widget.Space spaceStart,
                                   com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView titleText) {
        // The base binding must be set up before the view fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.itemOne = itemOne;
        this.itemTwo = itemTwo;
        this.itemThree = itemThree;
        this.printIcon = printIcon;
        this.printOkIcon = printOkIcon;
        this.turnLeftIcon = turnLeftIcon;
        this.turnRightIcon = turnRightIcon;
        this.voiceIcon = voiceIcon;
        this.titleText = titleText;
    }

  /**
   * Inflates without a parent or attachment, leaving placement of getRoot() to the caller.
   */
  public static AbstractPrintBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AbstractPrintBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil returns the binding registered for activity_picture_color. With a non-null
    // root and attachToRoot true, the view is also added to root.
    return DataBindingUtil.inflate(inflater, com.cmcc.hbb.android.app.hbbqm.all.R.layout.activity_picture_color, root, attachToRoot);
  }
}
