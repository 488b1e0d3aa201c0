/*
 * Gives callers typed ways to inflate shout_options_fragment or to bind a view already built from
 * it. The overloads without a component fetch DataBindingUtil's default and delegate to the
 * deprecated ones, which pass the layout ID to ViewDataBinding. The class declares no view fields
 * or variables, so callers reach the layout only through the root view.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public abstract class ShoutOptionsFragmentBinding extends ViewDataBinding {
  protected ShoutOptionsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ShoutOptionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShoutOptionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root or only sized by root's
    // layout parameters.
    return ViewDataBinding.<ShoutOptionsFragmentBinding>inflateInternal(inflater, R.layout.shout_options_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ShoutOptionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShoutOptionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attaching, the tree comes back standalone.
    return ViewDataBinding.<ShoutOptionsFragmentBinding>inflateInternal(inflater, R.layout.shout_options_fragment, null, false, component);
  }

  public static ShoutOptionsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShoutOptionsFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ShoutOptionsFragmentBinding)bind(component, view, R.layout.shout_options_fragment);
  }
}
