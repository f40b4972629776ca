/*
 * Binds a screen that hosts a fragment container and a back icon: the views are found by ID in one
 * pass and given to the superclass. No binding expressions are evaluated, so the dirty flag only
 * marks whether the first executeBindings pass has happened. The view model setter does nothing.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.cmcc.hbb.android.app.hbbqm.all.R;
import com.cmcc.hbb.android.app.hbbqm.model.VoiceReprintViewModel;

public class VoiceReprintBinding3 extends FragmentHostBinding {

    /**
     * Slot 0 holds the root, so two mapped views need the three slots the constructor requests.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        viewIdMap.put(R.id.nav_host_voice_reprint, 1);
        viewIdMap.put(R.id.iv_back, 2);
    }

    public VoiceReprintBinding3(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, viewIdMap));
    }

    private VoiceReprintBinding3(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0,
                (AppCompatImageView) bindings[2],
                (FragmentContainerView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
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
            // Uses bit 0x2 as the pending marker; any nonzero value counts as pending.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change here ever triggers a rebind.
        return false;
    }

    /**
     * The argument is dropped: no field is set, no flag is raised and no rebind is requested.
     */
    @Override
    public void setViewModel(VoiceReprintViewModel viewModel) {
    }
}
