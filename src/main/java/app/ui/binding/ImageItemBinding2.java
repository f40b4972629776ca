/*
 * Plain holder for an item view's root layout, its icon and its badge image, filled once through
 * the constructor; it has no data binding logic and no inflate helper.
 */
package app.ui.binding;

public final class ImageItemBinding2 {


    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final androidx.appcompat.widget.AppCompatImageView icon;
    public final androidx.appcompat.widget.AppCompatImageView badge;

    public ImageItemBinding2(
        androidx.constraintlayout.widget.ConstraintLayout root
        , androidx.appcompat.widget.AppCompatImageView icon
        , androidx.appcompat.widget.AppCompatImageView badge
    ) {
        this.root = root;
        this.icon = icon;
        this.badge = badge;
    }
}
