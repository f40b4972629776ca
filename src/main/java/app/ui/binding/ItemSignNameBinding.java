/*
 * Abstract binding that keeps a sign image and a name text. A concrete subclass maps them from its
 * layout and supplies the rebinding methods that ViewDataBinding leaves abstract.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.cmcc.hbb.android.app.hbbqm.ui.view.FontTextView;

public abstract class ItemSignNameBinding extends ViewDataBinding {
  public static final int NO_ID = 0;
  public final AppCompatImageView ivSign;
  public final FontTextView tvName;

  public ItemSignNameBinding(Object bindingComponent, View root, int localFieldCount,
      AppCompatImageView ivSign, FontTextView tvName) {
    super(bindingComponent, root, localFieldCount);
    this.ivSign = ivSign;
    this.tvName = tvName;
  }
}
