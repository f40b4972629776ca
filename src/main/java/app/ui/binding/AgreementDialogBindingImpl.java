/*
 * Concrete binding for a dialog layout with five text views under a LinearLayoutCompat root. It
 * maps the views once by id, hands them to the base class and registers itself on the root view.
 * It observes no variables, so its dirty-flag methods only track the initial rebind, and
 * executeBindings has no view to update.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

public class AgreementDialogBindingImpl extends ThreeTextBaseBinding {

    /**
     * Maps each layout id to a slot in the array that mapBindings fills. Slot 0 holds the root, so
     * the ids use slots 1 to 5 and the array needs 6 entries.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.tv_title, 1);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.tv_content, 2);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.tv_go, 3);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.tv_agree, 4);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.tv_disagree, 5);
    }

    public AgreementDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private AgreementDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in the order tv_agree (slot 4), tv_content (slot 2), tv_disagree (slot 5), tv_go
        // (slot 3), tv_title (slot 1). This order must match the base constructor's parameter
        // order.
        super(bindingComponent, root, 0
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView) bindings[4]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView) bindings[2]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView) bindings[5]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView) bindings[3]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView) bindings[1]
            );
        ((androidx.appcompat.widget.LinearLayoutCompat) bindings[0]).setTag(null);
        // Tagging the root with this instance lets DataBindingUtil.getBinding on that view return
        // this binding.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit stands for the one pending rebind, since no variables are bound.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings to run later rather than calling it at once.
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
        // With zero local fields observed, no change ever needs a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * This initializer runs right after the super call returns. The constructor then calls
     * invalidateAll, which overwrites it with 0x1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
