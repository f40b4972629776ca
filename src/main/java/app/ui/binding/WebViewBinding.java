/*
 * Data binding for a layout holding a web view and a back image. The root maps into three slots,
 * the back image and the web view are handed to WebViewBinding2, and a dirty flag marks pending
 * rebinds that executeBindings clears.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cmcc.hbb.android.app.hbbqm.all.R;
import com.cmcc.hbb.android.app.hbbqm.ui.view.X5WebView;

public class WebViewBinding extends WebViewBinding2 {

    public static final SparseIntArray viewIds;


    /**
     * Starts at -1 so that a binding is pending at creation; invalidateAll sets it to 1 and
     * executeBindings sets it to 0.
     */
    public long dirtyFlags = -1;

    public WebViewBinding(DataBindingComponent component, View view) {
        // Slot 0 is the root ConstraintLayout; x5_web fills slot 1 and iv_back fills slot 2.
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, viewIds));
    }

    // Hands the views mapped from the layout to the base binding.
    private WebViewBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The back image in slot 2 is passed before the web view in slot 1, matching the base
        // constructor's argument order.
        super(component, view, 0 , (AppCompatImageView) bindings[2], (X5WebView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);

        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {
            return dirtyFlags != 0;
        }

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object o, int i1) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.x5_web, 1);
        viewIds.put(R.id.iv_back, 2);
    }
}
