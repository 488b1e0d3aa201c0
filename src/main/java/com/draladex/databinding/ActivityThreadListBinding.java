/*
 * Binding entry points for the activity_thread_list layout. The inflate overloads create the view
 * tree through ViewDataBinding.inflateInternal, and the bind overloads wrap an existing view
 * through ViewDataBinding.bind. Each passes R.layout.activity_thread_list, and the forms without a
 * component pass DataBindingUtil.getDefaultComponent().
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

/**
 * Holds no view references. Code using it reaches views from getRoot().
 */
public abstract class ActivityThreadListBinding extends ViewDataBinding {
  protected ActivityThreadListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityThreadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the deprecated component-taking form, so both share one inflation path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityThreadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityThreadListBinding>inflateInternal(inflater, R.layout.activity_thread_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityThreadListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityThreadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root is left detached for the caller
    // to place.
    return ViewDataBinding.<ActivityThreadListBinding>inflateInternal(inflater, R.layout.activity_thread_list, null, false, component);
  }

  public static ActivityThreadListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityThreadListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding the library finds for this view under R.layout.activity_thread_list.
    return (ActivityThreadListBinding)bind(component, view, R.layout.activity_thread_list);
  }
}
