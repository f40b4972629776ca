/*
 * Binds the result layout, which has no data expressions. It maps a Lottie animation view, three
 * Space views and two image views into slots 1 to 6 and passes them to AbstractLottieBinding. It
 * then registers itself on the root and sets one dirty bit, which executeBindings simply clears.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.cmcc.hbb.android.app.hbbqm.all.R;

public class ResultBinding extends AbstractLottieBinding  {

    /**
     * Slot 0 is the root, so six ids need the 7-entry array requested in the constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.lottie_item, 1);
        sViewsWithIds.put(R.id.space_result_bottom, 2);
        sViewsWithIds.put(R.id.space_result_left, 3);
        sViewsWithIds.put(R.id.space_result_right, 4);
        sViewsWithIds.put(R.id.iv_result_retry, 5);
        sViewsWithIds.put(R.id.iv_result_complete, 6);
    }

    public ResultBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private ResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are ordered by id name, not slot: iv_result_complete (6) comes before
        // iv_result_retry (5), then lottie_item (1) and the spaces in slots 2 to 4.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            , (android.widget.Space) bindings[2]
            , (android.widget.Space) bindings[3]
            , (android.widget.Space) bindings[4]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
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
        // The flag stays nonzero only from invalidateAll until the next executeBindings.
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
