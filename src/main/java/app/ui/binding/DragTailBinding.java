/*
 * Binds the drag-the-tail puzzle screen. Thirty-five view ids map to slots 1 to 35, and
 * mapBindings fills a 36-slot array with the root at slot 0. The private constructor passes the
 * views to PuzzleLayoutBaseBinding in that class's parameter order. The screen has four numbered
 * sets, each with an item image, sign image, tail image, TailView, drag layout and drag view, plus
 * back, voice, turn and title views. No data is bound; the dirty flag records only whether a
 * rebind is pending, and it is read and written under the instance lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;

import com.cmcc.hbb.android.app.hbbqm.all.R;
import com.cmcc.hbb.android.app.hbbqm.ui.view.DragLayout;
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;
import com.cmcc.hbb.android.app.hbbqm.ui.view.TailView;

public class DragTailBinding extends PuzzleLayoutBaseBinding {
	public long dirtyFlags;
	/**
	 * Each entry maps a layout id to its slot in the array that mapBindings returns. Slots must be
	 * unique and below the count passed to mapBindings.
	 */
	public static final SparseIntArray viewIds = new SparseIntArray();

	static {
		viewIds.put(R.id.iv_back, 1);
		viewIds.put(R.id.tv_title, 2);

		viewIds.put(R.id.iv_voice, 3);

		viewIds.put(R.id.space_start, 4);
		viewIds.put(R.id.iv_tail_1, 5);
		viewIds.put(R.id.iv_tail_2, 6);
		viewIds.put(R.id.iv_tail_3, 7);
		viewIds.put(R.id.iv_tail_4, 8);
		viewIds.put(R.id.space_end, 9);

		viewIds.put(R.id.iv_item_1, 10);
		viewIds.put(R.id.iv_item_2, 11);
		viewIds.put(R.id.iv_item_3, 12);
		viewIds.put(R.id.iv_item_4, 13);
		viewIds.put(R.id.tail_1, 14);
		viewIds.put(R.id.tail_2, 15);
		viewIds.put(R.id.tail_3, 16);
		viewIds.put(R.id.tail_4, 17);
		viewIds.put(R.id.iv_sign_1, 18);
		viewIds.put(R.id.iv_sign_2, 19);
		viewIds.put(R.id.iv_sign_3, 20);
		viewIds.put(R.id.iv_sign_4, 21);
		viewIds.put(R.id.drag_1, 22);
		viewIds.put(R.id.dv_1, 23);
		viewIds.put(R.id.drag_2, 24);
		viewIds.put(R.id.dv_2, 25);
		viewIds.put(R.id.drag_3, 26);
		viewIds.put(R.id.dv_3, 27);
		viewIds.put(R.id.drag_4, 28);
		viewIds.put(R.id.dv_4, 29);

		viewIds.put(R.id.iv_turn_left, 30);
		viewIds.put(R.id.iv_turn_right, 31);

		viewIds.put(R.id.group_1, 32);
		viewIds.put(R.id.group_2, 33);
		viewIds.put(R.id.group_3, 34);
		viewIds.put(R.id.group_4, 35);

	}

	public DragTailBinding(DataBindingComponent component, View view) {
		// The count of 36 is the 35 mapped ids plus slot 0 for the root. Adding a view needs both
		// a new table entry and a larger count; otherwise its index falls outside the array.
		this(component, view, mapBindings(component, view, 36, null, viewIds));
	}

	private DragTailBinding(DataBindingComponent component, View view, Object[] bindings) {
		// Arguments follow the parent constructor's parameter order rather than slot order: the
		// drag layouts in slots 22, 24, 26 and 28 come first, and the title in slot 2 comes last.
		// Many arguments share the type AppCompatImageView, so swapping two of them passes every
		// cast and still hands the wrong view to the parent.
		super(component, view, 0,
				(DragLayout) bindings[22],
				(DragLayout) bindings[24],
				(DragLayout) bindings[26],
				(DragLayout) bindings[28],
				(AppCompatImageView) bindings[1],
				(AppCompatImageView) bindings[3],
				(AppCompatImageView) bindings[30],
				(AppCompatImageView) bindings[31],
				(Group) bindings[32],
				(Group) bindings[33],
				(Group) bindings[34],
				(Group) bindings[35],
				(AppCompatImageView) bindings[10],
				(AppCompatImageView) bindings[11],
				(AppCompatImageView) bindings[12],
				(AppCompatImageView) bindings[13],
				(AppCompatImageView) bindings[18],
				(AppCompatImageView) bindings[19],
				(AppCompatImageView) bindings[20],
				(AppCompatImageView) bindings[21],
				(AppCompatImageView) bindings[5],
				(AppCompatImageView) bindings[6],
				(AppCompatImageView) bindings[7],
				(AppCompatImageView) bindings[8],
				(AppCompatImageView) bindings[23],
				(AppCompatImageView) bindings[25],
				(AppCompatImageView) bindings[27],
				(AppCompatImageView) bindings[29],
				(Space) bindings[9],
				(Space) bindings[4],
				(TailView) bindings[14],
				(TailView) bindings[15],
				(TailView) bindings[16],
				(TailView) bindings[17],
				(FontTextView) bindings[2]);

		// Every bit is set until invalidateAll below replaces the value with 1, so
		// hasPendingBindings reports true from construction. The root cast on the next line
		// requires the layout root to be a ConstraintLayout.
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
		// No observable fields are registered, so no field change ever triggers a rebind.
		return false;
	}

	@Override
	public void executeBindings() {
		synchronized (this) {
			// No expressions are bound, so a rebind only clears the flag, after which
			// hasPendingBindings returns false.
			this.dirtyFlags = 0L;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			this.dirtyFlags = 1L;
		}

		// This runs after the lock is released; the library schedules a pass that leads to
		// executeBindings.
		this.requestRebind();
	}
}
