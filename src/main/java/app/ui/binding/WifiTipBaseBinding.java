/*
 * Abstract binding base for a layout with a check image and three text views, kept as public final
 * fields for subclasses and callers. It only stores views once ViewDataBinding is built.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

public abstract class WifiTipBaseBinding extends ViewDataBinding  {

    public static final int DEFAULT_VALUE;
    @NonNull
    public final AppCompatImageView ivCheck;
    @NonNull
    public final FontTextView rbDefault;
    @NonNull
    public final FontTextView tvContinue;
    @NonNull
    public final FontTextView tvOpenWifi;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Five views come in, in the order ivCheck, rbDefault, tvContent, tvContinue, tvOpenWifi,
     * which WifiTipBinding must follow.
     */
    public WifiTipBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView ivCheck, FontTextView rbDefault, FontTextView tvContent
        , FontTextView tvContinue, FontTextView tvOpenWifi) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCheck = ivCheck;
        this.rbDefault = rbDefault;
        this.tvContinue = tvContinue;
        this.tvOpenWifi = tvOpenWifi;
    }

}
