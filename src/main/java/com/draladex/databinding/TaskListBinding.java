/*
 * Declares typed view references and two bindable values, reverse and sorting, for the task_list
 * layout, together with static ways to obtain an instance. The inflate overloads create the view
 * tree and the binding together, while bind wraps a view that is already inflated. Each form
 * without a component delegates to its deprecated counterpart and passes DataBindingUtil's default
 * component. A concrete subclass implements the setters and decides when the values reach the
 * views.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.app.common.base.LoadingPaneView;
import com.draladex.widget.EmptyScreenViews;

public abstract class TaskListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView completedTaskAutocomplete;

  /**
   * This is the binding of the included header layout rather than a plain view. The subclass
   * forwards reverse and sorting to it.
   */
  @NonNull
  public final TaskListItemHeaderBinding header;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LoadingPaneView loadingPane;

  @NonNull
  public final EmptyScreenViews vieEmptyView;

  @NonNull
  public final RelativeLayout vieEmptyViewContainer;

  /**
   * A nullable Boolean, so an unset value is null rather than false. It is read back through
   * getReverse.
   */
  @Bindable
  protected Boolean mReverse;

  /**
   * The sorting key as a string. The subclass passes it on to the header unchanged.
   */
  @Bindable
  protected String mSorting;

  /**
   * The local field count tells the superclass how many observable fields the subclass may watch.
   * Each view is kept in a final field for the life of the binding.
   */
  protected TaskListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView completedTaskAutocomplete, TaskListItemHeaderBinding header,
      RecyclerView list, LoadingPaneView loadingPane, EmptyScreenViews vieEmptyView,
      RelativeLayout vieEmptyViewContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.completedTaskAutocomplete = completedTaskAutocomplete;
    this.header = header;
    this.list = list;
    this.loadingPane = loadingPane;
    this.vieEmptyView = vieEmptyView;
    this.vieEmptyViewContainer = vieEmptyViewContainer;
  }

  /**
   * Abstract so the subclass can mark the value dirty and request a rebind when it is set.
   */
  public abstract void setReverse(@Nullable Boolean reverse);

  @Nullable
  public Boolean getReverse() {
    return mReverse;
  }

  public abstract void setSorting(@Nullable String sorting);

  @Nullable
  public String getSorting() {
    return mSorting;
  }

  /**
   * With attachToRoot true the inflated tree is added to root. With root null, no parent layout
   * params are applied.
   */
  @NonNull
  public static TaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static TaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TaskListBinding>inflateInternal(inflater, R.layout.task_list, root, attachToRoot, component);
  }

  @NonNull
  public static TaskListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static TaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TaskListBinding>inflateInternal(inflater, R.layout.task_list, null, false, component);
  }

  /**
   * Wraps a view already inflated from task_list and casts the result to this type.
   */
  public static TaskListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static TaskListBinding bind(@NonNull View view, @Nullable Object component) {
    return (TaskListBinding)bind(component, view, R.layout.task_list);
  }
}
