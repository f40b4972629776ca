/*
 * Binds a layout to VoiceReprintViewModel so that its loading LiveData shows or hides two images
 * together. setViewModel and the loading observer mark bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears the bits under the lock, re-registers the observer on the
 * current LiveData, and sets both images to VISIBLE when loading is true and GONE otherwise.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcc.hbb.android.app.hbbqm.all.R;

public class VoiceReprintBinding2 extends VoiceReprintBinding  {

    /**
     * Only iv_edit and rv_list are looked up by id (slots 3 and 4). Slots 1 and 2 come from views
     * with binding tags, and these are the two images whose tags the constructor clears.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_edit, 3);
        sViewsWithIds.put(R.id.rv_list, 4);
    }

    public VoiceReprintBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private VoiceReprintBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: observer slot 0 belongs to viewModel.loading.
        super(bindingComponent, root, 1
            , (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[2], (AppCompatImageView) bindings[3]
            , (RecyclerView) bindings[4]);
        this.firstImage.setTag(null);
        this.secondImage.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 forces a full rebind; like the loading (0x1) and view model (0x2) bits, it
                // lies inside the single mask 0x7.
                mDirtyFlags = 0x4L;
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
    public void setViewModel(@Nullable com.cmcc.hbb.android.app.hbbqm.model.VoiceReprintViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // A new or null view model sets 0x2, so the next pass drops the old LiveData observer
            // and registers on the new one.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    // field id 0 stands for a change of the whole observed value
    private boolean onChangeViewModelLoading(LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and reset under the lock, so a loading change during the view updates sets a
            // new bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean ViewModelLoadingGet = null;
        boolean getViewModelLoadingGet = false;
        int ViewModelLoadingViewVISIBLEViewGONE = 0;
        com.cmcc.hbb.android.app.hbbqm.model.VoiceReprintViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loading
                    ViewModelLoading = viewModel.getLoading();
                }
                // Keeps the slot 0 observer pointed at the current LiveData; with no view model it
                // passes null and stops observing.
                updateLiveDataRegistration(0, ViewModelLoading);

                if (ViewModelLoading != null) {
                    // read viewModel.loading.getValue()
                    ViewModelLoadingGet = ViewModelLoading.getValue();
                }
                // A null view model, null LiveData or null value all count as false, so the images
                // are hidden.
                getViewModelLoadingGet = safeUnbox(ViewModelLoadingGet);
            if ((dirtyFlags & 0x7L) != 0) {
                if(getViewModelLoadingGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read getViewModelLoadingGet ? View.VISIBLE : View.GONE
                ViewModelLoadingViewVISIBLEViewGONE = ((getViewModelLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Both images always get the same visibility because they share one computed value.
        if ((dirtyFlags & 0x7L) != 0) {
            this.firstImage.setVisibility(ViewModelLoadingViewVISIBLEViewGONE);
            this.secondImage.setVisibility(ViewModelLoadingViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.loading is false
        flag 4 (0x10L): viewModel.loading is true
    flag mapping end*/
}
