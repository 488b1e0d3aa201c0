/*
 * Declares the views and two bindable strings, task and taskCateg, for the task_list_item_checked
 * layout, plus inflate and bind factories. Inflating creates the view tree from that layout, and
 * binding wraps an existing tree. Overloads without a component use DataBindingUtil's default
 * component. The setters are abstract, and the getters return the last values stored in the
 * protected fields.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.TextView;

public abstract class TaskListItemCheckedBinding extends ViewDataBinding {
  /**
   * Held as a plain View, with no more specific type.
   */
  @NonNull
  public final View clickable;

  @NonNull
  public final LinearLayout conNormalItem;

  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final TextView txtText;

  /**
   * The task text as a string, null until it is set.
   */
  @Bindable
  protected String mTask;

  /**
   * The category as a string, set separately from task.
   */
  @Bindable
  protected String mTaskCateg;

  /**
   * The int is the number of observable fields a subclass may watch. Each view is kept in a final
   * field, so the references stay fixed for the life of the binding.
   */
  protected TaskListItemCheckedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View clickable, LinearLayout conNormalItem, RelativeLayout item, TextView txtText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clickable = clickable;
    this.conNormalItem = conNormalItem;
    this.item = item;
    this.txtText = txtText;
  }

  /**
   * Abstract, so the subclass decides how a new value is stored and applied.
   */
  public abstract void setTask(@Nullable String task);

  @Nullable
  public String getTask() {
    return mTask;
  }

  public abstract void setTaskCateg(@Nullable String taskCateg);

  @Nullable
  public String getTaskCateg() {
    return mTaskCateg;
  }

  /**
   * With attachToRoot true the new row is added to root. With root null, no parent layout params
   * are applied.
   */
  @NonNull
  public static TaskListItemCheckedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static TaskListItemCheckedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TaskListItemCheckedBinding>inflateInternal(inflater, R.layout.task_list_item_checked, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach the result.
   */
  @NonNull
  public static TaskListItemCheckedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static TaskListItemCheckedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TaskListItemCheckedBinding>inflateInternal(inflater, R.layout.task_list_item_checked, null, false, component);
  }

  /**
   * Wraps a view already inflated from task_list_item_checked and casts the result to this type.
   */
  public static TaskListItemCheckedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static TaskListItemCheckedBinding bind(@NonNull View view, @Nullable Object component) {
    return (TaskListItemCheckedBinding)bind(component, view, R.layout.task_list_item_checked);
  }
}
