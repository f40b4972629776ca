/*
 * Plain holder for a root ConstraintLayout, an image view and a RecyclerView. It does no inflation
 * or lookup, so the caller must supply views already found in the tree.
 */
package app.ui.binding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerPanelBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView imageView;

  public final RecyclerView recyclerView;

  public RecyclerPanelBinding(ConstraintLayout rootView, AppCompatImageView imageView,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
  }
}
