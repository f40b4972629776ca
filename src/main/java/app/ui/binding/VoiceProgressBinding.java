/*
 * Abstract binding for a voice progress layout. It stores a group, two side icons, a progress bar,
 * a percentage text and two styled texts as final fields. It also declares a viewModel field and
 * leaves setViewModel to a subclass.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.cmcc.hbb.android.app.hbbqm.model.VoiceReprintViewModel;

public abstract class VoiceProgressBinding extends ViewDataBinding {

    public static final int NO_ID = 0;
    public final androidx.constraintlayout.widget.Group group;
    public final androidx.appcompat.widget.AppCompatImageView iconLeft;
    public final androidx.appcompat.widget.AppCompatImageView iconRight;
    public final android.widget.ProgressBar progressBar;
    public final androidx.appcompat.widget.AppCompatTextView percentText;
    public final com.cmcc.hbb.android.app.hbbqm.ui.view.FontEnTextView englishText;
    public final com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView titleText;
    /**
     * Public and not final; nothing in this class assigns it, so it starts as null.
     */
    public VoiceReprintViewModel viewModel;

    /**
     * Nine views come in and seven are kept: imageView2 and mainText are accepted but not stored.
     */
    public VoiceProgressBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Group group
        , androidx.appcompat.widget.AppCompatImageView imageView2
        , androidx.appcompat.widget.AppCompatImageView iconLeft
        , androidx.appcompat.widget.AppCompatImageView iconRight
        , android.widget.ProgressBar progressBar
        , androidx.appcompat.widget.AppCompatTextView percentText
        , com.cmcc.hbb.android.app.hbbqm.ui.view.FontEnTextView englishText
        , com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView mainText
        , com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.group = group;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.progressBar = progressBar;
        this.percentText = percentText;
        this.englishText = englishText;
        this.titleText = titleText;
    }
    public abstract void setViewModel(VoiceReprintViewModel viewModel);

}
