/*
 * Binds the loading layout to LottieLoadingBaseBinding. Three views are found by id and stored by
 * the parent, and no expressions are bound, so a rebind only clears the dirty flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.cmcc.hbb.android.app.hbbqm.all.R;

public class LottieLoadingBinding extends LottieLoadingBaseBinding  {

    /**
     * lottie_view, exit and progress_tv take slots 1 to 3, and slot 0 is the root
     * ConstraintLayout, giving the four slots passed to mapBindings.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lottie_view, 1);
        sViewsWithIds.put(R.id.exit, 2);
        sViewsWithIds.put(R.id.progress_tv, 3);
    }

    public LottieLoadingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private LottieLoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 (exit) goes first as ivExit, then slot 1 as lottieView and slot 3 as progressTv;
        // each cast throws if the layout's view has a different class.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2], (LottieAnimationView) bindings[1], (TextView) bindings[3]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Storing this binding under the dataBinding tag lets DataBindingUtil.getBinding find it
        // from the root view.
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
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
