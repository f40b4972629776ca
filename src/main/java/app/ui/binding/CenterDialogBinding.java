/*
 * Keeps the close button and content text of a layout as final fields, filled by a generated
 * subclass. The constructor also receives a center image and a Space but stores neither, so only
 * two views are reachable.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class CenterDialogBinding extends ViewDataBinding {
  public final AppCompatImageView closeButton;

  public final AppCompatTextView contentText;

  public CenterDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView centerImage, AppCompatImageView closeButton, Space space,
      AppCompatTextView contentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.contentText = contentText;
  }
}
