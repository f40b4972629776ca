/*
 * Returns null for every layout id, so the data binding framework looks a layout up in the other
 * mappers, including the one collectDependencies supplies.
 */
package com.cmcc.hbb.android.app.lib.banner;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner module's data binding mapper. The module has no binding layouts of its own, so it
 * maps none and only passes on the androidx base adapters mapper it depends on.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list on each call, sized for its single entry.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Adding the base adapters mapper makes its bindings reachable through this module's mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
