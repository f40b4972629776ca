/*
 * Builds a plain view holder without data binding: inflate creates the item view, finds its two
 * images by id and wraps them in a new holder on each call. Nothing is stored on the view, so
 * callers must keep the returned object themselves.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cmcc.hbb.android.app.hbbqm.all.R;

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

  /** item_feedback_img: iv_img is the picked image (or the add cell), iv_delete removes it. */
  public static SelectRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView makes the returned root the item view
    // itself rather than the parent; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_feedback_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing id gives null from findViewById and so a null field; the two Space arguments are
    // passed as null and not stored.
    return new SelectRowBinding((ConstraintLayout) root, root.findViewById(R.id.iv_img),
        root.findViewById(R.id.iv_delete), null, null);
  }
}
