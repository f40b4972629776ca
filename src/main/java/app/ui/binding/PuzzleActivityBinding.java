/*
 * Data binding for the puzzle screen layout. The public constructor maps twelve slots from the
 * root view, and the private one passes eleven views to PuzzleLayoutBinding in that class's
 * argument order. A dirty flag marks a pending rebind, which executeBindings simply clears.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cmcc.hbb.android.app.hbbqm.all.R;
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;
import com.cmcc.hbb.android.app.hbbqm.ui.view.PuzzleImageView;
import com.cmcc.hbb.android.app.hbbqm.ui.view.PuzzleLineView;

public class PuzzleActivityBinding extends PuzzleLayoutBinding {

    public static final SparseIntArray viewIds;


    /**
     * Begins at -1 so that a pending binding is reported before invalidateAll sets it to 1;
     * executeBindings returns it to 0.
     */
    public long dirtyFlags = -1;

    public PuzzleActivityBinding(DataBindingComponent component, View view) {
        // Twelve slots: slot 0 is the root ConstraintLayout, and slots 1 to 11 take the ids listed
        // in viewIds.
        this(component, view, ViewDataBinding.mapBindings(component, view, 12, null, viewIds));
    }

    // Hands the views mapped from the layout to the base binding.
    private PuzzleActivityBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Slot order differs from argument order; for example, iv_img in slot 5 is passed second
        // and tv_title in slot 2 is passed ninth, so edits to viewIds must keep these indexes in
        // step.
        super(component, view, 0


                , (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[5], (AppCompatImageView) bindings[4], (AppCompatImageView) bindings[10], (AppCompatImageView) bindings[11], (AppCompatImageView) bindings[3], (PuzzleLineView) bindings[6], (PuzzleImageView) bindings[9], (FontTextView) bindings[2], (View) bindings[7], (View) bindings[8]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Lets the data binding library find this binding again from its root view.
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
        viewIds.put(R.id.iv_back, 1);
        viewIds.put(R.id.tv_title, 2);
        viewIds.put(R.id.iv_voice, 3);
        viewIds.put(R.id.iv_middle, 4);
        viewIds.put(R.id.iv_img, 5);
        viewIds.put(R.id.line_view, 6);
        viewIds.put(R.id.v_left, 7);
        viewIds.put(R.id.v_right, 8);
        viewIds.put(R.id.puzzle_image, 9);
        viewIds.put(R.id.iv_turn_left, 10);
        viewIds.put(R.id.iv_turn_right, 11);
    }
}
