/*
 * Holds typed references to three views of the event_recycler_mealplanner layout: two TextViews
 * and a RecyclerView. A subclass maps them and passes them to the protected constructor, which
 * stores them in public final fields. Static inflate overloads without a component forward
 * DataBindingUtil.getDefaultComponent() to those that take one, ending in inflateInternal with
 * this layout id. The bind overloads wrap a view already inflated from it.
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

public abstract class EventRecyclerMealplannerBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnAddEvent;

  /**
   * Nothing here sets an adapter or layout manager on this RecyclerView; whoever fills the binding
   * must attach them.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView list;

  @NonNull
  public final android.widget.TextView title;

  /**
   * The parameter order is btnAddEvent, list, title, which is not the order of the views in the
   * layout map. A subclass must pass views in this order, and since btnAddEvent and title are both
   * TextViews, swapping them would compile and bind the wrong view.
   */
  protected EventRecyclerMealplannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnAddEvent,
      androidx.recyclerview.widget.RecyclerView list,
      android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddEvent = btnAddEvent;
    this.list = list;
    this.title = title;
  }

  @NonNull
  public static EventRecyclerMealplannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventRecyclerMealplannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root; with false, root only lends
    // layout parameters.
    return ViewDataBinding.<EventRecyclerMealplannerBinding>inflateInternal(inflater, R.layout.event_recycler_mealplanner, root, attachToRoot, component);
  }

  @NonNull
  public static EventRecyclerMealplannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventRecyclerMealplannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation with no parent; the caller must insert the returned root.
    return ViewDataBinding.<EventRecyclerMealplannerBinding>inflateInternal(inflater, R.layout.event_recycler_mealplanner, null, false, component);
  }

  public static EventRecyclerMealplannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EventRecyclerMealplannerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from event_recycler_mealplanner, the id passed with it.
    return (EventRecyclerMealplannerBinding)bind(component, view, R.layout.event_recycler_mealplanner);
  }
}
