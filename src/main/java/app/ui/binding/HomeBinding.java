/*
 * Concrete binding for the home screen. A static table maps fourteen view ids to slots 1 to 14,
 * mapBindings fills a fifteen-slot array from the inflated tree, and the private constructor casts
 * each slot and forwards it to the base class. Afterwards the binding tags the root and marks
 * itself dirty; executeBindings has nothing to bind and only clears the flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cmcc.hbb.android.app.hbbqm.all.R;

public class HomeBinding extends HomeBaseBinding  {
    /**
     * Example: btn_parent_center maps to slot 6, and slot 6 is the first view passed to the base
     * constructor, so it becomes parentCenterButton.
     */
    public static final SparseIntArray viewIndexMap;

    static {
        viewIndexMap = new SparseIntArray();
        
        viewIndexMap.put(R.id.v_banner, 1);
        
        viewIndexMap.put(R.id.iv_baby, 2);
        
        viewIndexMap.put(R.id.iv_head_vip, 3);
        
        viewIndexMap.put(R.id.iv_read_history, 4);
        
        viewIndexMap.put(R.id.tv_level, 5);
        
        viewIndexMap.put(R.id.btn_parent_center, 6);
        
        viewIndexMap.put(R.id.iv_more_story, 7);
        
        viewIndexMap.put(R.id.iv_ad, 8);
        
        viewIndexMap.put(R.id.tv_ad, 9);
        
        viewIndexMap.put(R.id.cl_ad, 10);
        
        viewIndexMap.put(R.id.iv_ad_img, 11);
        
        viewIndexMap.put(R.id.space_ad, 12);
        
        viewIndexMap.put(R.id.iv_ad_close, 13);
        
        viewIndexMap.put(R.id.lottie_star, 14);
        
    }
    
    
    /**
     * -1 has every bit set, so hasPendingBindings reports true until the first executeBindings
     * clears it.
     */
    public long dirtyFlags = -1;
    
    public HomeBinding(DataBindingComponent bindingComponent, View root) {
        // Slot 0 holds the root ConstraintLayout, which the base class stores as rootView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, viewIndexMap));
    }

    private HomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are checked at runtime: if the layout changes a view's type, construction
        // fails here with ClassCastException.
        super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[14]
            , (android.widget.Space) bindings[12]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.MarqueeTextView) bindings[9]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView) bindings[5]
            , (com.cmcc.hbb.android.app.lib.banner.Banner) bindings[1]
            );
        // rootView is the same object as slot 0; its tag is cleared now that mapping is done.
        rootView.setTag(null);
        // Lets the binding be retrieved from the root view through the dataBinding tag key.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings()  {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
