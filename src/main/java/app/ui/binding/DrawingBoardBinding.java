/*
 * Binds the drawing-board layout, whose views carry no data expressions. The static table assigns
 * each view id a slot from 1 to 39, and mapBindings fills a 40-slot array from the inflated tree.
 * The private constructor casts each slot to its view type and passes the views to
 * AbstractMainBinding. The binding then tags itself onto the root and marks itself dirty; the
 * remaining methods only clear that flag or report it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.cmcc.hbb.android.app.hbbqm.all.R;

public class DrawingBoardBinding extends AbstractMainBinding  {

    /**
     * Built once in the static block below; slot numbers must stay unique and smaller than the
     * array size passed to mapBindings.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is cast to DrawLineView in the constructor, so this id must name a view of that
        // type or construction throws ClassCastException.
        sViewsWithIds.put(R.id.drawing_board, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.iv_voice, 3);
        sViewsWithIds.put(R.id.iv_back, 4);
        sViewsWithIds.put(R.id.iv_item_1_0, 5);
        sViewsWithIds.put(R.id.iv_item_2_0, 6);
        sViewsWithIds.put(R.id.iv_item_4_0, 7);
        sViewsWithIds.put(R.id.iv_item_3_0, 8);
        sViewsWithIds.put(R.id.space_start, 9);
        sViewsWithIds.put(R.id.iv_item_1, 10);
        sViewsWithIds.put(R.id.iv_item_2, 11);
        sViewsWithIds.put(R.id.iv_item_4, 12);
        sViewsWithIds.put(R.id.iv_item_3, 13);
        sViewsWithIds.put(R.id.space_end, 14);
        sViewsWithIds.put(R.id.iv_result_1, 15);
        sViewsWithIds.put(R.id.iv_result_2, 16);
        sViewsWithIds.put(R.id.iv_result_3, 17);
        sViewsWithIds.put(R.id.iv_result_4, 18);
        sViewsWithIds.put(R.id.iv_item_light_1, 19);
        sViewsWithIds.put(R.id.iv_item_light_2, 20);
        sViewsWithIds.put(R.id.iv_item_light_3, 21);
        sViewsWithIds.put(R.id.iv_item_light_4, 22);
        sViewsWithIds.put(R.id.tv_item_1, 23);
        sViewsWithIds.put(R.id.tv_item_2, 24);
        sViewsWithIds.put(R.id.tv_item_3, 25);
        sViewsWithIds.put(R.id.tv_item_4, 26);
        sViewsWithIds.put(R.id.space_pen, 27);
        sViewsWithIds.put(R.id.iv_pen_yellow, 28);
        sViewsWithIds.put(R.id.space_pen_yellow, 29);
        sViewsWithIds.put(R.id.iv_pen_blue, 30);
        sViewsWithIds.put(R.id.space_pen_blue, 31);
        sViewsWithIds.put(R.id.iv_pen_red, 32);
        sViewsWithIds.put(R.id.space_pen_red, 33);
        sViewsWithIds.put(R.id.iv_turn_left, 34);
        sViewsWithIds.put(R.id.iv_turn_right, 35);
        // The four groups take the last slots, 36 to 39, so the array needs 40 entries once the
        // root at slot 0 is counted.
        sViewsWithIds.put(R.id.group_1, 36);
        sViewsWithIds.put(R.id.group_2, 37);
        sViewsWithIds.put(R.id.group_3, 38);
        sViewsWithIds.put(R.id.group_4, 39);
    }

    public DrawingBoardBinding(DataBindingComponent bindingComponent, View root) {
        // 40 is 39 mapped ids plus slot 0 for the root; the null argument means there are no
        // included layouts to map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, null, sViewsWithIds));
    }
    private DrawingBoardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments run in view-id name order, not slot order. For example, iv_item_1 (slot 10)
        // comes before iv_item_1_0 (slot 5). Renumbering an id in the table means changing the
        // matching index here too.
        super(bindingComponent, root, 0
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.DrawLineView) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[36]
            , (androidx.constraintlayout.widget.Group) bindings[37]
            , (androidx.constraintlayout.widget.Group) bindings[38]
            , (androidx.constraintlayout.widget.Group) bindings[39]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[30]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[32]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[34]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[35]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.Space) bindings[14]
            , (android.widget.Space) bindings[27]
            , (android.widget.Space) bindings[31]
            , (android.widget.Space) bindings[33]
            , (android.widget.Space) bindings[29]
            , (android.widget.Space) bindings[9]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontEnTextView) bindings[23]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontEnTextView) bindings[24]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontEnTextView) bindings[25]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontEnTextView) bindings[26]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView) bindings[2]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Stores the binding under the library's dataBinding tag key, so it can be looked up from
        // the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Called after the field initializers have run, so it replaces the all-ones starting value
        // of mDirtyFlags with bit 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because nothing in this binding is observed.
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
        // No local fields were declared (count 0), so there is no change to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is applied to the views; clearing the flag is what makes hasPendingBindings
            // return false after a pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
