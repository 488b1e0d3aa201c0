/*
 * Declares the binding type for the events week-view fragment layout, exposing its loading pane,
 * week number text and week view as final fields that the subclass constructor sets once. Every
 * inflate overload ends in inflateInternal with R.layout.events_weekview_fragment, and the bind
 * overloads attach to a view already inflated from that layout. The shorter forms fill in the
 * default component from DataBindingUtil.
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

public abstract class EventsWeekviewFragmentBinding extends ViewDataBinding {
  @NonNull
  public final com.draladex.app.common.base.LoadingPaneView loadingPane;

  @NonNull
  public final android.widget.TextView weekNum;

  @NonNull
  public final com.alamkanak.weekview.WeekView weekView;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the implementation
   * passes 0.
   */
  protected EventsWeekviewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.draladex.app.common.base.LoadingPaneView loadingPane,
      android.widget.TextView weekNum,
      com.alamkanak.weekview.WeekView weekView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingPane = loadingPane;
    this.weekNum = weekNum;
    this.weekView = weekView;
  }

  @NonNull
  public static EventsWeekviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventsWeekviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EventsWeekviewFragmentBinding>inflateInternal(inflater, R.layout.events_weekview_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static EventsWeekviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventsWeekviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout is inflated without parent layout parameters and is not
    // attached.
    return ViewDataBinding.<EventsWeekviewFragmentBinding>inflateInternal(inflater, R.layout.events_weekview_fragment, null, false, component);
  }

  public static EventsWeekviewFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EventsWeekviewFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the inherited bind returns the general binding type.
    return (EventsWeekviewFragmentBinding)bind(component, view, R.layout.events_weekview_fragment);
  }
}
