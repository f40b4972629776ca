/*
 * Binds the close-dialog layout: the root and one close image are looked up once through a fixed
 * id-to-slot table, passed to CloseImageBinding, and the binding registers itself on the root
 * view. No data is bound, so the dirty flag is the only state: the constructor sets it,
 * invalidateAll raises it and requests a rebind, and executeBindings clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.cmcc.hbb.android.app.hbbqm.all.R;

public class CloseDialogBinding extends CloseImageBinding {
	public long dirtyFlags;
	public static final SparseIntArray viewIds = new SparseIntArray();

	static {
		viewIds.put(R.id.iv_close, 1);

	}

	public CloseDialogBinding(DataBindingComponent component, View view) {
		// The count is two: slot 0 holds the root and slot 1 holds iv_close, as the table above
		// assigns.
		this(component, view, mapBindings(component, view, 2, null, viewIds));
	}

	private CloseDialogBinding(DataBindingComponent component, View view, Object[] bindings) {
		super(component, view, 0,
				(AppCompatImageView) bindings[1]);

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

		this.requestRebind();
	}
}
