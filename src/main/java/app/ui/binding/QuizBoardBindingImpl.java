/*
 * Connects a layout with twenty-seven mapped views to the fields of BabyListBaseBinding. The views
 * are four Groups, back, voice and title views, two rows of four item images, four lettered item
 * images, four result images, two turn images and two Spaces. mapBindings fills a 28-slot array
 * once, and the private constructor casts each slot into the position the base constructor
 * expects. No expressions are bound, so the dirty flag only tracks the pending first pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.cmcc.hbb.android.app.hbbqm.all.R;

public class QuizBoardBindingImpl extends BabyListBaseBinding  {

    public static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.iv_back, 1);
        sViewIds.put(R.id.tv_title, 2);
        sViewIds.put(R.id.iv_voice, 3);
        // Slots follow the listing order, not the number in the id: iv_item_4_0 is slot 6 and
        // iv_item_3_0 is slot 7, and iv_item_4 and iv_item_3 swap the same way at 11 and 12.
        sViewIds.put(R.id.iv_item_1_0, 4);
        sViewIds.put(R.id.iv_item_2_0, 5);
        sViewIds.put(R.id.iv_item_4_0, 6);
        sViewIds.put(R.id.iv_item_3_0, 7);
        sViewIds.put(R.id.space_start, 8);
        sViewIds.put(R.id.iv_item_1, 9);
        sViewIds.put(R.id.iv_item_2, 10);
        sViewIds.put(R.id.iv_item_4, 11);
        sViewIds.put(R.id.iv_item_3, 12);
        sViewIds.put(R.id.space_end, 13);
        sViewIds.put(R.id.iv_item_a, 14);
        sViewIds.put(R.id.iv_item_b, 15);
        sViewIds.put(R.id.iv_item_c, 16);
        sViewIds.put(R.id.iv_item_d, 17);
        sViewIds.put(R.id.iv_result_1, 18);
        sViewIds.put(R.id.iv_result_2, 19);
        sViewIds.put(R.id.iv_result_3, 20);
        sViewIds.put(R.id.iv_result_4, 21);
        sViewIds.put(R.id.iv_turn_left, 22);
        sViewIds.put(R.id.iv_turn_right, 23);
        sViewIds.put(R.id.group_a, 24);
        sViewIds.put(R.id.group_b, 25);
        sViewIds.put(R.id.group_c, 26);
        sViewIds.put(R.id.group_d, 27);
    }
    public long mDirtyFlags = -1L;
    public QuizBoardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 28 is the root slot plus the 27 ids above; a mapped slot of 28 or higher would not fit
        // the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, null, sViewIds));
    }
    private QuizBoardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments pair by id rather than by slot order: after the back image come 9 with 4, 10
        // with 5, 12 with 7 and 11 with 6, and the Space at slot 13 comes before the one at slot
        // 8.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[24]
            , (androidx.constraintlayout.widget.Group) bindings[25]
            , (androidx.constraintlayout.widget.Group) bindings[26]
            , (androidx.constraintlayout.widget.Group) bindings[27]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.Space) bindings[13]
            , (android.widget.Space) bindings[8]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView) bindings[2]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets the single dirty bit and schedules a pass; until that pass runs, hasPendingBindings
        // reports true.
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
        // The pass has no views to update, so it only clears the flag under the same lock that
        // invalidateAll uses.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
