/*
 * Concrete binding for the item_game_listen layout: it maps three view ids to slots, casts the
 * slots into the base constructor, tags the root with itself and requests an initial rebind. There
 * are no observed fields, so onFieldChange always returns false and executeBindings only clears
 * the dirty flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cmcc.hbb.android.app.hbbqm.all.R;

public class LottieItemBinding extends LottieItemBaseBinding  {
    /**
     * lottie_item goes to 1, lottie_item_space to 2 and tv_name to 3; slot 0 is the root
     * ConstraintLayout.
     */
    public static final SparseIntArray viewIndexMap;

    static {
        viewIndexMap = new SparseIntArray();
        
        viewIndexMap.put(R.id.lottie_item, 1);
        
        viewIndexMap.put(R.id.lottie_item_space, 2);
        
        viewIndexMap.put(R.id.tv_name, 3);
        
    }
    
    
    public long dirtyFlags = -1;
    
    public LottieItemBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots, one more than the number of ids in viewIndexMap, because slot 0 is the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIndexMap));
    }

    private LottieItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView) bindings[3]
            );
        rootView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Leaves dirtyFlags at 1 and schedules executeBindings, which resets it to 0.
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
