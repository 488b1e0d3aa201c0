/*
 * Declares the binding for task_list_item_header with two bindable values, a nullable Boolean
 * reverse and a nullable String sorting. They live in protected fields that the subclass writes
 * from its implementations of the abstract setters. The getters return the stored values
 * unchanged. The inflate and bind overloads resolve to R.layout.task_list_item_header through
 * ViewDataBinding.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public abstract class TaskListItemHeaderBinding extends ViewDataBinding {
  @Bindable
  protected java.lang.Boolean mReverse;

  @Bindable
  protected java.lang.String mSorting;

  /**
   * No view in this layout has an id, so the constructor takes only the base arguments.
   */
  protected TaskListItemHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * In the shown subclass this stores the value, marks it dirty and schedules a rebind, so the
   * view does not change immediately.
   */
  public abstract void setReverse(@Nullable java.lang.Boolean reverse);

  @Nullable
  public java.lang.Boolean getReverse() {
    // Can be null. The subclass unboxes null as false when binding.
    return mReverse;
  }

  public abstract void setSorting(@Nullable java.lang.String sorting);

  @Nullable
  public java.lang.String getSorting() {
    // When this is null, the subclass passes false for the root view's visibility.
    return mSorting;
  }

  @NonNull
  public static TaskListItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TaskListItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TaskListItemHeaderBinding>inflateInternal(inflater, R.layout.task_list_item_header, root, attachToRoot, component);
  }

  @NonNull
  public static TaskListItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TaskListItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns an unattached root, which the caller must add to a parent.
    return ViewDataBinding.<TaskListItemHeaderBinding>inflateInternal(inflater, R.layout.task_list_item_header, null, false, component);
  }

  public static TaskListItemHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TaskListItemHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only for a view inflated from task_list_item_header.
    return (TaskListItemHeaderBinding)bind(component, view, R.layout.task_list_item_header);
  }
}
