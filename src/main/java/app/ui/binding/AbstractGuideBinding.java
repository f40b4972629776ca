/*
 * Declares the typed view holder for a screen built from rows of arrows, images, draggable items,
 * sign icons, placeholder icons and turn buttons, all exposed as public final fields. It has no
 * inflate helper; GuideBindingImpl locates each view and hands it to the constructor positionally,
 * after which the fields never change. Any change to the layout's view ids must be mirrored both
 * in the parameter list here and in the argument list of the subclass.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractGuideBinding extends ViewDataBinding {
    public static final int layoutIndex = 0;
    /**
     * The five arrow fields receive iv_arrow_1 to iv_arrow_5 in numeric order, as GuideBindingImpl
     * passes them.
     */
    public final androidx.appcompat.widget.AppCompatImageView arrowOne;
    public final androidx.appcompat.widget.AppCompatImageView arrowTwo;
    public final androidx.appcompat.widget.AppCompatImageView arrowThree;
    public final androidx.appcompat.widget.AppCompatImageView arrowFour;
    public final androidx.appcompat.widget.AppCompatImageView arrowFive;
    public final androidx.appcompat.widget.AppCompatImageView backIcon;
    /**
     * The six image fields are filled from iv_img_1 to iv_img_6 in numeric order.
     */
    public final androidx.appcompat.widget.AppCompatImageView imageOne;
    public final androidx.appcompat.widget.AppCompatImageView imageTwo;
    public final androidx.appcompat.widget.AppCompatImageView imageThree;
    public final androidx.appcompat.widget.AppCompatImageView imageFour;
    public final androidx.appcompat.widget.AppCompatImageView imageFive;
    public final androidx.appcompat.widget.AppCompatImageView imageSix;
    /**
     * These six fields are typed DragImageView, unlike the plain image fields around them. The
     * subclass casts slots 23 to 28 to this type, so the layout views with ids iv_item_1 to
     * iv_item_6 must be of that type, or construction fails with a ClassCastException.
     */
    public final com.cmcc.hbb.android.app.hbbqm.ui.view.DragImageView itemOne;
    public final com.cmcc.hbb.android.app.hbbqm.ui.view.DragImageView itemTwo;
    public final com.cmcc.hbb.android.app.hbbqm.ui.view.DragImageView itemThree;
    public final com.cmcc.hbb.android.app.hbbqm.ui.view.DragImageView itemFour;
    public final com.cmcc.hbb.android.app.hbbqm.ui.view.DragImageView itemFive;
    public final com.cmcc.hbb.android.app.hbbqm.ui.view.DragImageView itemSix;
    /**
     * The sign icons are numbered one to six like the images and items, and come from iv_sign_1 to
     * iv_sign_6.
     */
    public final androidx.appcompat.widget.AppCompatImageView signOne;
    public final androidx.appcompat.widget.AppCompatImageView signTwo;
    public final androidx.appcompat.widget.AppCompatImageView signThree;
    public final androidx.appcompat.widget.AppCompatImageView signFour;
    public final androidx.appcompat.widget.AppCompatImageView signFive;
    public final androidx.appcompat.widget.AppCompatImageView signSix;
    /**
     * turnLeft and turnRight come from iv_turn_left and iv_turn_right. They are the last two
     * slots, 35 and 36, in the subclass's id map.
     */
    public final androidx.appcompat.widget.AppCompatImageView turnLeft;
    public final androidx.appcompat.widget.AppCompatImageView turnRight;
    public final androidx.appcompat.widget.AppCompatImageView voiceIcon;
    /**
     * Despite the space prefix, these six fields are image views, not Space widgets. The subclass
     * casts the views with ids space_1 to space_6 to AppCompatImageView, so those layout entries
     * must be image views.
     */
    public final androidx.appcompat.widget.AppCompatImageView spaceOneIcon;
    public final androidx.appcompat.widget.AppCompatImageView spaceTwoIcon;
    public final androidx.appcompat.widget.AppCompatImageView spaceThreeIcon;
    public final androidx.appcompat.widget.AppCompatImageView spaceFourIcon;
    public final androidx.appcompat.widget.AppCompatImageView spaceFiveIcon;
    public final androidx.appcompat.widget.AppCompatImageView spaceSixIcon;
    /**
     * Filled from the tv_title view, slot 2 in the subclass.
     */
    public final com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView titleText;
    /**
     * This parameter order is the contract with GuideBindingImpl. With about thirty image-view
     * parameters in a row, a misordered call compiles silently and binds the wrong views. The two
     * Space arguments come end first, then start, so the subclass passes slot 10 before slot 9.
     */
    public AbstractGuideBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatImageView arrowOne,
                                   androidx.appcompat.widget.AppCompatImageView arrowTwo, androidx.appcompat.widget.AppCompatImageView arrowThree,
                                   androidx.appcompat.widget.AppCompatImageView arrowFour, androidx.appcompat.widget.AppCompatImageView arrowFive,
                                   androidx.appcompat.widget.AppCompatImageView backIcon, androidx.appcompat.widget.AppCompatImageView imageOne,
                                   androidx.appcompat.widget.AppCompatImageView imageTwo, androidx.appcompat.widget.AppCompatImageView imageThree,
                                   androidx.appcompat.widget.AppCompatImageView imageFour, androidx.appcompat.widget.AppCompatImageView imageFive,
                                   androidx.appcompat.widget.AppCompatImageView imageSix, com.cmcc.hbb.android.app.hbbqm.ui.view.DragImageView itemOne,
                                   com.cmcc.hbb.android.app.hbbqm.ui.view.DragImageView itemTwo, com.cmcc.hbb.android.app.hbbqm.ui.view.DragImageView itemThree,
                                   com.cmcc.hbb.android.app.hbbqm.ui.view.DragImageView itemFour, com.cmcc.hbb.android.app.hbbqm.ui.view.DragImageView itemFive,
                                   com.cmcc.hbb.android.app.hbbqm.ui.view.DragImageView itemSix, androidx.appcompat.widget.AppCompatImageView signOne,
                                   androidx.appcompat.widget.AppCompatImageView signTwo, androidx.appcompat.widget.AppCompatImageView signThree,
                                   androidx.appcompat.widget.AppCompatImageView signFour, androidx.appcompat.widget.AppCompatImageView signFive,
                                   androidx.appcompat.widget.AppCompatImageView signSix, androidx.appcompat.widget.AppCompatImageView turnLeft,
                                   androidx.appcompat.widget.AppCompatImageView turnRight, androidx.appcompat.widget.AppCompatImageView voiceIcon,
                                   androidx.appcompat.widget.AppCompatImageView spaceOneIcon, androidx.appcompat.widget.AppCompatImageView spaceTwoIcon,
                                   androidx.appcompat.widget.AppCompatImageView spaceThreeIcon, androidx.appcompat.widget.AppCompatImageView spaceFourIcon,
                                   androidx.appcompat.widget.AppCompatImageView spaceFiveIcon, androidx.appcompat.widget.AppCompatImageView spaceSixIcon,
                                   android.widget.Space spaceImgEnd, android.widget.Space spaceImgStart,
                                   com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView titleText) {
        // The base class must be set up before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowOne = arrowOne;
        this.arrowTwo = arrowTwo;
        this.arrowThree = arrowThree;
        this.arrowFour = arrowFour;
        this.arrowFive = arrowFive;
        this.backIcon = backIcon;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.imageSix = imageSix;
        this.itemOne = itemOne;
        this.itemTwo = itemTwo;
        this.itemThree = itemThree;
        this.itemFour = itemFour;
        this.itemFive = itemFive;
        this.itemSix = itemSix;
        this.signOne = signOne;
        this.signTwo = signTwo;
        this.signThree = signThree;
        this.signFour = signFour;
        this.signFive = signFive;
        this.signSix = signSix;
        this.turnLeft = turnLeft;
        this.turnRight = turnRight;
        this.voiceIcon = voiceIcon;
        this.spaceOneIcon = spaceOneIcon;
        this.spaceTwoIcon = spaceTwoIcon;
        this.spaceThreeIcon = spaceThreeIcon;
        this.spaceFourIcon = spaceFourIcon;
        this.spaceFiveIcon = spaceFiveIcon;
        this.spaceSixIcon = spaceSixIcon;
        this.titleText = titleText;
    }
}
