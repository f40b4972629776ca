/*
 * Binds the drag-puzzle layout by locating its 36 ID-tagged views in one pass and handing them,
 * cast to their types, to the superclass, which keeps them as fields. The layout declares no
 * binding variables or observed fields. The dirty-flag cycle therefore only tracks whether the
 * first pass has run: the constructor marks the binding dirty, requestRebind schedules
 * executeBindings, and that pass clears the flag without touching any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cmcc.hbb.android.app.hbbqm.all.R;
import com.cmcc.hbb.android.app.hbbqm.ui.view.DragLayout;
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

public class DragPuzzleBinding extends DragBoardBinding2 {

    /**
     * Maps each view ID to its slot in the array mapBindings returns. Slot 0 is left for the root
     * view, so 36 mapped views need the 37 slots the constructor asks for.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at -1 (all bits set), so hasPendingBindings reports true even before invalidateAll
     * runs.
     */
    public long dirtyFlags = -1;

    static {
        viewIdMap.put(R.id.iv_back, 1);
        viewIdMap.put(R.id.tv_title, 2);
        viewIdMap.put(R.id.iv_voice, 3);
        viewIdMap.put(R.id.space_start, 4);
        viewIdMap.put(R.id.space_1, 5);
        viewIdMap.put(R.id.space_2, 6);
        viewIdMap.put(R.id.space_3, 7);
        viewIdMap.put(R.id.space_4, 8);
        viewIdMap.put(R.id.space_end, 9);
        viewIdMap.put(R.id.iv_answer_1, 10);
        viewIdMap.put(R.id.iv_answer_2, 11);
        viewIdMap.put(R.id.iv_answer_3, 12);
        viewIdMap.put(R.id.iv_answer_4, 13);
        viewIdMap.put(R.id.iv_ok, 14);
        viewIdMap.put(R.id.drag_1, 15);
        viewIdMap.put(R.id.iv_item_1, 16);
        viewIdMap.put(R.id.drag_2, 17);
        viewIdMap.put(R.id.iv_item_2, 18);
        viewIdMap.put(R.id.drag_3, 19);
        viewIdMap.put(R.id.iv_item_3, 20);
        viewIdMap.put(R.id.drag_4, 21);
        viewIdMap.put(R.id.iv_item_4, 22);
        viewIdMap.put(R.id.ll_item_1, 23);
        viewIdMap.put(R.id.ll_item_2, 24);
        viewIdMap.put(R.id.ll_item_3, 25);
        viewIdMap.put(R.id.ll_item_4, 26);
        viewIdMap.put(R.id.iv_sign_1, 27);
        viewIdMap.put(R.id.iv_sign_2, 28);
        viewIdMap.put(R.id.iv_sign_3, 29);
        viewIdMap.put(R.id.iv_sign_4, 30);
        viewIdMap.put(R.id.iv_turn_left, 31);
        viewIdMap.put(R.id.iv_turn_right, 32);
        viewIdMap.put(R.id.group_1, 33);
        viewIdMap.put(R.id.group_2, 34);
        viewIdMap.put(R.id.group_3, 35);
        viewIdMap.put(R.id.group_4, 36);
    }

    public DragPuzzleBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the view tree once and returns an array with each view at its slot
        // from viewIdMap (for example R.id.drag_1 at index 15), which the private constructor then
        // reads.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 37, null, viewIdMap));
    }

    private DragPuzzleBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Passes zero observed fields, then the views in the order the superclass constructor
        // declares them. Each index must match viewIdMap, or the cast throws ClassCastException or
        // the wrong view is stored.
        super(bindingComponent, view, 0,
                (DragLayout) bindings[15],
                (DragLayout) bindings[17],
                (DragLayout) bindings[19],
                (DragLayout) bindings[21],
                (Group) bindings[33],
                (Group) bindings[34],
                (Group) bindings[35],
                (Group) bindings[36],
                (AppCompatImageView) bindings[10],
                (AppCompatImageView) bindings[11],
                (AppCompatImageView) bindings[12],
                (AppCompatImageView) bindings[13],
                (AppCompatImageView) bindings[1],
                (AppCompatImageView) bindings[16],
                (AppCompatImageView) bindings[18],
                (AppCompatImageView) bindings[20],
                (AppCompatImageView) bindings[22],
                (AppCompatImageView) bindings[14],
                (AppCompatImageView) bindings[27],
                (AppCompatImageView) bindings[28],
                (AppCompatImageView) bindings[29],
                (AppCompatImageView) bindings[30],
                (AppCompatImageView) bindings[31],
                (AppCompatImageView) bindings[32],
                (AppCompatImageView) bindings[3],
                (AppCompatImageView) bindings[23],
                (AppCompatImageView) bindings[24],
                (AppCompatImageView) bindings[25],
                (AppCompatImageView) bindings[26],
                (Space) bindings[5],
                (Space) bindings[6],
                (Space) bindings[7],
                (Space) bindings[8],
                (Space) bindings[9],
                (Space) bindings[4],
                (FontTextView) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Registers this binding on the root view under the data-binding tag so it can be looked
        // up from the view later; the root's own tag is cleared just before.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Schedules the first executeBindings pass; until that pass runs, hasPendingBindings stays
        // true.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the writers use, so it sees the latest value.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending; bit 1 is the only one this binding uses.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound from variables, so executing only clears the pending state.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field because no observable fields are registered, so no change
        // can request a rebind.
        return false;
    }


}
