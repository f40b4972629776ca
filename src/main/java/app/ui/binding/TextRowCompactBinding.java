/*
 * Inflates the item_feedback_type row and wraps its root and its tv_type text view in final
 * fields, without data binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cmcc.hbb.android.app.hbbqm.all.R;

public final class TextRowCompactBinding {
  public final ConstraintLayout rootView;

  public final AppCompatTextView textView;

  public TextRowCompactBinding(ConstraintLayout rootView,
      AppCompatTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  /** item_feedback_type: one feedback type in the drop-down list. */
  public static TextRowCompactBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the row itself rather than the parent, so the
    // cast below applies to the row; attaching happens next, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_feedback_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root must be a ConstraintLayout or the cast throws; findViewById searches the row's
    // subtree for tv_type.
    return new TextRowCompactBinding((ConstraintLayout) root, root.findViewById(R.id.tv_type));
  }
}
