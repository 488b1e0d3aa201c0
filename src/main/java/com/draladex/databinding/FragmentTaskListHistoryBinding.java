/*
 * Gives typed access to the single named view of fragment_task_list_history, an empty-screen view,
 * and builds instances through the static inflate and bind methods using
 * R.layout.fragment_task_list_history. No bindable variables are declared, so the binding holds
 * only that view reference.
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

public abstract class FragmentTaskListHistoryBinding extends ViewDataBinding {
  @NonNull
  public final com.draladex.widget.EmptyScreenViews vieEmptyView;

  /**
   * The empty-screen view is resolved by the subclass and fixed here in a final field for the life
   * of the binding.
   */
  protected FragmentTaskListHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.draladex.widget.EmptyScreenViews vieEmptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vieEmptyView = vieEmptyView;
  }

  /**
   * Inflates with the default DataBindingComponent; root may be null, and attachToRoot decides
   * whether the new view becomes a child of root.
   */
  @NonNull
  public static FragmentTaskListHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTaskListHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTaskListHistoryBinding>inflateInternal(inflater, R.layout.fragment_task_list_history, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, so the returned root must be added to a container by
   * the caller.
   */
  @NonNull
  public static FragmentTaskListHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTaskListHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTaskListHistoryBinding>inflateInternal(inflater, R.layout.fragment_task_list_history, null, false, component);
  }

  /**
   * Binds a view inflated elsewhere; it must be the root of fragment_task_list_history, because
   * that layout id selects the binding that is cast here.
   */
  public static FragmentTaskListHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTaskListHistoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentTaskListHistoryBinding)bind(component, view, R.layout.fragment_task_list_history);
  }
}
