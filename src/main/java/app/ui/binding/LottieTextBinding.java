/*
 * Concrete binding for a row with an animation view and a name text. lottie_item and tv_name map
 * to slots 1 and 2, mapBindings fills a three-slot array with the root at slot 0, and the three
 * views go to LottieTextBaseBinding. No data is bound: invalidateAll raises the dirty flag and
 * requests a rebind, and executeBindings just clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.cmcc.hbb.android.app.hbbqm.all.R;
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

public class LottieTextBinding extends LottieTextBaseBinding {
    public long dirtyFlags;
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.lottie_item, 1);
        // LottieItemBinding2 maps the same two ids in its own table, so editing this table leaves
        // that one unchanged.
        viewIds.put(R.id.tv_name, 2);

    }

    public LottieTextBinding(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 3, null, viewIds));
    }

    private LottieTextBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (ConstraintLayout) bindings[0],
                (LottieAnimationView) bindings[1],
                (FontTextView) bindings[2]);

        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);

        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until the first executeBindings, because both the
            // constructor and invalidateAll leave the flag non-zero.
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

        this.requestRebind();
    }
}
