/*
 * Binding type for activity_list_history whose only exposed view is btnAddItems, a Material
 * FloatingActionButton. The inflate overloads load the layout by resource id through
 * ViewDataBinding.inflateInternal, and the shorter ones fill in DataBindingUtil's default
 * component. bind attaches this type to an existing root of the same layout.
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

public abstract class ActivityListHistoryBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton btnAddItems;

  /**
   * Receives the button that was already found by id in the inflated tree.
   */
  protected ActivityListHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.floatingactionbutton.FloatingActionButton btnAddItems) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddItems = btnAddItems;
  }

  @NonNull
  public static ActivityListHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Three-argument form: root is optional and is attached to only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityListHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityListHistoryBinding>inflateInternal(inflater, R.layout.activity_list_history, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityListHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityListHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation with no parent, for callers that attach the view themselves, for example
    // through setContentView.
    return ViewDataBinding.<ActivityListHistoryBinding>inflateInternal(inflater, R.layout.activity_list_history, null, false, component);
  }

  public static ActivityListHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityListHistoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view coming from activity_list_history.
    return (ActivityListHistoryBinding)bind(component, view, R.layout.activity_list_history);
  }
}
