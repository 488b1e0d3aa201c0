/*
 * Declares the typed binding for the task_list_host layout. It exposes the swipe-refresh
 * container, the page indicator and the view pager as final fields, and offers static inflate and
 * bind entry points. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.task_list_host. The object that comes back is one of the two subclasses in this
 * package, which fill these fields from the inflated view tree.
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

public abstract class TaskListHostBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the view the subclass located, and not reassigned
   * afterwards, so callers can keep a reference to it.
   */
  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

  /**
   * The name stays viePageIndicator to match R.id.viePageIndicator, the id the subclasses map to
   * this field.
   */
  @NonNull
  public final com.viewpagerindicator.CirclePageIndicator viePageIndicator;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  /**
   * Subclasses pass in views they have already located. _localFieldCount is the number of
   * observable fields the binding watches, and both subclasses pass zero.
   */
  protected TaskListHostBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout,
      com.viewpagerindicator.CirclePageIndicator viePageIndicator,
      androidx.viewpager.widget.ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.viePageIndicator = viePageIndicator;
    this.viewPager = viewPager;
  }

  @NonNull
  public static TaskListHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the library's default component, so binding adapters registered there take
    // part.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TaskListHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TaskListHostBinding>inflateInternal(inflater, R.layout.task_list_host, root, attachToRoot, component);
  }

  @NonNull
  public static TaskListHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TaskListHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means no parent layout params are applied, and the caller must
    // attach the returned root itself.
    return ViewDataBinding.<TaskListHostBinding>inflateInternal(inflater, R.layout.task_list_host, null, false, component);
  }

  public static TaskListHostBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TaskListHostBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from task_list_host. The library picks the concrete
    // subclass from the layout tag carried by the view.
    return (TaskListHostBinding)bind(component, view, R.layout.task_list_host);
  }
}
