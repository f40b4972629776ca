package app.ui.binding;

import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Keeps the root view and both icons. The two Space parameters are accepted but not stored.
 */
public final class SelectRowBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView iconStart;

  public final AppCompatImageView iconEnd;

  public SelectRowBinding(ConstraintLayout rootView, AppCompatImageView iconStart,
      AppCompatImageView iconEnd, Space space, Space space2) {
    this.rootView = rootView;
    this.iconStart = iconStart;
    this.iconEnd = iconEnd;
  }
}
