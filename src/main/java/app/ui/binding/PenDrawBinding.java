/*
 * Binds the pen drawing screen. Seventeen ids map the back, title, voice, pen, space, circle,
 * image, drawing, clear, ok and turn views to slots 1 to 17, and mapBindings fills an
 * eighteen-slot array with the root at slot 0. The private constructor passes the views to
 * MazeDrawBinding. No data is bound; the dirty flag records only whether a rebind is pending and
 * is guarded by the instance lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.cmcc.hbb.android.app.hbbqm.all.R;
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;
import com.cmcc.hbb.android.app.hbbqm.ui.view.MazeDrawView;

public class PenDrawBinding extends MazeDrawBinding {
    public long dirtyFlags;
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.iv_back, 1);

        viewIds.put(R.id.tv_title, 2);
        viewIds.put(R.id.iv_voice, 3);

        viewIds.put(R.id.space_pen, 4);
        viewIds.put(R.id.iv_pen_yellow, 5);
        viewIds.put(R.id.space_pen_yellow, 6);
        viewIds.put(R.id.iv_pen_blue, 7);
        viewIds.put(R.id.space_pen_blue, 8);
        viewIds.put(R.id.iv_pen_red, 9);
        viewIds.put(R.id.space_pen_red, 10);

        viewIds.put(R.id.v_circle_2, 11);
        viewIds.put(R.id.iv_img, 12);

        viewIds.put(R.id.draw_view, 13);

        viewIds.put(R.id.iv_clear, 14);
        viewIds.put(R.id.iv_ok, 15);

        viewIds.put(R.id.iv_turn_left, 16);
        viewIds.put(R.id.iv_turn_right, 17);

    }

    public PenDrawBinding(DataBindingComponent component, View view) {
        // The count of 18 is the seventeen mapped ids plus the root slot; a new id needs both a
        // table entry and a larger count.
        this(component, view, mapBindings(component, view, 18, null, viewIds));
    }

    private PenDrawBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. For example, the pens go
        // blue (7), red (9), yellow (5), and the spaces after voice go 4, 8, 10, 6 for space_pen,
        // space_pen_blue, space_pen_red and space_pen_yellow.
        super(component, view, 0,
                (MazeDrawView) bindings[13],
                (AppCompatImageView) bindings[1],
                (AppCompatImageView) bindings[14],
                (AppCompatImageView) bindings[12],
                (AppCompatImageView) bindings[15],
                (AppCompatImageView) bindings[7],
                (AppCompatImageView) bindings[9],
                (AppCompatImageView) bindings[5],
                (AppCompatImageView) bindings[16],
                (AppCompatImageView) bindings[17],
                (AppCompatImageView) bindings[3],
                (Space) bindings[4],
                (Space) bindings[8],
                (Space) bindings[10],
                (Space) bindings[6],
                (FontTextView) bindings[2],
                (View) bindings[11]);

        // Starts with every bit set; invalidateAll below then sets the flag to 1 and requests the
        // first rebind.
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
        // Returns false because nothing observable is bound, so no field change triggers a rebind.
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
