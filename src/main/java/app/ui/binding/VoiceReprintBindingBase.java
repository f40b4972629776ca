/*
 * Abstract base that NameEditBinding extends. It keeps the name edit field, a group, the avatar, a
 * recycler view, four text views and a top bar as final fields. It also declares the viewModel
 * field that the subclass's setViewModel assigns before it schedules a rebind.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.cmcc.hbb.android.app.hbbqm.model.VoiceReprintViewModel;

public abstract class VoiceReprintBindingBase extends ViewDataBinding {

    public static final int NO_ID = 0;
    public final com.cmcc.hbb.android.app.hbbqm.ui.view.FontEditView nameEdit;
    public final androidx.constraintlayout.widget.Group group;
    public final androidx.appcompat.widget.AppCompatImageView avatar;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView titleText;
    public final com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView headBtnText;
    public final com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView saveText;
    public final com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView backText;
    public final android.view.View topBar;
    /**
     * Written by NameEditBinding.setViewModel and read at the start of each executeBindings pass
     * there; null until the first call.
     */
    public VoiceReprintViewModel viewModel;

    /**
     * Fourteen views come in and nine are kept; imageView, space2, space, mainText and view2 get
     * no field. NameEditBinding passes the tv_title view as mainText, so titleText does not hold
     * that view.
     */
    public VoiceReprintBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , com.cmcc.hbb.android.app.hbbqm.ui.view.FontEditView nameEdit
        , androidx.constraintlayout.widget.Group group
        , androidx.appcompat.widget.AppCompatImageView avatar
        , androidx.appcompat.widget.AppCompatImageView imageView
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.Space space2
        , android.widget.Space space
        , com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView titleText
        , com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView headBtnText
        , com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView saveText
        , com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView backText
        , com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView mainText
        , android.view.View view2
        , android.view.View topBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameEdit = nameEdit;
        this.group = group;
        this.avatar = avatar;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.headBtnText = headBtnText;
        this.saveText = saveText;
        this.backText = backText;
        this.topBar = topBar;
    }
    public abstract void setViewModel(VoiceReprintViewModel viewModel);

}
