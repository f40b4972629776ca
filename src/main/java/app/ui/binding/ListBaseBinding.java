/*
 * Abstract binding base for list screens such as CircleListBinding, holding a back image, a
 * RecyclerView and a content text. It stores those three views and forwards the rest to
 * ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

public abstract class ListBaseBinding extends ViewDataBinding  {

    public static final int DEFAULT_VALUE;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final FontTextView tvContent;

    static {
        DEFAULT_VALUE = 0;
    }

    public ListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView ivBack, RecyclerView rvList, FontTextView tvContent
        , View vCircle) {
        // ViewDataBinding is built first; a subclass passes 0 local fields when it observes
        // nothing.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.rvList = rvList;
        this.tvContent = tvContent;
    }

}
