/*
 * Exposes the views of the activity_select_tail layout as final fields and inflates the layout
 * through DataBindingUtil. Those views are four drag layouts, four groups, the back, voice and
 * turn buttons, four each of item, result, sign, ivDv and tail views, and a title. A concrete
 * subclass finds the views and passes them to the single constructor positionally, and the fields
 * are fixed afterwards.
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

import com.cmcc.hbb.android.app.hbbqm.ui.view.DragLayout;
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;
import com.cmcc.hbb.android.app.hbbqm.ui.view.TailView;

public abstract class PuzzleLayoutBaseBinding extends ViewDataBinding {

    /**
     * Fields are final and set once in the constructor, so a reference to any of these views stays
     * valid for the binding's life.
     */
    public final DragLayout dragLayout1;
    public final DragLayout dragLayout2;
    public final DragLayout dragLayout3;
    public final DragLayout dragLayout4;
    public final AppCompatImageView ivBackButton;
    public final AppCompatImageView ivVoice;
    public final AppCompatImageView ivTurnLeft;
    public final AppCompatImageView ivTurnRight;
    public final Group groupOne;
    public final Group groupTwo;
    public final Group groupThree;
    public final Group groupFour;
    public final AppCompatImageView ivItem1;
    public final AppCompatImageView ivItem2;
    public final AppCompatImageView ivItem3;
    public final AppCompatImageView ivItem4;
    public final AppCompatImageView ivResult1;
    public final AppCompatImageView ivResult2;
    public final AppCompatImageView ivResult3;
    public final AppCompatImageView ivResult4;
    public final AppCompatImageView ivSign1;
    public final AppCompatImageView ivSign2;
    public final AppCompatImageView ivSign3;
    public final AppCompatImageView ivSign4;
    public final AppCompatImageView ivDv1;
    public final AppCompatImageView ivDv2;
    public final AppCompatImageView ivDv3;
    public final AppCompatImageView ivDv4;
    public final TailView tailView1;
    public final TailView tailView2;
    public final TailView tailView3;
    public final TailView tailView4;
    public final FontTextView titleText;

    /**
     * Thirty-five views arrive positionally, and most share the type AppCompatImageView. A caller
     * that swaps two of them still compiles but binds the wrong views, so keep the argument order
     * in step with this parameter list.
     */
    public PuzzleLayoutBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , DragLayout dragLayout1, DragLayout dragLayout2, DragLayout dragLayout3
        , DragLayout dragLayout4, AppCompatImageView ivBackButton, AppCompatImageView ivVoice
        , AppCompatImageView ivTurnLeft, AppCompatImageView ivTurnRight, Group groupOne
        , Group groupTwo, Group groupThree, Group groupFour
        , AppCompatImageView ivItem1, AppCompatImageView ivItem2, AppCompatImageView ivItem3
        , AppCompatImageView ivItem4, AppCompatImageView ivResult1
        , AppCompatImageView ivResult2, AppCompatImageView ivResult3
        , AppCompatImageView ivResult4, AppCompatImageView ivSign1
        , AppCompatImageView ivSign2, AppCompatImageView ivSign3, AppCompatImageView ivSign4
        , AppCompatImageView ivDv1, AppCompatImageView ivDv2, AppCompatImageView ivDv3
        , AppCompatImageView ivDv4, Space spaceOne, Space spaceTwo, TailView tailView1
        , TailView tailView2, TailView tailView3, TailView tailView4
        , FontTextView titleText) {
        // _localFieldCount tells ViewDataBinding how many observable fields the binding tracks.
        super(_bindingComponent, _root, _localFieldCount);
        // Plain reference assignments: each field points at the same view object the subclass
        // found in the tree.
        this.dragLayout1 = dragLayout1;
        this.dragLayout2 = dragLayout2;
        this.dragLayout3 = dragLayout3;
        this.dragLayout4 = dragLayout4;
        this.ivBackButton = ivBackButton;
        this.ivVoice = ivVoice;
        this.ivTurnLeft = ivTurnLeft;
        this.ivTurnRight = ivTurnRight;
        this.groupOne = groupOne;
        this.groupTwo = groupTwo;
        this.groupThree = groupThree;
        this.groupFour = groupFour;
        this.ivItem1 = ivItem1;
        this.ivItem2 = ivItem2;
        this.ivItem3 = ivItem3;
        this.ivItem4 = ivItem4;
        this.ivResult1 = ivResult1;
        this.ivResult2 = ivResult2;
        this.ivResult3 = ivResult3;
        this.ivResult4 = ivResult4;
        this.ivSign1 = ivSign1;
        this.ivSign2 = ivSign2;
        this.ivSign3 = ivSign3;
        this.ivSign4 = ivSign4;
        this.ivDv1 = ivDv1;
        this.ivDv2 = ivDv2;
        this.ivDv3 = ivDv3;
        this.ivDv4 = ivDv4;
        this.tailView1 = tailView1;
        this.tailView2 = tailView2;
        this.tailView3 = tailView3;
        this.tailView4 = tailView4;
        this.titleText = titleText;
    }

  /**
   * Detached inflation; the caller must add the root to a parent.
   */
  public static PuzzleLayoutBaseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToRoot as true needs a non-null root, as LayoutInflater requires.
   */
  public static PuzzleLayoutBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.cmcc.hbb.android.app.hbbqm.all.R.layout.activity_select_tail, root, attachToRoot);
  }
}
