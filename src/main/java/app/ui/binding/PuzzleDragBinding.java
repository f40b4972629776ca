/*
 * Concrete binding for a screen with four drag layouts and their item, result and sign images. A
 * static table maps thirty-nine view ids to slots 1 to 39, and mapBindings fills a forty-slot
 * array from the inflated tree. The private constructor casts the slots and passes them to the
 * superclass in its parameter order, which differs from slot order. It then clears the root
 * layout's tag, registers itself on the root and requests a rebind; executeBindings only resets
 * the dirty flag because no expressions are bound.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cmcc.hbb.android.app.hbbqm.all.R;

public class PuzzleDragBinding extends DragBoardBinding  {
    /**
     * Slots group by name: 1 to 3 hold the back, title and voice views and 4 to 9 the spaces.
     * Slots 10 to 17 alternate item containers with their images, and 18 to 21 are results. Slots
     * 22 to 29 alternate drag layouts with their ivDv images, 30 to 33 are signs, 34 and 35 the
     * turn buttons, and 36 to 39 the groups.
     */
    public static final SparseIntArray viewIndexMap;

    static {
        viewIndexMap = new SparseIntArray();
        
        viewIndexMap.put(R.id.iv_back, 1);
        
        viewIndexMap.put(R.id.tv_title, 2);
        
        viewIndexMap.put(R.id.iv_voice, 3);
        
        viewIndexMap.put(R.id.space_start, 4);
        
        viewIndexMap.put(R.id.space_1, 5);
        
        viewIndexMap.put(R.id.space_2, 6);
        
        viewIndexMap.put(R.id.space_3, 7);
        
        viewIndexMap.put(R.id.space_4, 8);
        
        viewIndexMap.put(R.id.space_end, 9);
        
        viewIndexMap.put(R.id.iv_item_1, 10);
        
        viewIndexMap.put(R.id.iv_item_1_0, 11);
        
        viewIndexMap.put(R.id.iv_item_2, 12);
        
        viewIndexMap.put(R.id.iv_item_2_0, 13);
        
        viewIndexMap.put(R.id.iv_item_3, 14);
        
        viewIndexMap.put(R.id.iv_item_3_0, 15);
        
        viewIndexMap.put(R.id.iv_item_4, 16);
        
        viewIndexMap.put(R.id.iv_item_4_0, 17);
        
        viewIndexMap.put(R.id.iv_result_1, 18);
        
        viewIndexMap.put(R.id.iv_result_2, 19);
        
        viewIndexMap.put(R.id.iv_result_3, 20);
        
        viewIndexMap.put(R.id.iv_result_4, 21);
        
        viewIndexMap.put(R.id.drag_1, 22);
        
        viewIndexMap.put(R.id.iv_dv_1, 23);
        
        viewIndexMap.put(R.id.drag_2, 24);
        
        viewIndexMap.put(R.id.iv_dv_2, 25);
        
        viewIndexMap.put(R.id.drag_3, 26);
        
        viewIndexMap.put(R.id.iv_dv_3, 27);
        
        viewIndexMap.put(R.id.drag_4, 28);
        
        viewIndexMap.put(R.id.iv_dv_4, 29);
        
        viewIndexMap.put(R.id.iv_sign_1, 30);
        
        viewIndexMap.put(R.id.iv_sign_2, 31);
        
        viewIndexMap.put(R.id.iv_sign_3, 32);
        
        viewIndexMap.put(R.id.iv_sign_4, 33);
        
        viewIndexMap.put(R.id.iv_turn_left, 34);
        
        viewIndexMap.put(R.id.iv_turn_right, 35);
        
        viewIndexMap.put(R.id.group_1, 36);
        
        viewIndexMap.put(R.id.group_2, 37);
        
        viewIndexMap.put(R.id.group_3, 38);
        
        viewIndexMap.put(R.id.group_4, 39);
        
    }
    
    
    /**
     * -1 has every bit set, so a pending check reports true from the start; the constructor's
     * invalidateAll narrows it to 1.
     */
    public long dirtyFlags = -1;
    
    public PuzzleDragBinding(DataBindingComponent bindingComponent, View root) {
        // Forty slots: slot 0 is the root ConstraintLayout and slots 1 to 39 come from
        // viewIndexMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 40, null, viewIndexMap));
    }

    private PuzzleDragBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example, drag_1
        // sits in slot 22 but is passed first, and tv_title in slot 2 is passed last. A mismatch
        // between a slot's cast and the actual view type throws ClassCastException here.
        super(bindingComponent, root, 0
        , (com.cmcc.hbb.android.app.hbbqm.ui.view.DragLayout) bindings[22]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.DragLayout) bindings[24]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.DragLayout) bindings[26]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.DragLayout) bindings[28]
            , (androidx.constraintlayout.widget.Group) bindings[36]
            , (androidx.constraintlayout.widget.Group) bindings[37]
            , (androidx.constraintlayout.widget.Group) bindings[38]
            , (androidx.constraintlayout.widget.Group) bindings[39]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[27]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
            , (android.widget.RelativeLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (android.widget.RelativeLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (android.widget.RelativeLayout) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (android.widget.RelativeLayout) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[30]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[31]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[32]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[33]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[34]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[35]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.Space) bindings[5]
            , (android.widget.Space) bindings[6]
            , (android.widget.Space) bindings[7]
            , (android.widget.Space) bindings[8]
            , (android.widget.Space) bindings[9]
            , (android.widget.Space) bindings[4]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView) bindings[2]
            );
        // Slot 0 is read as the root layout but not kept in a field; it is used only to clear its
        // tag.
        androidx.constraintlayout.widget.ConstraintLayout view1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        view1.setTag(null);
        // Stores this binding under the dataBinding key, so DataBindingUtil.getBinding on the root
        // returns it.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Reads dirtyFlags under the same lock that invalidateAll and executeBindings use to write it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the single dirty bit, then asks the base class to schedule executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Nothing is bound from the layout, so a rebind only marks the binding clean.
     */
    @Override
    public void executeBindings()  {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * No observable fields are tracked, so every change notification is ignored.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
