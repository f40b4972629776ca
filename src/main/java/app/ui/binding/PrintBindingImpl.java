/*
 * Concrete binding for the activity_picture_color layout. A 12-entry id table places each view in
 * a slot of a 13-slot array, filled by one mapBindings walk. The constructor casts each slot and
 * passes it positionally to AbstractPrintBinding, then registers itself on the root and schedules
 * a first rebind. With no bound variables, the later dirty-flag methods only record that single
 * pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

public class PrintBindingImpl extends AbstractPrintBinding {

    /**
     * Slots 1 to 12 hold views by id, and slot 0 is always the root layout.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.iv_back, 1);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.tv_title, 2);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.iv_voice, 3);
        // The two Space views sit in slots 4 and 8, around the three items in slots 5 to 7.
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.space_start, 4);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.iv_item_1, 5);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.iv_item_2, 6);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.iv_item_3, 7);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.space_end, 8);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.iv_print, 9);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.iv_print_ok, 10);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.iv_turn_left, 11);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.iv_turn_right, 12);
    }

    public PrintBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 13 is slot 0 plus the highest slot, 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    private PrintBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Traced against the base parameters: backIcon gets 1, the items get 5 to 7, printIcon
        // gets 9, printOkIcon gets 10, the turn icons get 11 and 12, voice gets 3, the Spaces get
        // 8 then 4, and the title gets 2. Eight image parameters in a row share a type, so a
        // reordering compiles unnoticed.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.Space) bindings[8]
            , (android.widget.Space) bindings[4]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView) bindings[2]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Makes this binding reachable from the root through DataBindingUtil.getBinding.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Marks the one flag and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules the rebind for later rather than running it now.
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
        // No fields are observed, so changes never request a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound to the views, so resetting the flags is the entire pass.
            mDirtyFlags = 0;
        }
    }

    /**
     * Overwritten by invalidateAll in the constructor, so the all-ones value never reaches a
     * bindings pass.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
