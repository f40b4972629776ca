/*
 * Holds the account screen's views as final fields. Three of them are renamed from their
 * arguments, so match arguments to fields by the assignments when tracing a constructor call.
 */
package app.ui.binding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

/**
 * Plain holder of fragment_account's views, in the order AccountFragment passes them.
 */
public final class FragmentAccountBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView avatarView;
    public final AppCompatImageView ivBack;
    public final AppCompatImageView ivHeadVip;
    public final FontTextView tvLogOff;
    public final FontTextView tvLogOut;
    public final FontTextView babyNameText;
    public final AppCompatTextView phoneText;

    /**
     * Four arguments in a row are AppCompatImageView, so their order must match the caller's
     * exactly.
     */
    public FragmentAccountBinding(ConstraintLayout root, AppCompatImageView ivBaby, AppCompatImageView ivBack,
            AppCompatImageView ivCenter, AppCompatImageView ivHeadVip, FontTextView tvLogOff,
            FontTextView tvLogOut, FontTextView tvName, AppCompatTextView tvPhone) {
        this.root = root;
        // Argument ivBaby becomes field avatarView.
        this.avatarView = ivBaby;
        this.ivBack = ivBack;
        this.ivHeadVip = ivHeadVip;
        this.tvLogOff = tvLogOff;
        this.tvLogOut = tvLogOut;
        // Argument tvName becomes babyNameText, and tvPhone becomes phoneText.
        this.babyNameText = tvName;
        this.phoneText = tvPhone;
    }
}
