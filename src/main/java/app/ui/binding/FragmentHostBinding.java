/*
 * Abstract binding for a screen made of an image view and a fragment container. It exposes both as
 * final fields and leaves setViewModel to a subclass, which decides how the VoiceReprintViewModel
 * is stored and used.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.cmcc.hbb.android.app.hbbqm.model.VoiceReprintViewModel;

public abstract class FragmentHostBinding extends ViewDataBinding {

    public static final int NO_ID = 0;
    public final androidx.appcompat.widget.AppCompatImageView imageView;
    public final androidx.fragment.app.FragmentContainerView fragmentContainer;

    public FragmentHostBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView imageView
        , androidx.fragment.app.FragmentContainerView fragmentContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.fragmentContainer = fragmentContainer;
    }
    public abstract void setViewModel(VoiceReprintViewModel viewModel);

}
