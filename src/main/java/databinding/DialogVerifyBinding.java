package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcc.hbb.android.app.hbbqm.all.R;

/**
 * View holder of dialog_verify (the parent gate, VerifyDialog): the question's two numbers, the typed
 * answer, the digit keypad, the close button and the panel that shakes on a wrong answer.
 */
public final class DialogVerifyBinding {
    private final ConstraintLayout rootView;
    public final AppCompatTextView tvNumLeft;
    public final AppCompatTextView tvNumRight;
    public final AppCompatTextView tvNumResult;
    public final RecyclerView rvList;
    public final AppCompatImageView ivClose;
    public final ConstraintLayout slideView;

    private DialogVerifyBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        tvNumLeft = rootView.findViewById(R.id.tv_num_left);
        tvNumRight = rootView.findViewById(R.id.tv_num_right);
        tvNumResult = rootView.findViewById(R.id.tv_num_result);
        rvList = rootView.findViewById(R.id.rv_list);
        ivClose = rootView.findViewById(R.id.iv_close);
        slideView = rootView.findViewById(R.id.cl_slide);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogVerifyBinding inflate(LayoutInflater inflater) {
        return new DialogVerifyBinding((ConstraintLayout) inflater.inflate(R.layout.dialog_verify, null, false));
    }
}
