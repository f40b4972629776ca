/*
 * Holds the views of one data-bound layout as final fields, so callers reach them without lookups;
 * a generated subclass fills the fields from the inflated view tree. Both inflate overloads go
 * through DataBindingUtil, which builds the subclass registered for the layout resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class AgreeBinding extends ViewDataBinding {
  public final AppCompatImageView agreeIcon;

  public final FragmentContainerView navHostContainer;

  public final AppCompatTextView agreeText;

  public AgreeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView agreeIcon, FragmentContainerView navHostContainer,
      AppCompatTextView agreeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeIcon = agreeIcon;
    this.navHostContainer = navHostContainer;
    this.agreeText = agreeText;
  }

  public static AgreeBinding inflate(LayoutInflater inflater) {
    // With a null root and attachToRoot false, the view comes back detached, and layout params
    // declared on its root element are not applied.
    return inflate(inflater, null, false);
  }

  public static AgreeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.cmcc.hbb.android.app.hbbqm.all.R.layout.activity_login, root, attachToRoot);
  }
}
