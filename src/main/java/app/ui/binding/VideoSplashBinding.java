/*
 * Binds the video splash layout. The ids video, iv and tv_skip map to slots 1 to 3, mapBindings
 * fills a four-slot array with the root at slot 0, and the views go to VideoSkipBinding. No data
 * is bound, and the dirty flag, kept under the instance lock, is the only state.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.cmcc.hbb.android.app.hbbqm.all.R;

public class VideoSplashBinding extends VideoSkipBinding {
    public long dirtyFlags;
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.video, 1);
        viewIds.put(R.id.iv, 2);
        viewIds.put(R.id.tv_skip, 3);

    }

    public VideoSplashBinding(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 4, null, viewIds));
    }

    private VideoSplashBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The video is in slot 1 but is the parent's last argument, after the image (2) and the
        // skip text (3). The root cast below requires the layout's top view to be a
        // ConstraintLayout.
        super(component, view, 0,
                (AppCompatImageView) bindings[2],
                (AppCompatTextView) bindings[3],
                (VideoView) bindings[1]);

        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);

        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        // The library schedules a rebind pass that later calls executeBindings, which clears the
        // flag.
        this.requestRebind();
    }
}
