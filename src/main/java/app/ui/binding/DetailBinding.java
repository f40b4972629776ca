/*
 * Binds the detail layout: a static table maps view ids to slots, ViewDataBinding.mapBindings
 * walks the inflated tree and fills a 22-entry array, and the private constructor casts each slot
 * and passes it to DetailBaseBinding. The layout has no binding expressions, so the dirty flag
 * only records whether a pass is pending, and executeBindings just clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.cmcc.hbb.android.app.hbbqm.all.R;
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

public class DetailBinding extends DetailBaseBinding  {

    /**
     * Slot 0 is reserved for the root view and each id maps to one slot, so R.id.cl_des at 7 means
     * bindings[7] becomes clDes. Adding a view needs a new slot here and a larger count in the
     * mapBindings call.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.space, 3);
        sViewsWithIds.put(R.id.space_2, 4);
        sViewsWithIds.put(R.id.iv_menu, 5);
        sViewsWithIds.put(R.id.iv_enter, 6);
        sViewsWithIds.put(R.id.cl_des, 7);
        sViewsWithIds.put(R.id.space_3, 8);
        sViewsWithIds.put(R.id.iv_menu_2, 9);
        sViewsWithIds.put(R.id.sv_des, 10);
        sViewsWithIds.put(R.id.tv_des_title, 11);
        sViewsWithIds.put(R.id.tv_des, 12);
        sViewsWithIds.put(R.id.iv_img_2, 13);
        sViewsWithIds.put(R.id.img_change, 14);
        sViewsWithIds.put(R.id.space_iv_img, 15);
        sViewsWithIds.put(R.id.iv_img, 16);
        sViewsWithIds.put(R.id.iv_img_vip_sign, 17);
        sViewsWithIds.put(R.id.iv_left, 18);
        sViewsWithIds.put(R.id.rv_list, 19);
        sViewsWithIds.put(R.id.iv_right, 20);
        sViewsWithIds.put(R.id.lottie_star, 21);
    }



    /**
     * Starts at -1 so hasPendingBindings is already true before the constructor's invalidateAll
     * sets it to 1.
     */
    public long mDirtyFlags = -1L;

    public DetailBinding(DataBindingComponent bindingComponent, View root) {
        // 22 is one more than the highest slot (21), so every mapped view fits in the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
    }

    private DetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match DetailBaseBinding's parameter list; for example bindings[14]
        // (img_change) goes second as imgChange.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[7], (LottieAnimationView) bindings[14], (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[6], (LottieAnimationView) bindings[16], (AppCompatImageView) bindings[13], (AppCompatImageView) bindings[17], (AppCompatImageView) bindings[18], (AppCompatImageView) bindings[5], (AppCompatImageView) bindings[9], (AppCompatImageView) bindings[20], (LottieAnimationView) bindings[21], (RecyclerView) bindings[19], (Space) bindings[3], (Space) bindings[4], (Space) bindings[8], (Space) bindings[15], (NestedScrollView) bindings[10], (FontTextView) bindings[12], (FontTextView) bindings[11], (FontTextView) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Storing the binding on the root under the dataBinding tag lets
        // DataBindingUtil.getBinding(root) return this instance later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Marks the binding dirty and schedules the first executeBindings through requestRebind.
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
        // Taking the same lock as invalidateAll keeps a flag set from another thread consistent
        // with this reset.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
