/*
 * Maps a layout's two edit texts and three text views onto the fields of EditNameBaseBinding. The
 * public constructor finds the views through sViewIds, and the private one casts the slots into
 * the base constructor's order. The binding holds no expressions, so its rebind work is only flag
 * bookkeeping.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.cmcc.hbb.android.app.hbbqm.all.R;

public class LoginBindingImpl extends EditNameBaseBinding  {

    public static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.et_phone, 1);
        sViewIds.put(R.id.et_code, 2);
        sViewIds.put(R.id.tv_btn_code, 3);
        sViewIds.put(R.id.tv_btn_login, 4);
        sViewIds.put(R.id.tv_btn_one_key, 5);
    }
    public long mDirtyFlags = -1L;
    public LoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewIds));
    }
    private LoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the base constructor: slot 2 comes before slot 1, so the first edit text
        // argument is the view mapped from et_code and the second is the one from et_phone.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView) bindings[3]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed value ever triggers a rebind; the local field count of
        // 0 passed above leaves nothing to observe.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
