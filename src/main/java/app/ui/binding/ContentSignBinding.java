/*
 * Binds a layout that has several root views to a single binding whose root is the first of them.
 * collect walks every root into one shared 14-slot array. The constructor passes twelve image
 * slots and two space slots to the superclass, clears their tags and tags each root with this
 * binding. There are no expressions or observed fields, so invalidateAll and executeBindings only
 * set and clear one flag.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

public class ContentSignBinding extends IconGridBaseBinding {
  /**
   * Any nonzero value means hasPendingBindings() reports pending work; invalidateAll() in the constructor replaces this -1 with
   * 1.
   */
  public long dirtyFlags = -1;

  public ContentSignBinding(DataBindingComponent component, View[] views) {
    this(component, views, collect(component, views));
  }

  private ContentSignBinding(DataBindingComponent component, View[] views, Object[] objs) {
    // views[0] becomes the root, so views must hold at least one element, or this line throws
    // ArrayIndexOutOfBoundsException.
    super(component, views[0], 0, (AppCompatImageView)objs[7], (AppCompatImageView)objs[8], (AppCompatImageView)objs[9], (AppCompatImageView)objs[10], (AppCompatImageView)objs[11], (AppCompatImageView)objs[12], (AppCompatImageView)objs[1], (AppCompatImageView)objs[2], (AppCompatImageView)objs[3], (AppCompatImageView)objs[4], (AppCompatImageView)objs[5], (AppCompatImageView)objs[6], (Space) objs[13], (Space) objs[0])    ;
    this.icon1.setTag(null);
    this.icon2.setTag(null);
    this.icon3.setTag(null);
    this.icon4.setTag(null);
    this.icon5.setTag(null);
    this.icon6.setTag(null);
    this.icon7.setTag(null);
    this.icon8.setTag(null);
    this.icon9.setTag(null);
    this.icon10.setTag(null);
    this.icon11.setTag(null);
    this.icon12.setTag(null);
    this.spaceStart.setTag(null);
    this.spaceEnd.setTag(null);
    // Every root carries the tag, so DataBindingUtil.getBinding on any of them returns this one
    // binding.
    for (View view : views) {
      view.setTag(androidx.databinding.library.R.id.dataBinding, this);
    }
    invalidateAll();
  }

  // Maps the bound views of all root views into one array.
  private static Object[] collect(DataBindingComponent component, View[] views) {
    // Fourteen slots cover indexes 0 to 13, and 13 is the highest index the constructor reads.
    Object[] binders = new Object[14];
    for (int i = 0; i < views.length; i++) {
      // With isRoot true and no include or id tables, views are placed only by their binding tags,
      // and each root fills its own slots in the shared array.
      mapBindings(component, views[i], binders, null, null, true);
    }
    return binders;
  }


  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

}
