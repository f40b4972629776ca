/*
 * Holds the back icon and switch button of a settings layout. The subclass passes every resolved
 * view, and this constructor keeps ivBack and switchBtn.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class SettingBaseBinding extends ViewDataBinding {

public static final int NONE;

public final AppCompatImageView ivBack;

public final ImageButton switchBtn;

static {
  NONE = 0;
}

public SettingBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
    AppCompatImageView ivBack, FrameLayout setLy, ImageButton switchBtn,
    AppCompatTextView tvTitle) {
  super(_bindingComponent, _root, _localFieldCount);
  this.ivBack = ivBack;
  this.switchBtn = switchBtn;
}

}
