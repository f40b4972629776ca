/*
 * Binds a form layout to a view model whose three LiveData values, enabled, errorText and
 * hintText, set the backgrounds of firstView and secondView and the text of fourthView and
 * fifthView. setViewModel and the LiveData observers only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock and redoes only the
 * blocks whose masks they hit. Each block also re-registers its LiveData in a fixed observer slot,
 * so a swapped view model is followed without extra calls.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.cmcc.hbb.android.app.hbbqm.all.R;
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontEditView;
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

public class CreateBabyBinding2 extends CreateBabyBinding  {

    /**
     * Ids take slots 5 to 12. Slots 1 to 4 are not in this table; mapBindings fills them from
     * views carrying binding tags, and these are the views whose tags the constructor clears.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 5);
        sViewsWithIds.put(R.id.tv_name, 6);
        sViewsWithIds.put(R.id.tv_sex, 7);
        sViewsWithIds.put(R.id.tv_birthday, 8);
        sViewsWithIds.put(R.id.tv_relation, 9);
        sViewsWithIds.put(R.id.et_name, 10);
        sViewsWithIds.put(R.id.iv_arrow, 11);
        sViewsWithIds.put(R.id.tv_enter, 12);
    }

    public CreateBabyBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    private CreateBabyBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 gives one observer slot each to enabled (0), errorText (1) and
        // hintText (2), the indices used in onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 3
            , (FontTextView) bindings[1], (FontTextView) bindings[2], (FontEditView) bindings[10]
            , (AppCompatImageView) bindings[11], (AppCompatImageView) bindings[5], (FontTextView) bindings[8]
            , (FontTextView) bindings[12], (FontTextView) bindings[6], (FontTextView) bindings[9]
            , (FontTextView) bindings[4], (FontTextView) bindings[7], (FontTextView) bindings[3]
            );
        this.firstView.setTag(null);
        this.secondView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.fourthView.setTag(null);
        this.fifthView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the invalidate-everything bit; it lies inside all three masks 0x19, 0x1a
                // and 0x1c, so every block runs.
                mDirtyFlags = 0x10L;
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
    public void setViewModel(@Nullable com.cmcc.hbb.android.app.hbbqm.model.CreateBabyViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 marks a new view model and is also inside all three masks, so swapping or
            // clearing the view model recomputes every bound value; a null view model leaves all
            // LiveData slots unregistered.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when the LiveData in an observer slot changes; the slot number says which value
        // it is, and returning true makes the binding request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEnabled((LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelErrorText((LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelHintText((LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    // field id 0 stands for a change of the whole observed value
    private boolean onChangeViewModelEnabled(LiveData<java.lang.Boolean> ViewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorText(LiveData<java.lang.String> ViewModelErrorText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHintText(LiveData<java.lang.String> ViewModelHintText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and zeroed in one locked step, so a change that arrives while the
            // views are being updated sets fresh bits and causes a later pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ViewModelErrorTextGet = null;
        java.lang.Boolean ViewModelEnabledGet = null;
        boolean getViewModelEnabledGet = false;
        com.cmcc.hbb.android.app.hbbqm.model.CreateBabyViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> ViewModelErrorText = null;
        java.lang.String ViewModelHintTextGet = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnabled = null;
        androidx.lifecycle.LiveData<java.lang.String> ViewModelHintText = null;
        android.graphics.drawable.Drawable maleViewAndroidDrawableBtnSexSelectedSecondViewAndroidDrawableBtnSex = null;
        android.graphics.drawable.Drawable femaleViewAndroidDrawableBtnSexFirstViewAndroidDrawableBtnSexSelected = null;

        // 0x19 combines enabled (0x1), view model (0x8) and invalidate (0x10). For example, an
        // errorText change sets only 0x2 and skips this block.
        if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.enabled
                    ViewModelEnabled = viewModel.getEnabled();
                }
                // Points the slot 0 observer at the current LiveData, replacing any earlier
                // registration; passing null drops it.
                updateLiveDataRegistration(0, ViewModelEnabled);

                if (ViewModelEnabled != null) {
                    // read viewModel.enabled.getValue()
                    ViewModelEnabledGet = ViewModelEnabled.getValue();
                }
                // A missing view model, a missing LiveData or a null value all unbox to false,
                // which gives firstView the btn_sex background and secondView btn_sex_selected.
                getViewModelEnabledGet = safeUnbox(ViewModelEnabledGet);
            if ((dirtyFlags & 0x19L) != 0) {
                if(getViewModelEnabledGet) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }

                // exactly one of the two buttons gets the selected background
                maleViewAndroidDrawableBtnSexSelectedSecondViewAndroidDrawableBtnSex = getViewModelEnabledGet ? AppCompatResources.getDrawable(secondView.getContext(), R.drawable.btn_sex) : AppCompatResources.getDrawable(secondView.getContext(), R.drawable.btn_sex_selected);
                femaleViewAndroidDrawableBtnSexFirstViewAndroidDrawableBtnSexSelected = getViewModelEnabledGet ? AppCompatResources.getDrawable(firstView.getContext(), R.drawable.btn_sex_selected) : AppCompatResources.getDrawable(firstView.getContext(), R.drawable.btn_sex);
        }
        // 0x1a adds errorText (0x2) to the view model and invalidate bits. When it misses,
        // ViewModelErrorTextGet stays null but is not applied either, since the write below uses
        // the same mask.
        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.errorText
                    ViewModelErrorText = viewModel.getErrorText();
                }
                updateLiveDataRegistration(1, ViewModelErrorText);

                if (ViewModelErrorText != null) {
                    // read viewModel.errorText.getValue()
                    ViewModelErrorTextGet = ViewModelErrorText.getValue();
                }
        }
        // Same pattern for hintText in slot 2 under mask 0x1c, so a hint change alone touches only
        // this block and its matching write.
        if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.hintText
                    ViewModelHintText = viewModel.getHintText();
                }
                updateLiveDataRegistration(2, ViewModelHintText);

                if (ViewModelHintText != null) {
                    // read viewModel.hintText.getValue()
                    ViewModelHintTextGet = ViewModelHintText.getValue();
                }
        }
        // Views are written only after all values are read, each under the mask that computed its
        // value, so an unchanged value is never overwritten with the null default.
        if ((dirtyFlags & 0x19L) != 0) {
            this.firstView.setBackground(femaleViewAndroidDrawableBtnSexFirstViewAndroidDrawableBtnSexSelected);
            this.secondView.setBackground(maleViewAndroidDrawableBtnSexSelectedSecondViewAndroidDrawableBtnSex);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.fourthView, ViewModelHintTextGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.fifthView, ViewModelErrorTextGet);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.enabled
        flag 1 (0x2L): viewModel.errorText
        flag 2 (0x4L): viewModel.hintText
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.enabled is false
        flag 6 (0x40L): viewModel.enabled is true
        flag 7 (0x80L): viewModel.enabled is false
        flag 8 (0x100L): viewModel.enabled is true
    flag mapping end*/
}
