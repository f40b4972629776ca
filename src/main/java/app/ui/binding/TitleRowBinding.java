/*
 * Groups a row's root ConstraintLayout, start and end images and title text in one holder with
 * final fields; the caller finds the views and passes them in, since this class has no inflate or
 * lookup of its own.
 */
package app.ui.binding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class TitleRowBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView iconStart;

  public final AppCompatImageView iconEnd;

  public final AppCompatTextView titleText;

  public TitleRowBinding(ConstraintLayout rootView, AppCompatImageView iconStart,
      AppCompatImageView iconEnd, AppCompatTextView titleText) {
    this.rootView = rootView;
    this.iconStart = iconStart;
    this.iconEnd = iconEnd;
    this.titleText = titleText;
  }
}
