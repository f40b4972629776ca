/*
 * Binds a screen whose root holds three container layouts, each with one included
 * include_find_rule layout, plus nineteen views found by id. mapBindings fills a 26-slot array
 * once. The private constructor passes those slots to the superclass and registers the three
 * included bindings as children. Bits 0x1, 0x2 and 0x4 of dirtyFlags mark a change reported by the
 * first, second or third included binding, and 0x8 marks a full invalidation. executeBindings
 * clears every bit and then runs each included binding's own pending work, so the screen binds no
 * expressions of its own.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.cmcc.hbb.android.app.hbbqm.all.R;
import com.cmcc.hbb.android.app.hbbqm.ui.view.DragImageView;
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

public class ActivityFindBindingImpl extends ImageEditBaseBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root and slots 1 to 3 are the containers. setIncludes(1, ..., {4}, ...) means
    // the include inside the view at slot 1 stores its binding at slot 4, and likewise 2 goes to 5
    // and 3 goes to 6.
    sIncludes = new ViewDataBinding.IncludedLayouts(26);
    sIncludes.setIncludes(1, new String[]{"include_find_rule"}, new int[]{4}, new int[]{R.layout.include_find_rule});
    sIncludes.setIncludes(2, new String[]{"include_find_rule"}, new int[]{5}, new int[]{R.layout.include_find_rule});
    sIncludes.setIncludes(3, new String[]{"include_find_rule"}, new int[]{6}, new int[]{R.layout.include_find_rule});
    // Slots 7 to 25 hold views found by id, and each value must stay below the array size of 26
    // passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_back, 7);
    sViewsWithIds.put(R.id.tv_title, 8);
    sViewsWithIds.put(R.id.iv_voice, 9);
    sViewsWithIds.put(R.id.space_top, 10);
    sViewsWithIds.put(R.id.space_bottom, 11);
    sViewsWithIds.put(R.id.iv_item_right_1, 12);
    sViewsWithIds.put(R.id.iv_item_right_2, 13);
    sViewsWithIds.put(R.id.iv_item_right_3, 14);
    sViewsWithIds.put(R.id.iv_right_1, 15);
    sViewsWithIds.put(R.id.iv_right_2, 16);
    sViewsWithIds.put(R.id.iv_right_3, 17);
    sViewsWithIds.put(R.id.iv_sign_1, 18);
    sViewsWithIds.put(R.id.iv_sign_2, 19);
    sViewsWithIds.put(R.id.iv_sign_3, 20);
    sViewsWithIds.put(R.id.iv_turn_left, 21);
    sViewsWithIds.put(R.id.iv_turn_right, 22);
    sViewsWithIds.put(R.id.group_1, 23);
    sViewsWithIds.put(R.id.group_2, 24);
    sViewsWithIds.put(R.id.group_3, 25);
  }

  /**
   * Starts at -1 so every bit is set and hasPendingBindings reports work until invalidateAll,
   * which the constructor calls, narrows the value to 0x8.
   */
  public long dirtyFlags = -1;

  public ActivityFindBindingImpl(DataBindingComponent component, View view) {
    this(component, view, mapBindings(component, view, 26, sIncludes, sViewsWithIds));
  }

  private ActivityFindBindingImpl(DataBindingComponent component, View view, Object[] objs) {
    // The local field count of 3 covers the three included bindings, which onFieldChange sees as
    // local fields 0, 1 and 2.
    super(component, view, 3
        , (Group) objs[23]
        , (Group) objs[24]
        , (Group) objs[25]
        , (IconGridBaseBinding) objs[4]
        , (IconGridBaseBinding) objs[5]
        , (IconGridBaseBinding) objs[6]
        , (ConstraintLayout) objs[1]
        , (ConstraintLayout) objs[2]
        , (ConstraintLayout) objs[3]
        , (AppCompatImageView) objs[7]
        , (AppCompatImageView) objs[12]
        , (AppCompatImageView) objs[13]
        , (AppCompatImageView) objs[14]
        , (DragImageView) objs[15]
        , (DragImageView) objs[16]
        , (DragImageView) objs[17]
        , (AppCompatImageView) objs[18]
        , (AppCompatImageView) objs[19]
        , (AppCompatImageView) objs[20]
        , (AppCompatImageView) objs[21]
        , (AppCompatImageView) objs[22]
        , (AppCompatImageView) objs[9]
        , (Space) objs[11]
        , (Space) objs[10]
        , (FontTextView) objs[8]);
    // Link the included bindings to this containing binding.
    if (this.itemOne != null) {
      setContainedBinding(this.itemOne);
    }
    if (this.itemTwo != null) {
      setContainedBinding(this.itemTwo);
    }
    if (this.itemThree != null) {
      setContainedBinding(this.itemThree);
    }
    this.layoutTop.setTag(null);
    this.layoutMiddle.setTag(null);
    this.layoutBottom.setTag(null);
    ((ConstraintLayout) objs[0]).setTag(null);
    // Tagging the root with this binding lets DataBindingUtil.getBinding on that view return it.
    view.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    // The lock covers only the read of dirtyFlags; the included bindings are checked outside it,
    // and the first pending one ends the search.
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (this.itemOne.hasPendingBindings()) {
      return true;
    }
    if (this.itemTwo.hasPendingBindings()) {
      return true;
    }
    if (this.itemThree.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assignment rather than OR drops any 0x1 to 0x4 bits already set, because the full rebind
      // covers them.
      dirtyFlags = 0x8L;
    }
    // Each included binding is reset by its own invalidateAll() before this one continues.
    this.itemOne.invalidateAll();
    this.itemTwo.invalidateAll();
    this.itemThree.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Each case casts to the included binding type, which ties each local field id to one
        // include: 0 to the first, 1 to the second and 2 to the third. Any other id returns false.
        return onChangeItemOne((IconGridBaseBinding) object, fieldId);
      case 1 :
        return onChangeItemTwo((IconGridBaseBinding) object, fieldId);
      case 2 :
        return onChangeItemThree((IconGridBaseBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeItemOne(IconGridBaseBinding ItemOne, int fieldId) {
    // Only fieldId 0 sets a bit. For example, a second-include notification with fieldId 0 turns
    // flags 0 into 0x2 and returns true, while any other fieldId changes nothing and returns
    // false.
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeItemTwo(IconGridBaseBinding ItemTwo, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeItemThree(IconGridBaseBinding ItemThree, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      // Flags are cleared before the children run, so a change reported while they bind sets a
      // fresh bit and leaves the binding pending again.
      dirtyFlags = 0;
    }
    executeBindingsOn(this.itemOne);
    executeBindingsOn(this.itemTwo);
    executeBindingsOn(this.itemThree);
  }

}
