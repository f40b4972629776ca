/*
 * Binds the video player layout, which has no data expressions. mapBindings fills 13 slots from
 * the id table. The private constructor casts them to a SurfaceView, a Lottie view, a seek bar,
 * two MoveViews and other views and passes them to AbstractCameraBinding. The binding then tags
 * the root and flags itself for one rebind, which does nothing but clear the flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.cmcc.hbb.android.app.hbbqm.all.R;

public class VideoPlayerBinding extends AbstractCameraBinding  {

    /**
     * Twelve ids in slots 1 to 12. Each slot's view must match the type the constructor casts it
     * to; for example, slot 10 must be an AppCompatSeekBar, or construction throws
     * ClassCastException.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.surface_view, 1);
        sViewsWithIds.put(R.id.lottie_view, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.iv_play, 4);
        sViewsWithIds.put(R.id.space_applaud, 5);
        sViewsWithIds.put(R.id.space_flower, 6);
        sViewsWithIds.put(R.id.iv_gift, 7);
        sViewsWithIds.put(R.id.mv_applaud, 8);
        sViewsWithIds.put(R.id.mv_flower, 9);
        sViewsWithIds.put(R.id.seek_bar, 10);
        sViewsWithIds.put(R.id.tv_time, 11);
        sViewsWithIds.put(R.id.progress_bar, 12);
    }

    public VideoPlayerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    private VideoPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow id name order: iv_back (3), iv_gift (7), iv_play (4), lottie_view (2),
        // the two MoveViews (8, 9), progress_bar (12), seek_bar (10), the spaces (5, 6),
        // surface_view (1) and tv_time (11).
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.MoveView) bindings[8]
            , (com.cmcc.hbb.android.app.hbbqm.ui.view.MoveView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[10]
            , (android.widget.Space) bindings[5]
            , (android.widget.Space) bindings[6]
            , (android.view.SurfaceView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit, since there are no observed fields, matching the 0 local field
                // count.
                mDirtyFlags = 0x1L;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
