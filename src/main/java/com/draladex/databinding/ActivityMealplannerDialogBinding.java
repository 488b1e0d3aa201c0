/*
 * Typed handle on the activity_mealplanner_dialog layout. It exposes a date TextView, two plain
 * Views and a LockableViewPager, without the app bar and buttons of the full planner layout. A
 * subclass fills the final fields through the constructor, and the inflate and bind overloads
 * create or attach an instance for R.layout.activity_mealplanner_dialog.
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

public abstract class ActivityMealplannerDialogBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView currentDate;

  @NonNull
  public final android.view.View goNext;

  @NonNull
  public final android.view.View goPrevious;

  @NonNull
  public final com.draladex.app.mealplanner.LockableViewPager viewPager;

  /**
   * goNext and goPrevious share the View type, so a swapped argument order in the subclass would
   * compile and swap the two fields.
   */
  protected ActivityMealplannerDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView currentDate,
      android.view.View goNext,
      android.view.View goPrevious,
      com.draladex.app.mealplanner.LockableViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentDate = currentDate;
    this.goNext = goNext;
    this.goPrevious = goPrevious;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityMealplannerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default DataBindingComponent, possibly null, and defers to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMealplannerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree joins root; otherwise root only supplies layout parameters.
    return ViewDataBinding.<ActivityMealplannerDialogBinding>inflateInternal(inflater, R.layout.activity_mealplanner_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMealplannerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMealplannerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and no attachment leave the returned tree detached.
    return ViewDataBinding.<ActivityMealplannerDialogBinding>inflateInternal(inflater, R.layout.activity_mealplanner_dialog, null, false, component);
  }

  public static ActivityMealplannerDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMealplannerDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the library's ViewDataBinding result for the dialog layout id to this type.
    return (ActivityMealplannerDialogBinding)bind(component, view, R.layout.activity_mealplanner_dialog);
  }
}
