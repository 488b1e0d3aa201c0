/*
 * Declares the view handles and an untyped bound object for the item_mealplanner layout, with
 * static entry points that inflate the layout or attach to a view already inflated from it. All
 * overloads funnel into inflateInternal or bind with R.layout.item_mealplanner. The subclass
 * implements setObj and decides how the object reaches the views.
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

public abstract class ItemMealplannerBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View mealBackground;

  @NonNull
  public final android.widget.TextView txtMealName;

  @NonNull
  public final android.widget.TextView txtDishes;

  @NonNull
  public final androidx.constraintlayout.widget.Group group2;

  @NonNull
  public final android.view.View simpleSeparatorelevated;

  /**
   * Typed as Object, so any value can be stored; getObj returns whatever setObj last stored, and
   * it is null before that.
   */
  @Bindable
  protected java.lang.Object mObj;

  /**
   * The five views arrive in the order the subclass maps them from the inflated layout;
   * _localFieldCount counts the observable fields it watches.
   */
  protected ItemMealplannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View mealBackground,
      android.widget.TextView txtMealName,
      android.widget.TextView txtDishes,
      androidx.constraintlayout.widget.Group group2,
      android.view.View simpleSeparatorelevated) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mealBackground = mealBackground;
    this.txtMealName = txtMealName;
    this.txtDishes = txtDishes;
    this.group2 = group2;
    this.simpleSeparatorelevated = simpleSeparatorelevated;
  }

  public abstract void setObj(@Nullable java.lang.Object obj);

  @Nullable
  public java.lang.Object getObj() {
    return mObj;
  }

  @NonNull
  public static ItemMealplannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMealplannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMealplannerBinding>inflateInternal(inflater, R.layout.item_mealplanner, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMealplannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving it to the caller to place getRoot()
    // in a view tree.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMealplannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMealplannerBinding>inflateInternal(inflater, R.layout.item_mealplanner, null, false, component);
  }

  public static ItemMealplannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMealplannerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Only a view inflated from item_mealplanner should be passed; the cast assumes the library
    // pairs that layout with this type.
    return (ItemMealplannerBinding)bind(component, view, R.layout.item_mealplanner);
  }
}
