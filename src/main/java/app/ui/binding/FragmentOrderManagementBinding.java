/*
 * Hand-written view binding for the order management fragment. inflate builds the layout, looks up
 * four required child views in a fixed order, and returns a holder of the root, back button, list
 * and title. A missing view stops the chain, and the method throws with the resource name of the
 * id it was looking up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcc.hbb.android.app.hbbqm.all.R;
import com.cmcc.hbb.android.app.hbbqm.toast.ViewFinder;
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

public final class FragmentOrderManagementBinding {
	public final ConstraintLayout root;

	public final AppCompatImageView backButton;
	public final RecyclerView listView;
	public final FontTextView titleView;

	public FragmentOrderManagementBinding(ConstraintLayout root, AppCompatImageView backButton,
										   AppCompatImageView centerView, RecyclerView listView,
										   FontTextView titleView) {
		this.root = root;
		this.backButton = backButton;
		this.listView = listView;
		this.titleView = titleView;
	}

	public static FragmentOrderManagementBinding inflate(LayoutInflater inflater,
														 ViewGroup parent, boolean attachToParent) {
		// Passing the parent with false gives the layout params from the parent without attaching
		// the view. Attaching is done by hand below, so attachToParent set to true requires a
		// non-null parent.
		final View rootView = inflater.inflate(R.layout.fragment_order_management, parent, false);
		if (attachToParent) {
			parent.addView(rootView);
		}
		// id always holds the id currently being looked up, so it names whichever view came back
		// null. For example, if iv_back is found but iv_center is missing, id stays at iv_center
		// and the message ends with that resource name.
		int id = R.id.iv_back;
		AppCompatImageView backButton = (AppCompatImageView) ViewFinder.findChildViewById(rootView, R.id.iv_back);
		if (backButton != null) {
			id = R.id.iv_center;
			AppCompatImageView centerView = (AppCompatImageView) ViewFinder.findChildViewById(rootView, R.id.iv_center);
			if (centerView != null) {
				id = R.id.rv_list;
				RecyclerView rvList = (RecyclerView) ViewFinder.findChildViewById(rootView, R.id.rv_list);
				if (rvList != null) {
					id = R.id.tv_title;
					FontTextView tvTitle = (FontTextView) ViewFinder.findChildViewById(rootView, R.id.tv_title);
					if (tvTitle != null) {
						// The root cast requires the layout's top view to be a ConstraintLayout.
						return new FragmentOrderManagementBinding((ConstraintLayout) rootView, backButton, centerView, rvList, tvTitle);
					}
				}
			}
		}
		String missingId;
		missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
