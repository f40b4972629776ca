package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.cmcc.hbb.android.app.hbbqm.all.R;

/**
 * Binds the view model's finished LiveData to the visibility of eighthImage and ninthImage. Every
 * other view is only looked up and handed to the base class.
 */
public class FollowReadBindingImpl extends FollowReadBaseBinding  {

    public static final SparseIntArray sViewIds;
    static {
        // Maps layout view ids to slots in the array built by mapBindings. Slots 0 to 2 are not
        // listed here: they are found by view tag, which is why the constructor clears the tags on
        // the root and on both images.
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.iv_img_left, 3);
        sViewIds.put(R.id.iv_back, 4);
        sViewIds.put(R.id.iv_img_right, 5);
        sViewIds.put(R.id.iv_play, 6);
        sViewIds.put(R.id.tv_content, 7);
        sViewIds.put(R.id.iv_play_top, 8);
        sViewIds.put(R.id.bottom, 9);
        sViewIds.put(R.id.iv_arrow_left, 10);
        sViewIds.put(R.id.iv_voice, 11);
        sViewIds.put(R.id.iv_user_voice, 12);
        sViewIds.put(R.id.space_star, 13);
        sViewIds.put(R.id.iv_star_1, 14);
        sViewIds.put(R.id.iv_star_2, 15);
        sViewIds.put(R.id.iv_star_3, 16);
        sViewIds.put(R.id.group_star, 17);
        sViewIds.put(R.id.iv_arrow_right, 18);
        sViewIds.put(R.id.iv_ok, 19);
    }
    /**
     * Starts with every bit set, so a binding is pending until the first executeBindings. Bits:
     * 0x1 finished changed, 0x2 view model replaced, 0x4 invalidate all.
     */
    public long mDirtyFlags = -1L;
    public FollowReadBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 20 must stay one past the highest slot used (19), or mapBindings has no room for it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, sViewIds));
    }
    private FollowReadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: viewModel.finished, under id 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.Group) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (android.widget.Space) bindings[13]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.FontEnTextView) bindings[7]
            );
        // The tags were only needed to locate these views during mapBindings.
        this.eighthImage.setTag(null);
        this.ninthImage.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, dropping any pending 0x1 or 0x2 bit. That is
                // harmless because 0x4 alone falls inside the 0x7 mask and recomputes everything.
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
    public void setViewModel(com.cmcc.hbb.android.app.hbbqm.model.FollowReadViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // local field 0 is viewModel.finished
            case 0 :
                // Only fieldId 0, a change to the whole LiveData value, marks the binding dirty.
                // Any other id returns false and requests no rebind.
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the same lock the setters use. A change that arrives during
            // this pass sets a new bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFinished = null;
        java.lang.Boolean viewModelFinishedValue = null;
        boolean viewModelFinishedGetValue = false;
        int eighthImageVisibility = 0;
        int ninthImageVisibility = 0;

        com.cmcc.hbb.android.app.hbbqm.model.FollowReadViewModel viewModel = viewModel;

        // 0x7 covers finished (0x1), view model (0x2) and invalidate all (0x4).
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.finished
                    viewModelFinished = viewModel.getFinished();
                }
                // Registers again on every pass. With a null model this registers null, so the
                // previous model's LiveData stops triggering rebinds.
                updateLiveDataRegistration(0, viewModelFinished);


                if (viewModelFinished != null) {
                    // read viewModel.finished.getValue()
                    viewModelFinishedValue = viewModelFinished.getValue();
                }
                // A null model, a null LiveData and an unset value all unbox to false. That leaves
                // eighthImage visible and ninthImage invisible.
                viewModelFinishedGetValue = safeUnbox(viewModelFinishedValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelFinishedGetValue) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // once finished, the eighth image is hidden and the ninth is shown
                eighthImageVisibility = ((viewModelFinishedGetValue) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                // INVISIBLE rather than GONE, so each image keeps its space in the layout while
                // hidden.
                ninthImageVisibility = ((viewModelFinishedGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Uses the same mask, so a pass with no relevant bit leaves both views untouched.
            this.eighthImage.setVisibility(eighthImageVisibility);
            this.ninthImage.setVisibility(ninthImageVisibility);
        }
    }
}
