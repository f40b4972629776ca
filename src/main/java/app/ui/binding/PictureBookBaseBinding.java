/*
 * Declares the views of the picture book screen and a model slot. A subclass resolves the views
 * and implements setModel to store the model and trigger a rebind. The inflate helpers create the
 * binding for activity_picture_book through DataBindingUtil, so callers get the registered
 * subclass typed as this class. The model drives the visibility of several views and the title
 * text, so a later pass can overwrite manual changes to them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.cmcc.hbb.android.app.hbbqm.model.PictureBookModel;
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontEnTextView;
import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

public abstract class PictureBookBaseBinding extends ViewDataBinding {

public static final int NONE;

public final AppCompatImageView ivBack;

public final AppCompatImageView ivCover;

public final AppCompatImageView ivHighWordBg;

public final AppCompatImageView ivHighWordImg;

public final AppCompatImageView ivImgLeft;

public final AppCompatImageView ivImgRight;

public final AppCompatImageView ivLanguage;

public final AppCompatImageView ivMoments;

public final AppCompatImageView ivShare;

public final AppCompatImageView ivVoicePrint;

public final AppCompatImageView ivVolume;

public final AppCompatImageView ivWeChat;

public final ConstraintLayout layoutHighWord;

public final ConstraintLayout layoutShare;

public final LottieAnimationView lottieItem;

public final ConstraintLayout progressBar;

public final FontTextView tvTitle;

public final FontEnTextView tvEnText;

public final FontEnTextView tvEnText2;

public final FontTextView tvHighWordCn;

public final AppCompatTextView tvMoments;

public final FontEnTextView tvPage;

public final AppCompatTextView tvWeChat;

 /**
  * The subclass reads this only inside executeBindings; assigning it directly skips the dirty bit
  * that setModel sets, so no rebind follows.
  */
 public PictureBookModel model;

static {
  NONE = 0;
}

/**
 * The subclass supplies views in this exact order from the mapped array; a mismatch would put the
 * wrong view in a field or fail the cast in the subclass.
 */
public PictureBookBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
    AppCompatImageView ivBack, AppCompatImageView ivCover, AppCompatImageView ivHighWordBg,
    AppCompatImageView ivHighWordImg, AppCompatImageView ivImgLeft,
    AppCompatImageView ivImgRight, AppCompatImageView ivLanguage, AppCompatImageView ivMoments,
    AppCompatImageView ivShare, AppCompatImageView ivVoicePrint, AppCompatImageView ivVolume,
    AppCompatImageView ivWeChat, ConstraintLayout layoutHighWord, ConstraintLayout layoutShare,
    LottieAnimationView lottieItem, ConstraintLayout progressBar, FontTextView tvTitle,
    FontEnTextView tvEnText, FontEnTextView tvEnText2, FontTextView tvHighWordCn,
    AppCompatTextView tvMoments, FontEnTextView tvPage,
    FontTextView tvVoicePrint, AppCompatTextView tvWeChat) {
  super(_bindingComponent, _root, _localFieldCount);
  this.ivBack = ivBack;
  this.ivCover = ivCover;
  this.ivHighWordBg = ivHighWordBg;
  this.ivHighWordImg = ivHighWordImg;
  this.ivImgLeft = ivImgLeft;
  this.ivImgRight = ivImgRight;
  this.ivLanguage = ivLanguage;
  this.ivMoments = ivMoments;
  this.ivShare = ivShare;
  this.ivVoicePrint = ivVoicePrint;
  this.ivVolume = ivVolume;
  this.ivWeChat = ivWeChat;
  this.layoutHighWord = layoutHighWord;
  this.layoutShare = layoutShare;
  this.lottieItem = lottieItem;
  this.progressBar = progressBar;
  this.tvTitle = tvTitle;
  this.tvEnText = tvEnText;
  this.tvEnText2 = tvEnText2;
  this.tvHighWordCn = tvHighWordCn;
  this.tvMoments = tvMoments;
  this.tvPage = tvPage;
  this.tvWeChat = tvWeChat;
}

/**
 * The shown implementation stores the model, sets dirty bit 0x4 and schedules a pass.
 */
public abstract void setModel(PictureBookModel model);

  public static PictureBookBaseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PictureBookBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // The result is the binding DataBindingUtil creates for this layout, cast implicitly by the
    // generic return type to PictureBookBaseBinding.
    return DataBindingUtil.inflate(inflater, com.cmcc.hbb.android.app.hbbqm.all.R.layout.activity_picture_book, root, attachToRoot);
  }
}
