/*
 * Holds the verify dialog's views, found once in inflate, so the dialog code reads fields instead
 * of searching the view tree. inflate builds the whole layout, takes slide_view from it, and then
 * finds the five other views inside slide_view. rootView is reached only through getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcc.hbb.android.app.hbbqm.all.R;
import com.cmcc.hbb.android.app.hbbqm.toast.ViewFinder;
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

/**
 * View binding of dialog_verify (the parent gate): the two factors, the typed answer, the keypad
 * list, the close button and the panel that shakes on a wrong answer.
 */
public final class DialogVerifyBinding {
    private final ConstraintLayout rootView;
    public final FontTextView tvNumLeft;
    public final FontTextView tvNumRight;
    public final FontTextView tvNumResult;
    public final RecyclerView rvList;
    public final AppCompatImageView ivClose;
    public final ConstraintLayout slideView;

    private DialogVerifyBinding(ConstraintLayout rootView, FontTextView tvNumLeft, FontTextView tvNumRight,
            FontTextView tvNumResult, RecyclerView rvList, AppCompatImageView ivClose, ConstraintLayout slideView) {
        this.rootView = rootView;
        this.tvNumLeft = tvNumLeft;
        this.tvNumRight = tvNumRight;
        this.tvNumResult = tvNumResult;
        this.rvList = rvList;
        this.ivClose = ivClose;
        this.slideView = slideView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogVerifyBinding inflate(LayoutInflater inflater) {
        // There is no parent and attachToRoot is false, so the caller places getRoot() into the
        // dialog window itself.
        View root = inflater.inflate(R.layout.dialog_verify, null, false);
        ConstraintLayout slide = (ConstraintLayout) ViewFinder.requireChildViews(root, R.id.slide_view)[0];
        // These five ids are looked up only under slide_view, so each must sit inside it in the
        // layout. The indexes below assume the views come back in the order the ids are listed.
        View[] views = ViewFinder.requireChildViews(slide, R.id.tv_num_left, R.id.tv_num_right, R.id.tv_num_result,
                R.id.rv_list, R.id.iv_close);
        // Each cast needs the layout's view class to be the field type or a subclass of it;
        // otherwise a ClassCastException is thrown here.
        return new DialogVerifyBinding((ConstraintLayout) root, (FontTextView) views[0], (FontTextView) views[1],
                (FontTextView) views[2], (RecyclerView) views[3], (AppCompatImageView) views[4], slide);
    }
}
