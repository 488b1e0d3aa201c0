/*
 * Gives typed access to the tasklist_detail layout, which exposes no views or variables to code.
 * Its job is to provide the static inflate and bind entry points that return the matching binding
 * object.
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

public abstract class TasklistDetailBinding extends ViewDataBinding {
  /**
   * Takes only base arguments because no view fields are exposed.
   */
  protected TasklistDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static TasklistDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the library's default component on to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TasklistDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the binding subclass that the library
    // associates with it.
    return ViewDataBinding.<TasklistDetailBinding>inflateInternal(inflater, R.layout.tasklist_detail, root, attachToRoot, component);
  }

  @NonNull
  public static TasklistDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TasklistDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and no attachment, so parent layout params are not applied.
    return ViewDataBinding.<TasklistDetailBinding>inflateInternal(inflater, R.layout.tasklist_detail, null, false, component);
  }

  public static TasklistDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TasklistDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only if the view came from tasklist_detail.
    return (TasklistDetailBinding)bind(component, view, R.layout.tasklist_detail);
  }
}
