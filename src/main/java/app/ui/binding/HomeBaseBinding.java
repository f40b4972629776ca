/*
 * Exposes the views of the activity_main layout as final fields and inflates the layout via
 * DataBindingUtil. Those views are a banner, several image buttons, views named for an ad panel, a
 * star animation and two text views. A concrete subclass looks the views up once and passes them
 * to the constructor in a fixed order, and the fields never change afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;

import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;
import com.cmcc.hbb.android.app.hbbqm.ui.view.MarqueeTextView;
import com.cmcc.hbb.android.app.lib.banner.Banner;

public abstract class HomeBaseBinding extends ViewDataBinding {

    public final AppCompatImageView parentCenterButton;
    public final ConstraintLayout adContainer;
    public final ConstraintLayout rootView;
    public final AppCompatImageView adBackground;
    public final AppCompatImageView adCloseButton;
    public final AppCompatImageView adImage;
    public final AppCompatImageView babyImage;
    public final AppCompatImageView vipBadge;
    public final AppCompatImageView moreStoryButton;
    public final AppCompatImageView readHistoryButton;
    public final LottieAnimationView starAnimation;
    public final MarqueeTextView adTitleText;
    public final FontTextView levelText;
    public final Banner bannerView;

    /**
     * Fifteen views arrive positionally, and many share the type AppCompatImageView. Swapping two
     * of those parameters therefore still compiles but binds the wrong views, so keep this order
     * in step with the subclass's arguments.
     */
    public HomeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView parentCenterButton, ConstraintLayout adContainer, ConstraintLayout rootView
        , AppCompatImageView adBackground, AppCompatImageView adCloseButton, AppCompatImageView adImage
        , AppCompatImageView babyImage, AppCompatImageView vipBadge, AppCompatImageView moreStoryButton
        , AppCompatImageView readHistoryButton, LottieAnimationView starAnimation
        , Space adSpace, MarqueeTextView adTitleText, FontTextView levelText
        , Banner bannerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.parentCenterButton = parentCenterButton;
        this.adContainer = adContainer;
        this.rootView = rootView;
        this.adBackground = adBackground;
        this.adCloseButton = adCloseButton;
        this.adImage = adImage;
        this.babyImage = babyImage;
        this.vipBadge = vipBadge;
        this.moreStoryButton = moreStoryButton;
        this.readHistoryButton = readHistoryButton;
        this.starAnimation = starAnimation;
        this.adTitleText = adTitleText;
        this.levelText = levelText;
        this.bannerView = bannerView;
    }

  /**
   * Detached inflation: no parent is used, so the caller attaches the returned root.
   */
  public static HomeBaseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * root must be non-null if attachToRoot is true.
   */
  public static HomeBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.cmcc.hbb.android.app.hbbqm.all.R.layout.activity_main, root, attachToRoot);
  }
}
