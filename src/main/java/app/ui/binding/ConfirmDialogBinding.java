/*
 * Data binding for the confirm dialog layout. The public constructor maps the layout's views into
 * an array, and the private one hands four of them to DialogBinding. A dirty flag tracks whether a
 * rebind is pending, though executeBindings binds no values.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cmcc.hbb.android.app.hbbqm.all.R;

public class ConfirmDialogBinding extends DialogBinding {

    public static final SparseIntArray viewIds;


    /**
     * Starts at -1 so that hasPendingBindings is true before the first invalidate; invalidateAll
     * sets it to 1 and executeBindings clears it to 0.
     */
    public long dirtyFlags = -1;

    public ConfirmDialogBinding(DataBindingComponent component, View view) {
        // Five slots: slot 0 is the root, and slots 1 to 4 come from viewIds; for example,
        // iv_close lands in slot 3.
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, null, viewIds));
    }

    // Hands the views mapped from the layout to the base binding.
    private ConfirmDialogBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0 ,
                (AppCompatImageView) bindings[1],
                (AppCompatImageView) bindings[3],
                (Space) bindings[2],
        (AppCompatTextView) bindings[4]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Registering under the dataBinding id lets the data binding library find this binding
        // from its root view.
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
        viewIds.put(R.id.iv_center, 1);
        viewIds.put(R.id.space, 2);
        viewIds.put(R.id.iv_close, 3);
        viewIds.put(R.id.tv_content, 4);
    }
}
