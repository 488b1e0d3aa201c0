/*
 * Declares the views and the single bindable isOpened value for the task_list_item_categ_header
 * layout, along with inflate and bind factories. The inflate forms create the views from that
 * layout, and the bind forms wrap an existing view. Overloads without a component use
 * DataBindingUtil's default component. The subclass implements setIsOpened and turns the value
 * into the rotation of icDrop.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.TextView;

public abstract class TaskListItemCategHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView categName;

  /**
   * The drop arrow, whose rotation shows whether the category is open.
   */
  @NonNull
  public final ImageView icDrop;

  @NonNull
  public final RelativeLayout item;

  /**
   * Null is allowed, and the subclass treats it as closed.
   */
  @Bindable
  protected Boolean mIsOpened;

  /**
   * Each view is assigned once to a final field, so callers can keep these references for the life
   * of the binding.
   */
  protected TaskListItemCategHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView categName, ImageView icDrop, RelativeLayout item) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categName = categName;
    this.icDrop = icDrop;
    this.item = item;
  }

  /**
   * Implemented by TaskListItemCategHeaderBindingImpl, which stores the value and schedules a
   * rebind instead of touching the view directly.
   */
  public abstract void setIsOpened(@Nullable Boolean isOpened);

  @Nullable
  public Boolean getIsOpened() {
    return mIsOpened;
  }

  /**
   * With attachToRoot true the new row is added to root. With root null, no parent layout params
   * are applied.
   */
  @NonNull
  public static TaskListItemCategHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static TaskListItemCategHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TaskListItemCategHeaderBinding>inflateInternal(inflater, R.layout.task_list_item_categ_header, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach the result.
   */
  @NonNull
  public static TaskListItemCategHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static TaskListItemCategHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TaskListItemCategHeaderBinding>inflateInternal(inflater, R.layout.task_list_item_categ_header, null, false, component);
  }

  /**
   * Wraps a view already inflated from task_list_item_categ_header and casts the result to this
   * type.
   */
  public static TaskListItemCategHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static TaskListItemCategHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (TaskListItemCategHeaderBinding)bind(component, view, R.layout.task_list_item_categ_header);
  }
}
