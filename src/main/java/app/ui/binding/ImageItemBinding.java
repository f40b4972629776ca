/*
 * Plain holder that pairs a ConstraintLayout root with one image view; callers supply both views,
 * and the class does no lookup or inflation.
 */
package app.ui.binding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageItemBinding {
    public final ConstraintLayout root;

    public final AppCompatImageView image;
    public ImageItemBinding(ConstraintLayout root, AppCompatImageView image) {
        this.root = root;
        this.image = image;
    }

}
