/*
 * Holds typed references to the views of a detail screen layout so callers can reach them without
 * looking them up by id; a concrete subclass locates the views and hands them to the constructor
 * in parameter order. The class has no binding logic of its own and relies on ViewDataBinding to
 * schedule rebinds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

public abstract class DetailBaseBinding extends ViewDataBinding {

public static final int NONE;

public final ConstraintLayout clDes;

public final LottieAnimationView imgChange;

public final AppCompatImageView ivBack;

public final AppCompatImageView ivEnter;

public final AppCompatImageView ivImg2;

public final AppCompatImageView ivImgVipSign;

public final AppCompatImageView ivLeft;

public final AppCompatImageView ivMenu;

public final AppCompatImageView ivMenu2;

public final AppCompatImageView ivRight;

public final LottieAnimationView lottieStar;

public final RecyclerView rvList;

public final NestedScrollView svDes;

public final FontTextView tvDes;

public final FontTextView tvTitle;

static {
  NONE = 0;
}

/**
 * Each view arrives already cast by the subclass. The constructor passes the component, root and
 * observer slot count up to ViewDataBinding and stores the views that have fields, so each public
 * final field is set exactly once. A wrong argument order would quietly bind the wrong view.
 */
public DetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
    ConstraintLayout clDes, LottieAnimationView imgChange, AppCompatImageView ivBack,
    AppCompatImageView ivEnter, LottieAnimationView ivImg, AppCompatImageView ivImg2,
    AppCompatImageView ivImgVipSign, AppCompatImageView ivLeft, AppCompatImageView ivMenu,
    AppCompatImageView ivMenu2, AppCompatImageView ivRight, LottieAnimationView lottieStar,
    RecyclerView rvList, Space space, Space space2, Space space3, Space spaceIvImg,
    NestedScrollView svDes, FontTextView tvDes, FontTextView tvDes2, FontTextView tvTitle) {
  // The base constructor must run first; _localFieldCount sizes the table of observed fields,
  // which the shown subclass sets to 0.
  super(_bindingComponent, _root, _localFieldCount);
  this.clDes = clDes;
  this.imgChange = imgChange;
  this.ivBack = ivBack;
  this.ivEnter = ivEnter;
  this.ivImg2 = ivImg2;
  this.ivImgVipSign = ivImgVipSign;
  this.ivLeft = ivLeft;
  this.ivMenu = ivMenu;
  this.ivMenu2 = ivMenu2;
  this.ivRight = ivRight;
  this.lottieStar = lottieStar;
  this.rvList = rvList;
  this.svDes = svDes;
  this.tvDes = tvDes;
  this.tvTitle = tvTitle;
}

}
