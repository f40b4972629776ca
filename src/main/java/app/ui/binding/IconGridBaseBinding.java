/*
 * Abstract binding base that holds twelve image views and two Space views of one grid layout as
 * public final fields, so subclasses and callers reach them without looking views up again. The
 * constructor only forwards the binding component, root and local field count to ViewDataBinding
 * and then stores each view. Subclasses decide which mapped view fills which parameter.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class IconGridBaseBinding extends ViewDataBinding  {

    @NonNull
    public final AppCompatImageView icon1;
    @NonNull
    public final AppCompatImageView icon2;
    @NonNull
    public final AppCompatImageView icon3;
    @NonNull
    public final AppCompatImageView icon4;
    @NonNull
    public final AppCompatImageView icon5;
    @NonNull
    public final AppCompatImageView icon6;
    @NonNull
    public final AppCompatImageView icon7;
    @NonNull
    public final AppCompatImageView icon8;
    @NonNull
    public final AppCompatImageView icon9;
    @NonNull
    public final AppCompatImageView icon10;
    @NonNull
    public final AppCompatImageView icon11;
    @NonNull
    public final AppCompatImageView icon12;
    @NonNull
    public final Space spaceStart;
    @NonNull
    public final Space spaceEnd;
    /**
     * Parameter order is the contract with subclasses: icon1 to icon12 in order, then spaceStart
     * and spaceEnd. A view passed in the wrong position lands in the wrong field with no error.
     */
    public IconGridBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView icon1, AppCompatImageView icon2, AppCompatImageView icon3
        , AppCompatImageView icon4, AppCompatImageView icon5, AppCompatImageView icon6
        , AppCompatImageView icon7, AppCompatImageView icon8, AppCompatImageView icon9
        , AppCompatImageView icon10, AppCompatImageView icon11, AppCompatImageView icon12
        , Space spaceStart, Space spaceEnd) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.icon5 = icon5;
        this.icon6 = icon6;
        this.icon7 = icon7;
        this.icon8 = icon8;
        this.icon9 = icon9;
        this.icon10 = icon10;
        this.icon11 = icon11;
        this.icon12 = icon12;
        this.spaceStart = spaceStart;
        this.spaceEnd = spaceEnd;
    }

}
