/*
 * Abstract binding for a list screen that holds a recycler view plus a title and subtitle text
 * view. Subclasses find the views and pass them in, and the constructor only stores them after the
 * base class is set up.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

public abstract class IndexListBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;
    public final RecyclerView recyclerView;
    public final FontTextView subtitleView;
    public final FontTextView titleView;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The arguments take the title before the subtitle, the reverse of the field declaration
     * order, so callers must pass them positionally in this order.
     */
    public IndexListBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, FontTextView titleView, FontTextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

}
