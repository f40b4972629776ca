/*
 * Concrete binding for the activity_select_level layout: it maps the list and two buttons by id
 * into slots, casts and forwards them to the base class, tags the root and requests an initial
 * rebind. Nothing is bound, so rebinding only clears the dirty flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cmcc.hbb.android.app.hbbqm.all.R;

public class RecyclerPageBinding extends RecyclerPageBaseBinding  {
    /**
     * rv_list goes to 1, iv_back to 2 and iv_ok to 3; the constructor passes slots 2, 3, then 1,
     * which match backButton, okButton and recyclerView.
     */
    public static final SparseIntArray viewIndexMap;

    static {
        viewIndexMap = new SparseIntArray();
        
        viewIndexMap.put(R.id.rv_list, 1);
        
        viewIndexMap.put(R.id.iv_back, 2);
        
        viewIndexMap.put(R.id.iv_ok, 3);
        
    }
    
    
    public long dirtyFlags = -1;
    
    public RecyclerPageBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots, with slot 0 for the root ConstraintLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIndexMap));
    }

    private RecyclerPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // The root is read only to clear its tag; no field keeps it.
        androidx.constraintlayout.widget.ConstraintLayout view1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        view1.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value, including the initial -1, means a rebind is pending.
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
