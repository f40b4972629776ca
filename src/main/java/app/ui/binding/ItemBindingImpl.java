/*
 * Connects an item layout to ItemBinding. mapBindings walks the tree once and stores each view in
 * the slot that sViewIds gives its id, with the root in slot 0, and the private constructor casts
 * slots 1 to 11 into the base fields. No expressions are bound, so mDirtyFlags only records
 * whether the single pending pass has run.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.cmcc.hbb.android.app.hbbqm.all.R;

public class ItemBindingImpl extends ItemBinding  {

    public static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        // A view whose id is missing from the inflated layout leaves its slot null, and the cast
        // then passes null into the field.
        sViewIds.put(R.id.group, 1);
        sViewIds.put(R.id.iv_item, 2);
        sViewIds.put(R.id.iv_item_bg, 3);
        sViewIds.put(R.id.space_sign, 4);
        sViewIds.put(R.id.iv_vip_sign, 5);
        sViewIds.put(R.id.tv_name, 6);
        sViewIds.put(R.id.iv_item_select, 7);
        sViewIds.put(R.id.iv_item_select_bg, 8);
        sViewIds.put(R.id.space_sign_2, 9);
        sViewIds.put(R.id.iv_select_vip_sign, 10);
        sViewIds.put(R.id.group_selected, 11);
    }
    public long mDirtyFlags = -1L;
    public ItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 12 is the slot count, the root plus eleven mapped ids; it must grow whenever sViewIds
        // does.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewIds));
    }
    private ItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.Space) bindings[4]
            , (android.widget.Space) bindings[9]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView) bindings[6]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The tag lets DataBindingUtil.getBinding return this instance when given the root view.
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
        // There is nothing to apply, so clearing the flag is the whole pass; after it,
        // hasPendingBindings returns false until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
