/*
 * Binds the name-edit layout and its one data expression: the backgrounds of two text views follow
 * the Boolean LiveData from VoiceReprintViewModel.getEnabled(). setViewModel and the LiveData
 * change callback set bits in mDirtyFlags and request a rebind. executeBindings takes and clears
 * those bits under the lock, re-registers the LiveData in local field slot 0, reads its value and
 * applies the matching drawables.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.cmcc.hbb.android.app.hbbqm.all.R;

public class NameEditBinding extends VoiceReprintBindingBase  {

    /**
     * Covers slots 3 to 14; slot 0 is the root and slots 1 and 2 are the two views with background
     * expressions, which are not in this table.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.iv_head_bg, 4);
        sViewsWithIds.put(R.id.iv_head, 5);
        sViewsWithIds.put(R.id.tv_head_btn, 6);
        sViewsWithIds.put(R.id.et_name, 7);
        sViewsWithIds.put(R.id.tv_save, 8);
        sViewsWithIds.put(R.id.v_top, 9);
        sViewsWithIds.put(R.id.v_bottom, 10);
        sViewsWithIds.put(R.id.space_start, 11);
        sViewsWithIds.put(R.id.rv_list, 12);
        sViewsWithIds.put(R.id.space_end, 13);
        sViewsWithIds.put(R.id.group_bottom, 14);
    }

    public NameEditBinding(DataBindingComponent bindingComponent, View root) {
        // 15 slots: the root, the two expression views and twelve mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }
    private NameEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observable local field, slot 0, used for the enabled LiveData. Field
        // names do not follow the ids: titleText gets slot 1, while the tv_title view in slot 3
        // goes to a parameter the base class does not keep.
        super(bindingComponent, root, 1
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontEditView) bindings[7]
            , (androidx.constraintlayout.widget.Group) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.Space) bindings[13]
            , (android.widget.Space) bindings[11]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView) bindings[1]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView) bindings[2]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView) bindings[6]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView) bindings[8]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView) bindings[3]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[9]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Clears the tags on the two expression views, as is done for the root.
        this.titleText.setTag(null);
        this.headBtnText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough, because the 0x7 mask in executeBindings treats it like a
                // change to both the view model and its enabled value.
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

    public void setViewModel(com.cmcc.hbb.android.app.hbbqm.model.VoiceReprintViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding's property 1, then schedules the rebind that picks up
        // the 0x2 bit.
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelEnabled, int fieldId) {
        // Field id 0 means the LiveData value itself changed; any other id is ignored and does not
        // cause a rebind.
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
        // Flags are copied and cleared under the lock, so changes that arrive during this pass set
        // fresh bits and trigger another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelEnabledGetValue = null;
        com.cmcc.hbb.android.app.hbbqm.model.VoiceReprintViewModel viewModel = this.viewModel;
        LiveData<java.lang.Boolean> viewModelEnabled = null;
        android.graphics.drawable.Drawable titleTextBackground = null;
        android.graphics.drawable.Drawable headBtnTextBackground = null;
        boolean viewModelEnabledGetValueInt0 = false;

        // Any of the three bits, for example 0x2 after setViewModel, means both backgrounds are
        // recomputed.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.enabled
                    viewModelEnabled = viewModel.getEnabled();
                }
                // Also runs when the model is null, passing null, which releases the observer on
                // any LiveData registered earlier.
                updateLiveDataRegistration(0, viewModelEnabled);

                if (viewModelEnabled != null) {
                    // read viewModel.enabled.getValue()
                    viewModelEnabledGetValue = viewModelEnabled.getValue();
                }

                // safeUnbox turns a null Boolean into false. So with no model or no value yet,
                // titleText gets btn_sex_select_voice_add and headBtnText gets btn_sex_voice_add.
                viewModelEnabledGetValueInt0 = ViewDataBinding.safeUnbox(viewModelEnabledGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelEnabledGetValueInt0) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }

                // the two texts show opposite backgrounds depending on viewModel.enabled
                titleTextBackground = (viewModelEnabledGetValueInt0) ? androidx.appcompat.content.res.AppCompatResources.getDrawable(titleText.getContext(), R.drawable.btn_sex_voice_add) : androidx.appcompat.content.res.AppCompatResources.getDrawable(titleText.getContext(), R.drawable.btn_sex_select_voice_add);
                headBtnTextBackground = viewModelEnabledGetValueInt0 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(headBtnText.getContext(), R.drawable.btn_sex_select_voice_add) : androidx.appcompat.content.res.AppCompatResources.getDrawable(headBtnText.getContext(), R.drawable.btn_sex_voice_add);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.titleText.setBackground(titleTextBackground);
            this.headBtnText.setBackground(headBtnTextBackground);
        }
    }
    // dirty flag: 0x1 viewModel.enabled, 0x2 viewModel, 0x4 invalidate all
    public long mDirtyFlags = 0xffffffffffffffffL;
}
