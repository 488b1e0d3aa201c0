/*
 * Declares the binding for the task category selector row: two text views found in the layout and
 * two bindable values, a selection flag and a category bean. Callers get an instance through
 * inflate or bind, then pass values to the abstract setters. A concrete subclass implements those
 * setters to store the value, mark it dirty and schedule a rebind, and the getters only read back
 * the stored fields.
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

public abstract class ItemTaskcategSelectorBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView txtEmoji;

  @NonNull
  public final android.widget.TextView txtName;

  /**
   * Nullable Boolean; the subclass unboxes it with null treated as false when it applies it to
   * views.
   */
  @Bindable
  protected java.lang.Boolean mSelected;

  @Bindable
  protected com.dranero.fiz.api.task.TaskCategoryBean mCategory;

  protected ItemTaskcategSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView txtEmoji,
      android.widget.TextView txtName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtEmoji = txtEmoji;
    this.txtName = txtName;
  }

  /**
   * The concrete subclass implements this and stores the value in mSelected; the getter below just
   * reads that field.
   */
  public abstract void setSelected(@Nullable java.lang.Boolean selected);

  @Nullable
  public java.lang.Boolean getSelected() {
    return mSelected;
  }

  public abstract void setCategory(@Nullable com.dranero.fiz.api.task.TaskCategoryBean category);

  @Nullable
  public com.dranero.fiz.api.task.TaskCategoryBean getCategory() {
    return mCategory;
  }

  /**
   * Delegates with the default binding component; the layout resource is fixed, so only the parent
   * and attach flag vary.
   */
  @NonNull
  public static ItemTaskcategSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTaskcategSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTaskcategSelectorBinding>inflateInternal(inflater, R.layout.item_taskcateg_selector, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTaskcategSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTaskcategSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root view comes back detached.
    return ViewDataBinding.<ItemTaskcategSelectorBinding>inflateInternal(inflater, R.layout.item_taskcateg_selector, null, false, component);
  }

  public static ItemTaskcategSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTaskcategSelectorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for a view already inflated from item_taskcateg_selector; the cast
    // assumes the view came from that layout.
    return (ItemTaskcategSelectorBinding)bind(component, view, R.layout.item_taskcateg_selector);
  }
}
