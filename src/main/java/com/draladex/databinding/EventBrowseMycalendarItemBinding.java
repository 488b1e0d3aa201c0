/*
 * Gives typed access to the event_browse_mycalendar_item layout and holds the two bindable values
 * it displays, a CalendarBean and a subtitle string. Subclasses supply the views through the
 * protected constructor and implement setCalendar and setSubtitle, which store into mCalendar and
 * mSubtitle and schedule a rebind. The getters here read those fields back. Instances come from
 * the static inflate and bind overloads, which route through ViewDataBinding with
 * R.layout.event_browse_mycalendar_item.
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

public abstract class EventBrowseMycalendarItemBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View actionSettings;

  @NonNull
  public final android.widget.LinearLayout conTitleSubtitle;

  @NonNull
  public final android.widget.CheckBox checkbox;

  @NonNull
  public final android.widget.TextView name;

  /**
   * Written only through the subclass setter; getCalendar returns null until a calendar is set.
   */
  @Bindable
  protected com.dranero.fiz.api.event.CalendarBean mCalendar;

  @Bindable
  protected String mSubtitle;

  /**
   * Parameter order differs from field declaration order, with checkbox before conTitleSubtitle,
   * so subclasses must follow this signature rather than the field list.
   */
  protected EventBrowseMycalendarItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View actionSettings,
      android.widget.CheckBox checkbox,
      android.widget.LinearLayout conTitleSubtitle,
      android.widget.TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionSettings = actionSettings;
    this.checkbox = checkbox;
    this.conTitleSubtitle = conTitleSubtitle;
    this.name = name;
  }

  /**
   * The implementing class stores the value, sets its dirty bit, notifies BR.calendar and requests
   * a rebind.
   */
  public abstract void setCalendar(@Nullable com.dranero.fiz.api.event.CalendarBean calendar);

  @Nullable
  public com.dranero.fiz.api.event.CalendarBean getCalendar() {
    return mCalendar;
  }

  /**
   * Setting the subtitle to null leaves the subtitle TextView empty after the next pass.
   */
  public abstract void setSubtitle(@Nullable String subtitle);

  @Nullable
  public String getSubtitle() {
    return mSubtitle;
  }

  @NonNull
  public static EventBrowseMycalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventBrowseMycalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EventBrowseMycalendarItemBinding>inflateInternal(inflater, R.layout.event_browse_mycalendar_item, root, attachToRoot, component);
  }

  @NonNull
  public static EventBrowseMycalendarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventBrowseMycalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EventBrowseMycalendarItemBinding>inflateInternal(inflater, R.layout.event_browse_mycalendar_item, null, false, component);
  }

  public static EventBrowseMycalendarItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EventBrowseMycalendarItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (EventBrowseMycalendarItemBinding)bind(component, view, R.layout.event_browse_mycalendar_item);
  }
}
