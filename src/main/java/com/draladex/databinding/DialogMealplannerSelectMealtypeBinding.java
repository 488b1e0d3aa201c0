/*
 * Typed binding for the dialog_mealplanner_select_mealtype layout, exposing its RecyclerView as
 * the final field recycler. The subclass constructor passes in the view that mapBindings found by
 * id, and this constructor stores it once. inflate creates the layout and bind wraps an existing
 * root, each returning the subclass the library registers for this layout. Overloads without a
 * component use DataBindingUtil's default.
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

public abstract class DialogMealplannerSelectMealtypeBinding extends ViewDataBinding {
  /**
   * The view with id recycler; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recycler;

  protected DialogMealplannerSelectMealtypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
  }

  @NonNull
  public static DialogMealplannerSelectMealtypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMealplannerSelectMealtypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, adding the returned root to root is left to the caller.
    return ViewDataBinding.<DialogMealplannerSelectMealtypeBinding>inflateInternal(inflater, R.layout.dialog_mealplanner_select_mealtype, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMealplannerSelectMealtypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMealplannerSelectMealtypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogMealplannerSelectMealtypeBinding>inflateInternal(inflater, R.layout.dialog_mealplanner_select_mealtype, null, false, component);
  }

  public static DialogMealplannerSelectMealtypeBinding bind(@NonNull View view) {
    // Expects the root of this layout, so that recycler resolves to its RecyclerView.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMealplannerSelectMealtypeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogMealplannerSelectMealtypeBinding)bind(component, view, R.layout.dialog_mealplanner_select_mealtype);
  }
}
