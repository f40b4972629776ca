/*
 * Plain holder pairing a root ConstraintLayout with one text view; the caller finds both views and
 * passes them in.
 */
package app.ui.binding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class TextRowBinding {
  public final ConstraintLayout rootView;

  public final AppCompatTextView textView;

  public TextRowBinding(ConstraintLayout rootView, AppCompatTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }
}
