package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.d_2;
import androidx.databinding.library.R$id;

import com.cmcc.hbb.android.app.hbbqm.all.R;
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

public class ItemSignNameBindingImpl extends ItemSignNameBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 0 is the root; tv_name takes 1 and iv_sign 2, which the constructor's casts depend on.
    sViewsWithIds.put(R.id.tv_name, 1);
    sViewsWithIds.put(R.id.iv_sign, 2);
  }
  public long dirtyFlags = -1;

  public ItemSignNameBindingImpl(d_2 component, View view) {
    // Array size 3 covers slots 0 to 2.
    this(component, view, H(component, view, 3, null, sViewsWithIds));
  }

  private ItemSignNameBindingImpl(d_2 component, View view, Object[] objs) {
    // The image view comes first, so objs[2] is passed before objs[1].
    super(component, view, 0, (AppCompatImageView) objs[2], (FontTextView) objs[1])    ;
    ((ConstraintLayout) objs[0]).setTag(null);
    view.setTag(R$id.dataBinding, this);
    E();
  }

  @Override
  public boolean C() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void E() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    L();
  }

  @Override
  public void x() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed here, so no field change ever marks this binding dirty.
    return false;
  }

}
