/*
 * Data binding for a list screen layout. Three views are mapped from the root and handed to
 * IndexListBinding: the list first, then two text views. A dirty flag reports pending rebinds,
 * which executeBindings clears without binding values.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcc.hbb.android.app.hbbqm.all.R;
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

public class RecordListBinding extends IndexListBinding {

    public static final SparseIntArray viewIds;


    /**
     * -1 at the start means hasPendingBindings is true until executeBindings sets it to 0.
     */
    public long dirtyFlags = -1;

    public RecordListBinding(DataBindingComponent component, View view) {
        // Four slots: the root ConstraintLayout in slot 0, and rv_list, tv_recorde and tv_start in
        // slots 1 to 3.
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, viewIds));
    }

    // Hands the views mapped from the layout to the base binding.
    private RecordListBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view,

                0
                , (RecyclerView) bindings[1], (FontTextView) bindings[2], (FontTextView) bindings[3]);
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
        // No observable fields are tracked, so a field change never triggers a rebind.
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
        viewIds.put(R.id.rv_list, 1);
        viewIds.put(R.id.tv_recorde, 2);
        viewIds.put(R.id.tv_start, 3);

    }
}
