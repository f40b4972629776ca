/*
 * Concrete binding for the guide screen layout. A static table maps 36 view ids to array slots,
 * and the constructor runs one tree walk with mapBindings to fill a 37-slot array. It then casts
 * each slot and passes it positionally to AbstractGuideBinding, clears the root's binding tag,
 * registers itself on the root and requests a first rebind. No variables are observed, so after
 * that first pass the dirty flags only go from 0x1 to 0.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

public class GuideBindingImpl extends AbstractGuideBinding {

    /**
     * Each id gets a fixed slot from 1 to 36, with slot 0 reserved for the root. Adding a view
     * means giving it a new slot, raising the array size in the constructor and inserting its cast
     * at the matching constructor position.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // iv_back takes slot 1, which the constructor passes sixth, into backIcon.
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.iv_back, 1);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.tv_title, 2);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.iv_voice, 3);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.iv_arrow_1, 4);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.iv_arrow_2, 5);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.iv_arrow_3, 6);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.iv_arrow_4, 7);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.iv_arrow_5, 8);
        // Slots 9 and 10 hold the two Space views. The constructor passes 10 before 9 to match the
        // end-then-start parameter order of the base class.
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.space_img_start, 9);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.space_img_end, 10);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.iv_img_1, 11);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.iv_img_2, 12);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.iv_img_3, 13);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.iv_img_4, 14);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.iv_img_5, 15);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.iv_img_6, 16);
        // space_1 to space_6 take slots 17 to 22. The constructor casts them to
        // AppCompatImageView, so these ids must name image views in the layout.
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.space_1, 17);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.space_2, 18);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.space_3, 19);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.space_4, 20);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.space_5, 21);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.space_6, 22);
        // The draggable items take slots 23 to 28 and are cast to DragImageView.
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.iv_item_1, 23);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.iv_item_2, 24);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.iv_item_3, 25);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.iv_item_4, 26);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.iv_item_5, 27);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.iv_item_6, 28);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.iv_sign_1, 29);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.iv_sign_2, 30);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.iv_sign_3, 31);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.iv_sign_4, 32);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.iv_sign_5, 33);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.iv_sign_6, 34);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.iv_turn_left, 35);
        sViewsWithIds.put(com.cmcc.hbb.android.app.hbbqm.all.R.id.iv_turn_right, 36);
    }

    public GuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The size 37 covers slot 0 plus the highest slot, 36. A smaller value would leave no room
        // for the highest mapped slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, null, sViewsWithIds));
    }
    private GuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in base-constructor order, not slot order. Traced: arrows come from 4
        // to 8, back from 1, images from 11 to 16, items from 23 to 28, signs from 29 to 34, turns
        // from 35 and 36, voice from 3, space icons from 17 to 22, Spaces from 10 then 9, and the
        // title from 2.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.DragImageView) bindings[23]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.DragImageView) bindings[24]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.DragImageView) bindings[25]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.DragImageView) bindings[26]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.DragImageView) bindings[27]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.DragImageView) bindings[28]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[30]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[31]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[32]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[33]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[34]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[35]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[36]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (android.widget.Space) bindings[10]
            , (android.widget.Space) bindings[9]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView) bindings[2]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding on the root return this instance.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Marks the binding dirty and schedules its first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because the layout binds no variables.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later pass rather than running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a scheduled rebind has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so a change never triggers a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view takes a bound value, so clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }

    /**
     * Runs after the super call, and invalidateAll in the constructor then replaces it with 0x1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
