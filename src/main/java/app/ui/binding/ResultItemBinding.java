/*
 * Plain holder for a result item view: the root ConstraintLayout, an icon and two text views. All
 * four are final and set only by the constructor; there is no inflate or binding logic, so callers
 * build it from views they have already found.
 */
package app.ui.binding;

public final class ResultItemBinding {


    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final androidx.appcompat.widget.AppCompatImageView icon;
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    public final androidx.appcompat.widget.AppCompatTextView subText;

    public ResultItemBinding(
        androidx.constraintlayout.widget.ConstraintLayout root
        , androidx.appcompat.widget.AppCompatImageView icon
        , androidx.appcompat.widget.AppCompatTextView titleText
        , androidx.appcompat.widget.AppCompatTextView subText
    ) {
        this.root = root;
        this.icon = icon;
        this.titleText = titleText;
        this.subText = subText;
    }
}
