/*
 * Declares the binding for one sorting option row of the task list sort dialog. It has an icon
 * view, a name view and two bindable values: the SortingSelector and a Boolean saying whether that
 * option is selected. Static inflate overloads without a component forward to deprecated twins
 * with DataBindingUtil's default component, which call the ViewDataBinding helper with the
 * item_select_tasklist_sorting_type layout id. bind wraps a view already inflated from that
 * layout. A subclass implements both setters.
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

public abstract class ItemSelectTasklistSortingTypeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imgIcon;

  @NonNull
  public final android.widget.TextView txtName;

  @Bindable
  protected com.draladex.app.task.list.TaskListSortDialog.SortingSelector mType;

  @Bindable
  protected java.lang.Boolean mSelected;

  protected ItemSelectTasklistSortingTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView imgIcon,
      android.widget.TextView txtName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgIcon = imgIcon;
    this.txtName = txtName;
  }

  /**
   * Implementations store the selector and request a rebind that shows its name and icon.
   */
  public abstract void setType(@Nullable com.draladex.app.task.list.TaskListSortDialog.SortingSelector type);

  @Nullable
  public com.draladex.app.task.list.TaskListSortDialog.SortingSelector getType() {
    return mType;
  }

  /**
   * Implementations store the flag and request a rebind that updates the row's selected state and
   * text style.
   */
  public abstract void setSelected(@Nullable java.lang.Boolean selected);

  @Nullable
  public java.lang.Boolean getSelected() {
    return mSelected;
  }

  @NonNull
  public static ItemSelectTasklistSortingTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectTasklistSortingTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters; the row is not added to it.
    return ViewDataBinding.<ItemSelectTasklistSortingTypeBinding>inflateInternal(inflater, R.layout.item_select_tasklist_sorting_type, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSelectTasklistSortingTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectTasklistSortingTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the row comes back detached, without parent layout parameters.
    return ViewDataBinding.<ItemSelectTasklistSortingTypeBinding>inflateInternal(inflater, R.layout.item_select_tasklist_sorting_type, null, false, component);
  }

  public static ItemSelectTasklistSortingTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSelectTasklistSortingTypeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds or creates the binding for a view inflated from item_select_tasklist_sorting_type.
    return (ItemSelectTasklistSortingTypeBinding)bind(component, view, R.layout.item_select_tasklist_sorting_type);
  }
}
