/*
 * Exposes the views of a layout as final fields: four DragLayout views and four constraint Groups
 * named for the sides, four corner images and a center image, fifteen numbered slot images, and a
 * title text. The first four slots also have a RelativeLayout field. A generated subclass passes
 * the views found in the inflated tree to the constructor, which copies each one into its field.
 * The six Space views reach the constructor, but no field keeps them. Both inflate methods hand
 * the layout resource to DataBindingUtil, which picks that subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.cmcc.hbb.android.app.hbbqm.ui.view.DragLayout;
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

public abstract class DragBoardBinding extends ViewDataBinding {
  public final DragLayout dragLayoutTop;

  public final DragLayout dragLayoutBottom;

  public final DragLayout dragLayoutLeft;

  public final DragLayout dragLayoutRight;

  /**
   * A constraint Group sets the visibility of every view it references in one call, so hiding one
   * of these hides all the views listed under it in the layout.
   */
  public final Group groupTop;

  public final Group groupBottom;

  public final Group groupLeft;

  public final Group groupRight;

  public final AppCompatImageView imageTopLeft;

  public final AppCompatImageView imageTopRight;

  public final AppCompatImageView imageBottomLeft;

  public final AppCompatImageView imageBottomRight;

  public final AppCompatImageView imageCenter;

  /**
   * Only slots 1 to 4 pair a RelativeLayout field with an image field; slots 5 to 15 have the
   * image field alone.
   */
  public final RelativeLayout layoutSlot1;

  public final AppCompatImageView imageSlot1;

  public final RelativeLayout layoutSlot2;

  public final AppCompatImageView imageSlot2;

  public final RelativeLayout layoutSlot3;

  public final AppCompatImageView imageSlot3;

  public final RelativeLayout layoutSlot4;

  public final AppCompatImageView imageSlot4;

  public final AppCompatImageView imageSlot5;

  public final AppCompatImageView imageSlot6;

  public final AppCompatImageView imageSlot7;

  public final AppCompatImageView imageSlot8;

  public final AppCompatImageView imageSlot9;

  public final AppCompatImageView imageSlot10;

  public final AppCompatImageView imageSlot11;

  public final AppCompatImageView imageSlot12;

  public final AppCompatImageView imageSlot13;

  public final AppCompatImageView imageSlot14;

  public final AppCompatImageView imageSlot15;

  public final FontTextView titleText;

  public DragBoardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DragLayout dragLayoutTop, DragLayout dragLayoutBottom, DragLayout dragLayoutLeft,
      DragLayout dragLayoutRight, Group groupTop, Group groupBottom, Group groupLeft,
      Group groupRight, AppCompatImageView imageTopLeft, AppCompatImageView imageTopRight,
      AppCompatImageView imageBottomLeft, AppCompatImageView imageBottomRight,
      AppCompatImageView imageCenter, RelativeLayout layoutSlot1, AppCompatImageView imageSlot1,
      RelativeLayout layoutSlot2, AppCompatImageView imageSlot2, RelativeLayout layoutSlot3,
      AppCompatImageView imageSlot3, RelativeLayout layoutSlot4, AppCompatImageView imageSlot4,
      AppCompatImageView imageSlot5, AppCompatImageView imageSlot6, AppCompatImageView imageSlot7,
      AppCompatImageView imageSlot8, AppCompatImageView imageSlot9, AppCompatImageView imageSlot10,
      AppCompatImageView imageSlot11, AppCompatImageView imageSlot12,
      AppCompatImageView imageSlot13, AppCompatImageView imageSlot14,
      AppCompatImageView imageSlot15, Space space1, Space space2, Space space3, Space space4,
      Space space5, Space space6, FontTextView titleText) {
    // _localFieldCount is the number of observable values the subclass watches; the base class
    // sizes its listener table from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.dragLayoutTop = dragLayoutTop;
    this.dragLayoutBottom = dragLayoutBottom;
    this.dragLayoutLeft = dragLayoutLeft;
    this.dragLayoutRight = dragLayoutRight;
    this.groupTop = groupTop;
    this.groupBottom = groupBottom;
    this.groupLeft = groupLeft;
    this.groupRight = groupRight;
    this.imageTopLeft = imageTopLeft;
    this.imageTopRight = imageTopRight;
    this.imageBottomLeft = imageBottomLeft;
    this.imageBottomRight = imageBottomRight;
    this.imageCenter = imageCenter;
    this.layoutSlot1 = layoutSlot1;
    this.imageSlot1 = imageSlot1;
    this.layoutSlot2 = layoutSlot2;
    this.imageSlot2 = imageSlot2;
    this.layoutSlot3 = layoutSlot3;
    this.imageSlot3 = imageSlot3;
    this.layoutSlot4 = layoutSlot4;
    this.imageSlot4 = imageSlot4;
    this.imageSlot5 = imageSlot5;
    this.imageSlot6 = imageSlot6;
    this.imageSlot7 = imageSlot7;
    this.imageSlot8 = imageSlot8;
    this.imageSlot9 = imageSlot9;
    this.imageSlot10 = imageSlot10;
    this.imageSlot11 = imageSlot11;
    this.imageSlot12 = imageSlot12;
    this.imageSlot13 = imageSlot13;
    this.imageSlot14 = imageSlot14;
    this.imageSlot15 = imageSlot15;
    // Each field is assigned exactly once here, so the references stay fixed for the life of the
    // binding.
    this.titleText = titleText;
  }

  /**
   * Inflates without a parent and without attaching, for a caller that adds the root view itself.
   */
  public static DragBoardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DragBoardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.cmcc.hbb.android.app.hbbqm.all.R.layout.activity_select_color, root, attachToRoot);
  }
}
