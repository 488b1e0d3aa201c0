/*
 * Typed handle on the activity_mealplanner_reminder layout. Unlike the other screen bindings here,
 * it declares three binding variables: a nullable Boolean and two Objects. The views are fixed at
 * construction. The variables live in protected fields that the getters read and that the abstract
 * setters write; ActivityMealplannerReminderBindingImpl implements those setters so that a change
 * also marks the affected views for rebinding. The inflate and bind overloads create or attach an
 * instance for R.layout.activity_mealplanner_reminder.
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

public abstract class ActivityMealplannerReminderBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnSelectDay;

  @NonNull
  public final android.widget.TextView btnSelectHour;

  @NonNull
  public final android.widget.TextView btnSwitchReminder;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout conAppBar;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat switchActivateRemider;

  @Bindable
  protected java.lang.Boolean mActivated;

  /**
   * Any object. The subclass shows its toString() on btnSelectDay and skips the call when the
   * value is null.
   */
  @Bindable
  protected java.lang.Object mSelectedDay;

  /**
   * Same handling as mSelectedDay, but the text goes to btnSelectHour.
   */
  @Bindable
  protected java.lang.Object mSelectedHour;

  /**
   * The order matters: btnSelectDay, btnSelectHour and btnSwitchReminder are all TextViews, so
   * swapped arguments would compile yet bind the wrong fields.
   */
  protected ActivityMealplannerReminderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnSelectDay,
      android.widget.TextView btnSelectHour,
      android.widget.TextView btnSwitchReminder,
      com.google.android.material.appbar.AppBarLayout conAppBar,
      androidx.appcompat.widget.SwitchCompat switchActivateRemider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSelectDay = btnSelectDay;
    this.btnSelectHour = btnSelectHour;
    this.btnSwitchReminder = btnSwitchReminder;
    this.conAppBar = conAppBar;
    this.switchActivateRemider = switchActivateRemider;
  }

  /**
   * Abstract so the subclass can store the value, flag its own dirty bit and request a rebind in
   * one call.
   */
  public abstract void setActivated(@Nullable java.lang.Boolean activated);

  @Nullable
  public java.lang.Boolean getActivated() {
    // Returns the last value passed to setActivated, or null if none was set.
    return mActivated;
  }

  public abstract void setSelectedDay(@Nullable java.lang.Object selectedDay);

  @Nullable
  public java.lang.Object getSelectedDay() {
    return mSelectedDay;
  }

  public abstract void setSelectedHour(@Nullable java.lang.Object selectedHour);

  @Nullable
  public java.lang.Object getSelectedHour() {
    return mSelectedHour;
  }

  @NonNull
  public static ActivityMealplannerReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default DataBindingComponent, possibly null, and defers to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMealplannerReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the tree is added to root; otherwise root only gives layout
    // parameters.
    return ViewDataBinding.<ActivityMealplannerReminderBinding>inflateInternal(inflater, R.layout.activity_mealplanner_reminder, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMealplannerReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMealplannerReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent with no attachment, so the caller places the returned tree.
    return ViewDataBinding.<ActivityMealplannerReminderBinding>inflateInternal(inflater, R.layout.activity_mealplanner_reminder, null, false, component);
  }

  public static ActivityMealplannerReminderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMealplannerReminderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the library's ViewDataBinding result for the reminder layout id to this type.
    return (ActivityMealplannerReminderBinding)bind(component, view, R.layout.activity_mealplanner_reminder);
  }
}
