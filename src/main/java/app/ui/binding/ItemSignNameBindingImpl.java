/*
 * Maps the root and two views found by id into three slots, passes them to the superclass and runs
 * a one-bit flag cycle, with no expressions or local fields to bind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.cmcc.hbb.android.app.hbbqm.all.R;
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

public class ItemSignNameBindingImpl extends ItemSignNameBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tv_name, 1);
    sViewsWithIds.put(R.id.iv_sign, 2);
  }
  /**
   * Starts at -1, so pending work is reported until invalidateAll, which the constructor calls,
   * narrows the value to 0x1.
   */
  public long dirtyFlags = -1;

  public ItemSignNameBindingImpl(DataBindingComponent component, View view) {
    this(component, view, mapBindings(component, view, 3, null, sViewsWithIds));
  }

  private ItemSignNameBindingImpl(DataBindingComponent component, View view, Object[] objs) {
    // Slot 2 holds iv_sign and slot 1 holds tv_name, so they are swapped here to match the
    // superclass order of ivSign before tvName.
    super(component, view, 0, (AppCompatImageView) objs[2], (FontTextView) objs[1])    ;
    ((ConstraintLayout) objs[0]).setTag(null);
    view.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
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
