/*
 * Holds direct references to a card layout's root, two images and a title text. Unlike the
 * data-binding classes beside it, it does no mapping, tagging or rebinding, and the caller
 * supplies every view.
 */
package app.ui.binding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

public final class ItemCardBinding {
  public final ConstraintLayout rootView;
  public final AppCompatImageView ivFirst;
  public final AppCompatImageView ivSecond;
  public final FontTextView tvTitle;

  public ItemCardBinding(ConstraintLayout rootView, AppCompatImageView ivFirst,
      AppCompatImageView ivThird, AppCompatImageView ivSecond, FontTextView tvExtra,
      FontTextView tvTitle) {
    this.rootView = rootView;
    this.ivFirst = ivFirst;
    this.ivSecond = ivSecond;
    this.tvTitle = tvTitle;
  }
}
