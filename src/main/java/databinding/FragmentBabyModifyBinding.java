/*
 * Groups the views of the baby-profile editing screen so the fragment can reach them as fields.
 * Nothing is inflated or looked up here: the caller finds every view and passes them all to the
 * constructor.
 */
package databinding;

import android.view.View;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

/**
 * Plain holder of fragment_baby_modify's views, in the order BabyModifyFragment passes them.
 */
public final class FragmentBabyModifyBinding {
    public final ConstraintLayout root;
    public final FontTextView btnBoy;
    public final FontTextView btnGirl;
    public final AppCompatEditText etName;
    public final AppCompatImageView ivBaby;
    public final AppCompatImageView ivBack;
    public final FontTextView tvHead;
    public final FontTextView tvLimitInfo;
    public final FontTextView tvSave;
    public final FontTextView tvShowBirthday;

    /**
     * Most parameters share the type FontTextView, so two arguments passed in the wrong order
     * still compile and put the wrong view in a field. The arguments must follow exactly the order
     * of this parameter list.
     */
    public FragmentBabyModifyBinding(ConstraintLayout root, FontTextView btnBoy, FontTextView btnGirl,
            ConstraintLayout clBaby, AppCompatEditText etName, AppCompatImageView ivBaby,
            AppCompatImageView ivBack, FontTextView tvBirthday, FontTextView tvHead, FontTextView tvLimitInfo,
            FontTextView tvName, FontTextView tvSave, FontTextView tvSex, FontTextView tvShowBirthday,
            View vLine) {
        this.root = root;
        this.btnBoy = btnBoy;
        this.btnGirl = btnGirl;
        this.etName = etName;
        this.ivBaby = ivBaby;
        this.ivBack = ivBack;
        this.tvHead = tvHead;
        this.tvLimitInfo = tvLimitInfo;
        this.tvSave = tvSave;
        this.tvShowBirthday = tvShowBirthday;
    }
}
