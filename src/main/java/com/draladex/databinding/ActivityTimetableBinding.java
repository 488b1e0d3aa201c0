/*
 * Typed binding for the activity_timetable layout. It holds final references to ten views inside
 * it: an add button, an app bar, containers, a date label, two plain views, a title and a
 * ViewPager2. The constructor stores whatever views a subclass passes, in a fixed parameter order.
 * The static inflate and bind overloads create or attach the binding through ViewDataBinding with
 * R.layout.activity_timetable. Forms without a component use
 * DataBindingUtil.getDefaultComponent().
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

public abstract class ActivityTimetableBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton btnAdd;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout conAppBar;

  @NonNull
  public final android.widget.LinearLayout conTimetable;

  @NonNull
  public final android.widget.TextView currentDate;

  /**
   * Typed as plain View, so only View methods such as click listeners are available without a
   * cast.
   */
  @NonNull
  public final android.view.View goNext;

  @NonNull
  public final android.view.View goPrevious;

  @NonNull
  public final android.widget.LinearLayout header;

  @NonNull
  public final android.widget.LinearLayout titleContainer;

  @NonNull
  public final android.widget.TextView toolbarTitle;

  /**
   * ViewPager2 from androidx, which pages through child content supplied by an adapter.
   */
  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  /**
   * The view parameters come after the three base arguments, in alphabetical order of field name.
   * A subclass must pass them in exactly this order, because each is assigned by position to the
   * field of the same name.
   */
  protected ActivityTimetableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.floatingactionbutton.FloatingActionButton btnAdd,
      com.google.android.material.appbar.AppBarLayout conAppBar,
      android.widget.LinearLayout conTimetable,
      android.widget.TextView currentDate,
      android.view.View goNext,
      android.view.View goPrevious,
      android.widget.LinearLayout header,
      android.widget.LinearLayout titleContainer,
      android.widget.TextView toolbarTitle,
      androidx.viewpager2.widget.ViewPager2 viewPager) {
    // The base class must be set up before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.conAppBar = conAppBar;
    this.conTimetable = conTimetable;
    this.currentDate = currentDate;
    this.goNext = goNext;
    this.goPrevious = goPrevious;
    this.header = header;
    this.titleContainer = titleContainer;
    this.toolbarTitle = toolbarTitle;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityTimetableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTimetableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_timetable. When attachToRoot is true, the new root is added to
    // root.
    return ViewDataBinding.<ActivityTimetableBinding>inflateInternal(inflater, R.layout.activity_timetable, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTimetableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTimetableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach: the root is returned detached.
    return ViewDataBinding.<ActivityTimetableBinding>inflateInternal(inflater, R.layout.activity_timetable, null, false, component);
  }

  public static ActivityTimetableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTimetableBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding the library resolves for view under this layout.
    return (ActivityTimetableBinding)bind(component, view, R.layout.activity_timetable);
  }
}
