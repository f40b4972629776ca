/*
 * Concrete binding for the agreement dialog: it maps the four text views by id into a slot array,
 * passes them to the base class, and tags the root so the binding can be found from it. It binds
 * no expressions, so its dirty flag only records whether a rebind has been requested.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cmcc.hbb.android.app.hbbqm.all.R;

public class AgreementDialogBinding extends AgreementDialogBaseBinding  {
    /**
     * View id to slot index in the array built by mapBindings; for example tv_agree goes to slot
     * 3, which the constructor passes first and so becomes agreeText.
     */
    public static final SparseIntArray viewIndexMap;

    static {
        viewIndexMap = new SparseIntArray();
        
        viewIndexMap.put(R.id.tv_title, 1);
        
        viewIndexMap.put(R.id.tv_content, 2);
        
        viewIndexMap.put(R.id.tv_agree, 3);
        
        viewIndexMap.put(R.id.tv_disagree, 4);
        
    }
    
    
    /**
     * Starts at -1, so any pending check reports true from the start; the constructor's
     * invalidateAll then sets it to 1.
     */
    public long dirtyFlags = -1;
    
    public AgreementDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: slot 0 is read as the root layout and slots 1 to 4 come from viewIndexMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIndexMap));
    }

    private AgreementDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView) bindings[3]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView) bindings[2]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView) bindings[4]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView) bindings[1]
            );
        androidx.appcompat.widget.LinearLayoutCompat view1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        view1.setTag(null);
        // Stores this binding on the root under the library's dataBinding tag key, so
        // DataBindingUtil.getBinding(root) returns it.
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
