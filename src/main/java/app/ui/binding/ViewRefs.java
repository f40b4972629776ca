/*
 * Immutable holder for four views of one layout (a root and a content container, an icon and a
 * text view), so callers can pass them around as one object. It does no lookup or binding itself.
 */
package app.ui.binding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

public final class ViewRefs {
    public final ConstraintLayout rootView;
    public final ConstraintLayout contentView;
    public final AppCompatImageView iconView;
    public final FontTextView textView;
    public ViewRefs(ConstraintLayout rootView, ConstraintLayout contentView, AppCompatImageView iconView, FontTextView textView){
        this.rootView = rootView;
        this.contentView = contentView;
        this.iconView = iconView;
        this.textView = textView;
    }
}
