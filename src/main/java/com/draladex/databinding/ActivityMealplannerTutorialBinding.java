/*
 * Gives code typed access to the meal-planner tutorial layout,
 * R.layout.activity_mealplanner_tutorial. The inflate methods build a new view tree from that
 * layout, and the bind methods wrap a tree that already exists. Each path ends in a
 * ViewDataBinding helper that creates the concrete subclass. That subclass passes the single view
 * it found, a LockableViewPager, up through the protected constructor. The overloads without a
 * component argument supply DataBindingUtil's default component, and the overloads that take a
 * component are deprecated.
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

public abstract class ActivityMealplannerTutorialBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor, so the pager can be used as soon as inflate or bind returns.
   */
  @NonNull
  public final com.draladex.app.mealplanner.LockableViewPager viewPager;

  protected ActivityMealplannerTutorialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.draladex.app.mealplanner.LockableViewPager viewPager) {
    // _localFieldCount tells ViewDataBinding how many observable fields it has to track for change
    // notifications.
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityMealplannerTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload so that the default component is used, keeping both
    // paths on the same inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMealplannerTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root, and the result is still this layout's
    // binding, not a binding for the parent.
    return ViewDataBinding.<ActivityMealplannerTutorialBinding>inflateInternal(inflater, R.layout.activity_mealplanner_tutorial, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMealplannerTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMealplannerTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached tree, and LayoutInflater then
    // ignores the root's layout_ attributes; the caller must add getRoot() to a hierarchy.
    return ViewDataBinding.<ActivityMealplannerTutorialBinding>inflateInternal(inflater, R.layout.activity_mealplanner_tutorial, null, false, component);
  }

  public static ActivityMealplannerTutorialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMealplannerTutorialBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if view was inflated from this layout, because the base bind builds the
    // binding that belongs to the given layout id.
    return (ActivityMealplannerTutorialBinding)bind(component, view, R.layout.activity_mealplanner_tutorial);
  }
}
