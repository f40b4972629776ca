/*
 * Binds a voice progress screen whose two icons swap visibility according to the view model's
 * refreshing LiveData. Changes arrive three ways, each setting a dirty bit: the LiveData firing
 * (0x1, through onFieldChange), a new view model (0x2, through setViewModel) and invalidateAll
 * (0x4). Each then requests a rebind. executeBindings takes and clears the bits, reads the current
 * LiveData, re-registers the observer on it and sets both icon visibilities.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.cmcc.hbb.android.app.hbbqm.all.R;
import com.cmcc.hbb.android.app.hbbqm.model.VoiceReprintViewModel;
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontEnTextView;
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

public class VoiceReprintContentBinding extends VoiceProgressBinding {

    /**
     * Slots 1 and 2 are absent because mapBindings places those views by their binding tags rather
     * than by ID. The root occupies slot 0, which makes ten slots in total.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        viewIdMap.put(R.id.iv_center, 3);
        viewIdMap.put(R.id.tv_next, 4);
        viewIdMap.put(R.id.tv_content, 5);
        viewIdMap.put(R.id.tv_content_index, 6);
        viewIdMap.put(R.id.tv_index_unit, 7);
        viewIdMap.put(R.id.group_index, 8);
        viewIdMap.put(R.id.progress_bar, 9);
    }

    public VoiceReprintContentBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, null, viewIdMap));
    }

    private VoiceReprintContentBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Declares one observed field, local id 0, which executeBindings attaches to the
        // refreshing LiveData.
        super(bindingComponent, view, 1,
                (Group) bindings[8],
                (AppCompatImageView) bindings[3],
                (AppCompatImageView) bindings[1],
                (AppCompatImageView) bindings[2],
                (ProgressBar) bindings[9],
                (AppCompatTextView) bindings[5],
                (FontEnTextView) bindings[6],
                (FontTextView) bindings[7],
                (FontTextView) bindings[4]);
        // Clears the tags that mapBindings used to find the two icons.
        this.iconLeft.setTag(null);
        this.iconRight.setTag(null);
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
            // 0x4 lies inside the 0x7 mask, so it forces a full pass that re-reads the view model.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                // local field 0 is viewModel.refreshing
                LiveData<Boolean> viewModelRefreshing = (LiveData<Boolean>) object;
                // LiveData changes are reported with field id 0, meaning the whole value;
                // returning true lets the base class request a rebind.
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x1;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(VoiceReprintViewModel viewModel) {
        // The field is written before the flag so the next pass reads the new model. A null model
        // is accepted and leaves both icons in the not-refreshing state.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2;
        }
        // Notifies observers of property id 1 before scheduling the rebind that applies the new
        // model.
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes a snapshot and resets the flags under the lock, so a change that arrives
            // during this pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LiveData<Boolean> viewModelRefreshing = null;
        Boolean viewModelRefreshingGetValue = null;
        int iconLeftVisibility = 0;
        int iconRightVisibility = 0;
        VoiceReprintViewModel viewModel = this.viewModel;
        boolean viewModelRefreshingAndroidxDatabindingViewDataBindingSafeUnboxViewModelRefreshing = false;

        if ((dirtyFlags & 0x7) != 0) {


            if (viewModel != null) {
                // read viewModel.refreshing
                viewModelRefreshing = viewModel.getRefreshing();
            }
            // Moves the observer for local field 0 onto the current LiveData, or removes it when
            // the view model or its LiveData is null, so a replaced view model stops driving these
            // icons.
            updateLiveDataRegistration(0, viewModelRefreshing);


            if (viewModelRefreshing != null) {
                // read viewModel.refreshing.getValue()
                viewModelRefreshingGetValue = viewModelRefreshing.getValue();
            }

            // read safeUnbox(viewModel.refreshing.getValue())
            viewModelRefreshingAndroidxDatabindingViewDataBindingSafeUnboxViewModelRefreshing = ViewDataBinding.safeUnbox(viewModelRefreshingGetValue);
            // The 0x8 to 0x40 bits are added to the local copy only. The later check still tests
            // the 0x7 mask, and this.dirtyFlags is unaffected.
            if ((dirtyFlags & 0x7) != 0) {
                // safeUnbox maps a null value to false, so before the LiveData holds a value the
                // left icon shows and the right one is hidden. With true, left becomes INVISIBLE
                // and right VISIBLE.
                if (viewModelRefreshingAndroidxDatabindingViewDataBindingSafeUnboxViewModelRefreshing) {
                    {
                        dirtyFlags |= 0x10;
                    }
                    {
                        dirtyFlags |= 0x40;
                    }
                } else {
                    {
                        dirtyFlags |= 0x8;
                    }
                    {
                        dirtyFlags |= 0x20;
                    }
                }
            }
            // read safeUnbox(viewModel.refreshing.getValue()) ? View.INVISIBLE : View.VISIBLE
            iconLeftVisibility = (viewModelRefreshingAndroidxDatabindingViewDataBindingSafeUnboxViewModelRefreshing) ? View.INVISIBLE : View.VISIBLE;
            // read safeUnbox(viewModel.refreshing.getValue()) ? View.VISIBLE : View.INVISIBLE
            iconRightVisibility = (viewModelRefreshingAndroidxDatabindingViewDataBindingSafeUnboxViewModelRefreshing) ? View.VISIBLE : View.INVISIBLE;
        }
        if ((dirtyFlags & 0x7) != 0) {

            // INVISIBLE rather than GONE keeps each icon's space in the layout, so swapping them
            // does not shift the other views.
            this.iconLeft.setVisibility(iconLeftVisibility);
            this.iconRight.setVisibility(iconRightVisibility);
        }
    }
}
