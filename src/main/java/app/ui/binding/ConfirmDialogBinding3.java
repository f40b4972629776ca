/*
 * Binds the confirm-dialog layout, which has no data expressions. The static id table tells
 * mapBindings where to put each view. The private constructor hands the three text views to the
 * base class and registers the binding on the root. The dirty-flag methods only record whether a
 * rebind is still pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.cmcc.hbb.android.app.hbbqm.all.R;

public class ConfirmDialogBinding3 extends ConfirmDialogBindingBase  {

    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so three
     * ids need the 4-entry array requested below.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_content, 1);
        sViewsWithIds.put(R.id.tv_sure, 2);
        sViewsWithIds.put(R.id.tv_cancel, 3);
    }

    public ConfirmDialogBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private ConfirmDialogBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow slot numbers: 1 is content, 2 is sure, 3 is cancel. The 0 declares no
        // observable local fields, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView) bindings[1]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView) bindings[2]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView) bindings[3]
            );
        ((androidx.appcompat.widget.LinearLayoutCompat) bindings[0]).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Runs after the field initializers, so it replaces the all-ones starting value of
        // mDirtyFlags with the single bit 0x1.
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
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
