/*
 * Concrete binding for the voice content row. A four-entry table maps the content text, line, play
 * and record views to slots 1 to 4, and mapBindings fills a five-slot array with the root at slot
 * 0. The constructor passes the views to ContentPlayBinding in the order that class declares. The
 * dirty flag is the only state: it is read and written under the instance lock, raised by
 * invalidateAll and cleared by executeBindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.cmcc.hbb.android.app.hbbqm.all.R;

public class ContentRecordBinding extends ContentPlayBinding {
    public long dirtyFlags;
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.tv_content, 1);
        viewIds.put(R.id.v_line, 2);
        viewIds.put(R.id.iv_play, 3);
        viewIds.put(R.id.iv_recorde, 4);

    }

    public ContentRecordBinding(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 5, null, viewIds));
    }

    private ContentRecordBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: play (3), record (4),
        // content (1), then line (2). Reordering either side without the other hands the wrong
        // views to the parent.
        super(component, view, 0,
                (AppCompatImageView) bindings[3],
                (AppCompatImageView) bindings[4],
                (AppCompatTextView) bindings[1],
                (View) bindings[2]);

        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);

        // Tagging the root with the dataBinding id lets DataBindingUtil.getBinding on that view
        // return this object.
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

        this.requestRebind();
    }
}
