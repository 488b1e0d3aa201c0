/*
 * Typed handle on the activity_mealplanner layout. It holds final references to two TextViews, a
 * FloatingActionButton, an AppBarLayout, two plain Views and a LockableViewPager. A subclass
 * supplies those views in constructor order, and the static inflate and bind overloads produce an
 * instance for R.layout.activity_mealplanner. There are no binding variables, so screen state is
 * set on these views directly.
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

public abstract class ActivityMealplannerBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnFab;

  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton btngoToToday;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout conAppBar;

  @NonNull
  public final android.widget.TextView currentDate;

  /**
   * goNext and goPrevious are declared as plain View, so only View-level calls such as click
   * listeners apply without a cast.
   */
  @NonNull
  public final android.view.View goNext;

  @NonNull
  public final android.view.View goPrevious;

  @NonNull
  public final com.draladex.app.mealplanner.LockableViewPager viewPager;

  /**
   * goNext and goPrevious are adjacent and share a type, as do btnFab and currentDate. Swapping
   * either pair in the subclass call would compile and quietly swap the fields.
   */
  protected ActivityMealplannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnFab,
      com.google.android.material.floatingactionbutton.FloatingActionButton btngoToToday,
      com.google.android.material.appbar.AppBarLayout conAppBar,
      android.widget.TextView currentDate,
      android.view.View goNext,
      android.view.View goPrevious,
      com.draladex.app.mealplanner.LockableViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFab = btnFab;
    this.btngoToToday = btngoToToday;
    this.conAppBar = conAppBar;
    this.currentDate = currentDate;
    this.goNext = goNext;
    this.goPrevious = goPrevious;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityMealplannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default DataBindingComponent, possibly null, and defers to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMealplannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the tree is added to root; otherwise root only provides layout
    // parameters.
    return ViewDataBinding.<ActivityMealplannerBinding>inflateInternal(inflater, R.layout.activity_mealplanner, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMealplannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMealplannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attachment, so the caller must place the returned tree itself.
    return ViewDataBinding.<ActivityMealplannerBinding>inflateInternal(inflater, R.layout.activity_mealplanner, null, false, component);
  }

  public static ActivityMealplannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMealplannerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the library's general ViewDataBinding result for this layout id to the planner type.
    return (ActivityMealplannerBinding)bind(component, view, R.layout.activity_mealplanner);
  }
}
