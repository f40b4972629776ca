/*
 * Plain view holder, not a data binding, that keeps a root layout, an icon, a list and one extra
 * view, with kind telling which of two layouts produced it. The two constructors differ only in
 * argument order: overload resolution picks kind 0 when an image comes before the list, and kind 1
 * when a FontTextView follows it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcc.hbb.android.app.hbbqm.all.R;
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

public final class ListItemHolder {
	/** 0 for the layout with an edit image, 1 for the layout with a text view */
	public final int kind;

	@NonNull
	public final ConstraintLayout root;

	@NonNull
	public final AppCompatImageView icon;

	@NonNull
	public final RecyclerView list;

	/**
	 * Typed as Object because its class depends on kind: it is an AppCompatImageView for kind 0
	 * and a FontTextView for kind 1, so check kind before casting.
	 */
	public final Object extra;

	@NonNull
	public ConstraintLayout getRoot() {
		switch (kind){
			case 0:
				return root;
			default:
				return root;
		}
	}

	public ListItemHolder(
			@NonNull ConstraintLayout root,
			@NonNull AppCompatImageView icon,
			@NonNull AppCompatImageView edit,
			@NonNull RecyclerView list
	) {
		this.kind = 0;
		this.root = root;
		this.icon = icon;
		this.extra = edit;
		this.list = list;
	}

	public ListItemHolder(
			@NonNull ConstraintLayout root,
			@NonNull AppCompatImageView icon,
			@NonNull RecyclerView list,
			@NonNull FontTextView introduction
	) {
		this.kind = 1;
		this.root = root;
		this.icon = icon;
		this.list = list;
		this.extra = introduction;
	}

	/** The change-voice dialog's layout (kind 0): title icon, close button, voice list. */
	@NonNull
	public static ListItemHolder inflate(@NonNull LayoutInflater inflater) {
		// With a null parent, the view comes back detached; the cast below requires the layout's
		// root to be a ConstraintLayout.
		View root = inflater.inflate(R.layout.dialog_change_voice, null, false);
		AppCompatImageView icon = root.findViewById(R.id.iv_icon);
		AppCompatImageView close = root.findViewById(R.id.iv_close);
		RecyclerView list = root.findViewById(R.id.rv_list);
		return new ListItemHolder((ConstraintLayout) root, icon, close, list);
	}

}
