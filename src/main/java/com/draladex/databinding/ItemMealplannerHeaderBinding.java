/*
 * Declares the view handles and an untyped bound object for the item_mealplanner_header layout,
 * with static entry points that inflate that layout or attach to a view inflated from it. Each
 * overload funnels into inflateInternal or bind with R.layout.item_mealplanner_header. A subclass
 * implements setObj to push the object into the views.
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

public abstract class ItemMealplannerHeaderBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView events;

  @NonNull
  public final android.widget.TextView title;

  /**
   * Typed as Object, so any value is accepted; getObj returns whatever setObj last stored, and it
   * is null before that.
   */
  @Bindable
  protected java.lang.Object mObj;

  /**
   * events and title come from the subclass's mapping of the inflated layout.
   */
  protected ItemMealplannerHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView events,
      android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.events = events;
    this.title = title;
  }

  public abstract void setObj(@Nullable java.lang.Object obj);

  @Nullable
  public java.lang.Object getObj() {
    return mObj;
  }

  @NonNull
  public static ItemMealplannerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMealplannerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMealplannerHeaderBinding>inflateInternal(inflater, R.layout.item_mealplanner_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMealplannerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller places getRoot() in a view
    // tree.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMealplannerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMealplannerHeaderBinding>inflateInternal(inflater, R.layout.item_mealplanner_header, null, false, component);
  }

  public static ItemMealplannerHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMealplannerHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Takes only a view inflated from item_mealplanner_header; the cast relies on that layout
    // mapping to this type.
    return (ItemMealplannerHeaderBinding)bind(component, view, R.layout.item_mealplanner_header);
  }
}
