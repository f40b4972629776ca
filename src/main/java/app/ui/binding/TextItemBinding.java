/*
 * Plain holder for a text item view's root layout, icon and text view.
 */
package app.ui.binding;

public final class TextItemBinding {


    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final androidx.appcompat.widget.AppCompatImageView icon;
    public final androidx.appcompat.widget.AppCompatTextView textView;

    /**
     * Takes two text views; only the last one, textView, is stored, and view is not kept in any
     * field.
     */
    public TextItemBinding(
        androidx.constraintlayout.widget.ConstraintLayout root
        , androidx.appcompat.widget.AppCompatImageView icon
        , androidx.appcompat.widget.AppCompatTextView view
        , androidx.appcompat.widget.AppCompatTextView textView
    ) {
        this.root = root;
        this.icon = icon;
        this.textView = textView;
    }
}
