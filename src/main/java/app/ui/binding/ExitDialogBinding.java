/*
 * Concrete binding for the exit dialog: it resolves three text views by id into slots, hands them
 * to the base constructor in that constructor's parameter order, and marks itself dirty at once.
 * With no bound expressions, executeBindings only clears the flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cmcc.hbb.android.app.hbbqm.all.R;

public class ExitDialogBinding extends ExitDialogBaseBinding  {
    /**
     * Slot numbers are positions in the mapBindings array; tv_cancel maps to 3, which becomes
     * cancelText because slot 3 is passed first even though it is listed last here.
     */
    public static final SparseIntArray viewIndexMap;

    static {
        viewIndexMap = new SparseIntArray();
        
        viewIndexMap.put(R.id.tv_content, 1);
        
        viewIndexMap.put(R.id.tv_exit, 2);
        
        viewIndexMap.put(R.id.tv_cancel, 3);
        
    }
    
    
    public long dirtyFlags = -1;
    
    public ExitDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: slot 0 holds the root LinearLayoutCompat, slots 1 to 3 come from
        // viewIndexMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIndexMap));
    }

    private ExitDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView) bindings[3]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView) bindings[1]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView) bindings[2]
            );
        androidx.appcompat.widget.LinearLayoutCompat view1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        view1.setTag(null);
        // Stores this binding on the root under the dataBinding key so it can be retrieved from
        // the view later.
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
        // requestRebind schedules executeBindings; here that only resets dirtyFlags to 0, after
        // which hasPendingBindings returns false.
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
