/*
 * Plain holder for a list page's root layout, its RecyclerView and its title text. Unlike the
 * other bindings it extends nothing and simply keeps the three views passed to its constructor.
 */
package app.ui.binding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ListPageBinding {
    public final ConstraintLayout root;

    public final RecyclerView recyclerView;

    public final AppCompatTextView titleText;

    public ListPageBinding(ConstraintLayout root, RecyclerView recyclerView,
                            AppCompatTextView titleText) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }
}
