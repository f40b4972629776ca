/*
 * Concrete binding for the confirm dialog. mapBindings fills seven slots, the root at 0 and six
 * views found by id at 1 to 6, and these go to the superclass. With no local fields and no
 * expressions, the flag cycle only records that a rebind was requested.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.cmcc.hbb.android.app.hbbqm.all.R;
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

public class ConfirmDialogBindingImpl extends ConfirmDialogBinding2 {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.iv_center, 1);
    sViewsWithIds.put(R.id.space, 2);
    sViewsWithIds.put(R.id.iv_close, 3);
    sViewsWithIds.put(R.id.tv_content, 4);
    sViewsWithIds.put(R.id.tv_cancel, 5);
    sViewsWithIds.put(R.id.tv_confirm, 6);
  }
  public long dirtyFlags = -1;

  public ConfirmDialogBindingImpl(DataBindingComponent component, View view) {
    this(component, view, mapBindings(component, view, 7, null, sViewsWithIds));
  }

  private ConfirmDialogBindingImpl(DataBindingComponent component, View view, Object[] objs) {
    // Slots are reordered to match the superclass parameters: 1 iv_center, 3 iv_close, 2 space, 5
    // tv_cancel, 6 tv_confirm, 4 tv_content.
    super(component, view, 0, (AppCompatImageView) objs[1], (AppCompatImageView) objs[3], (Space) objs[2], (FontTextView) objs[5], (FontTextView) objs[6], (AppCompatTextView) objs[4])    ;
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
      // Setting bit 0x1 keeps hasPendingBindings true until executeBindings clears it.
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
    // With a local field count of 0, no observable field is registered, so no change is handled
    // here.
    return false;
  }

}
