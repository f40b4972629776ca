/*
 * Concrete binding for a list item with a root ConstraintLayout, two animation views and a name
 * label. The constructor maps four slots in one tree walk, passes them to the base class, clears
 * the root tag, registers itself and schedules a first rebind. It binds no variables, so the
 * dirty-flag methods only cover that initial pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

public class LottieItemBindingImpl extends LottieTextBaseBinding2 {

    /**
     * Slot 0 is the root. The two animation views and the label take slots 1 to 3.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.lottie_item_space, 1);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.lottie_item, 2);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.tv_name, 3);
    }

    public LottieItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: the root plus three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private LottieItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is root (slot 0), lottie_item (slot 2), lottie_item_space (slot 1), tv_name
        // (slot 3). Both animation views share a type, so swapping slots 1 and 2 would compile but
        // bind each to the wrong field.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView) bindings[3]
            );
        this.clRoot.setTag(null);
        // Registers this binding on the root so DataBindingUtil.getBinding finds it.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Defers executeBindings to a later pass.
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
        // Nothing is observed, so field changes are ignored.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Replaced with 0x1 by invalidateAll once the constructor body runs.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
