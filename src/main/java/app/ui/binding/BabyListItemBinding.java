/*
 * Inflates one baby row and resolves its eight views. inflate builds the layout, optionally
 * attaches it, asks ViewFinder for the children in id order and passes that array to the
 * constructor, which unpacks it by index.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cmcc.hbb.android.app.hbbqm.all.R;
import com.cmcc.hbb.android.app.hbbqm.toast.ViewFinder;
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

/**
 * View binding of item_baby_list (one baby in the parent centre's list): inflate looks up the
 * row's views and fails with the id of the first one missing.
 */
public final class BabyListItemBinding {
    private final ConstraintLayout rootView;
    public final FontTextView etName;
    public final FontTextView btnBoy;
    public final FontTextView btnGirl;
    public final FontTextView tvBirthday;
    public final AppCompatImageView ivBaby;
    public final FontTextView tvModify;
    public final View vLine;
    public final FontTextView btnDelete;

    /**
     * Indexes 0 to 7 follow the ids array in inflate. Reordering one side without the other casts
     * the wrong view or throws ClassCastException.
     */
    private BabyListItemBinding(ConstraintLayout rootView, View[] views) {
        this.rootView = rootView;
        this.etName = (FontTextView) views[0];
        this.btnBoy = (FontTextView) views[1];
        this.btnGirl = (FontTextView) views[2];
        this.tvBirthday = (FontTextView) views[3];
        this.ivBaby = (AppCompatImageView) views[4];
        this.tvModify = (FontTextView) views[5];
        this.vLine = views[6];
        this.btnDelete = (FontTextView) views[7];
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static BabyListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false still uses parent for layout params. Attaching is then done
        // explicitly, which needs a non-null parent.
        View rootView = inflater.inflate(R.layout.item_baby_list, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        int[] ids = {R.id.et_name, R.id.btn_boy, R.id.btn_girl, R.id.tv_birthday, R.id.iv_baby, R.id.tv_modify,
                R.id.v_line, R.id.btn_delete};
        View[] views = ViewFinder.requireChildViews(rootView, ids);
        // The root cast fails if the top element of item_baby_list is not a ConstraintLayout.
        return new BabyListItemBinding((ConstraintLayout) rootView, views);
    }
}
