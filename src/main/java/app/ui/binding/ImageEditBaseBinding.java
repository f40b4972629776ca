/*
 * Abstract binding base for an image-editing layout. It holds three Group views, three nested
 * IconGridBaseBinding grids, three section layouts, ten plain images, three DragImageView views
 * and a title text. Its static inflate methods build the view tree from layout activity_find_rule
 * through DataBindingUtil, which creates whichever binding class is registered for that layout and
 * returns it as this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.cmcc.hbb.android.app.hbbqm.ui.view.DragImageView;
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

public abstract class ImageEditBaseBinding extends ViewDataBinding  {

    /**
     * A final constant, assigned 0 once in the static initializer below.
     */
    public static final int DEFAULT_VALUE;
    @NonNull
    public final Group groupFirst;
    @NonNull
    public final Group groupSecond;
    @NonNull
    public final Group groupThird;
    /**
     * Unlike every other field, the three nested grids may be null, so callers must check them
     * before reaching their icons.
     */
    @Nullable
    public final IconGridBaseBinding itemOne;
    @Nullable
    public final IconGridBaseBinding itemTwo;
    @Nullable
    public final IconGridBaseBinding itemThree;
    @NonNull
    public final ConstraintLayout layoutTop;
    @NonNull
    public final ConstraintLayout layoutMiddle;
    @NonNull
    public final ConstraintLayout layoutBottom;
    @NonNull
    public final AppCompatImageView imageOne;
    @NonNull
    public final AppCompatImageView imageTwo;
    @NonNull
    public final AppCompatImageView imageThree;
    @NonNull
    public final AppCompatImageView imageFour;
    @NonNull
    public final DragImageView dragImageOne;
    @NonNull
    public final DragImageView dragImageTwo;
    @NonNull
    public final DragImageView dragImageThree;
    @NonNull
    public final AppCompatImageView imageFive;
    @NonNull
    public final AppCompatImageView imageSix;
    @NonNull
    public final AppCompatImageView imageSeven;
    @NonNull
    public final AppCompatImageView imageEight;
    @NonNull
    public final AppCompatImageView imageNine;
    @NonNull
    public final AppCompatImageView imageTen;
    @NonNull
    public final FontTextView titleText;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Arguments arrive in a fixed order that a subclass must match: groups, nested grids, layouts,
     * imageOne to imageFour, the drag images, imageFive to imageTen, two Space views and the
     * title.
     */
    public ImageEditBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Group groupFirst, Group groupSecond, Group groupThird
        , IconGridBaseBinding itemOne, IconGridBaseBinding itemTwo, IconGridBaseBinding itemThree
        , ConstraintLayout layoutTop, ConstraintLayout layoutMiddle, ConstraintLayout layoutBottom
        , AppCompatImageView imageOne, AppCompatImageView imageTwo, AppCompatImageView imageThree
        , AppCompatImageView imageFour, DragImageView dragImageOne, DragImageView dragImageTwo
        , DragImageView dragImageThree, AppCompatImageView imageFive, AppCompatImageView imageSix
        , AppCompatImageView imageSeven, AppCompatImageView imageEight, AppCompatImageView imageNine
        , AppCompatImageView imageTen, Space spaceStart, Space spaceEnd
        , FontTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.groupFirst = groupFirst;
        this.groupSecond = groupSecond;
        this.groupThird = groupThird;
        this.itemOne = itemOne;
        this.itemTwo = itemTwo;
        this.itemThree = itemThree;
        this.layoutTop = layoutTop;
        this.layoutMiddle = layoutMiddle;
        this.layoutBottom = layoutBottom;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.dragImageOne = dragImageOne;
        this.dragImageTwo = dragImageTwo;
        this.dragImageThree = dragImageThree;
        this.imageFive = imageFive;
        this.imageSix = imageSix;
        this.imageSeven = imageSeven;
        this.imageEight = imageEight;
        this.imageNine = imageNine;
        this.imageTen = imageTen;
        this.titleText = titleText;
    }

  /**
   * Shortcut with no parent and attachToRoot false, so the returned root is detached and the
   * caller adds it to a container; with a null parent, the layout params on the layout's root
   * element are not applied.
   */
  public static ImageEditBaseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ImageEditBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.inflate returns the binding created for activity_find_rule, cast to this
    // type through its generic return; when attachToRoot is true, the inflated tree is added to
    // root at once.
    return DataBindingUtil.inflate(inflater, com.cmcc.hbb.android.app.hbbqm.all.R.layout.activity_find_rule, root, attachToRoot);
  }
}
