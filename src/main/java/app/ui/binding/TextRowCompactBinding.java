package app.ui.binding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Plain holder of a compact row's root and text view. There is no rebinding state.
 */
public final class TextRowCompactBinding {
  public final ConstraintLayout rootView;

  public final AppCompatTextView textView;

  public TextRowCompactBinding(ConstraintLayout rootView,
      AppCompatTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }
}
