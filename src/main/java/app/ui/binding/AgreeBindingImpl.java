/*
 * Concrete binding for the layout whose view ids sit in sViewIds. The public constructor walks the
 * view tree once through mapBindings, and the private one casts the array slots into the base
 * class fields. The layout binds no expressions, so the dirty-flag methods only track whether the
 * first pass has run.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.cmcc.hbb.android.app.hbbqm.all.R;

public class AgreeBindingImpl extends AgreeBinding  {

    public static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        // Each value is a slot in the bindings array; slot 0 holds the root, so ids start at 1 and
        // the array size passed to mapBindings is 4.
        sViewIds.put(R.id.nav_host_login, 1);
        sViewIds.put(R.id.iv_agree, 2);
        sViewIds.put(R.id.tv_agree, 3);
    }
    /**
     * The constructor's invalidateAll sets this to 0x1 and executeBindings clears it; nonzero
     * means a pass is pending.
     */
    public long mDirtyFlags = -1L;
    public AgreeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewIds));
    }
    private AgreeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.fragment.app.FragmentContainerView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Storing the binding under the dataBinding tag lets DataBindingUtil.getBinding find it
        // again from the root view.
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
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
