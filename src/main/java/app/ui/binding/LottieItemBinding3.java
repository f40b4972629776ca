/*
 * Binds a small item layout with a Lottie animation and a name label. mapBindings fills three
 * slots (root, lottie_item, tv_name), and the constructor forwards them to LottieItemBaseBinding2.
 * No expressions are bound, so the dirty flag only records a pending pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.cmcc.hbb.android.app.hbbqm.all.R;
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

public class LottieItemBinding3 extends LottieItemBaseBinding2  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lottie_item, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
    }



    public long mDirtyFlags = -1L;

    public LottieItemBinding3(DataBindingComponent bindingComponent, View root) {
        // 3 covers the root in slot 0 plus the two id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private LottieItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root ConstraintLayout in slot 0 is passed as the first view argument, followed by
        // slots 1 and 2 in that order.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (LottieAnimationView) bindings[1], (FontTextView) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets the flag to 1 and schedules a pass, which only resets it to 0.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 1L;
        }
        requestRebind();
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
