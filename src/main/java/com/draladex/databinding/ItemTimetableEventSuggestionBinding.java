/*
 * Declares the binding for an event suggestion row: one image view exposed from the layout and two
 * bindable strings, an event name and a description. Callers create it with inflate or bind and
 * set the strings through the abstract setters. The concrete subclass implements those setters to
 * flag the changed value and schedule a rebind, and the getters return the stored fields.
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

public abstract class ItemTimetableEventSuggestionBinding extends ViewDataBinding {
  /**
   * executeBindings in the subclass never writes this view, so its content comes only from code
   * holding this field.
   */
  @NonNull
  public final android.widget.ImageView imgEventColor;

  @Bindable
  protected String mEventName;

  @Bindable
  protected String mEventDescription;

  protected ItemTimetableEventSuggestionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView imgEventColor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgEventColor = imgEventColor;
  }

  /**
   * Null is accepted and shows as empty text after the next binding pass.
   */
  public abstract void setEventName(@Nullable String eventName);

  @Nullable
  public String getEventName() {
    return mEventName;
  }

  public abstract void setEventDescription(@Nullable String eventDescription);

  @Nullable
  public String getEventDescription() {
    return mEventDescription;
  }

  @NonNull
  public static ItemTimetableEventSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTimetableEventSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every overload uses the same layout resource; only the parent, attach flag and component
    // vary.
    return ViewDataBinding.<ItemTimetableEventSuggestionBinding>inflateInternal(inflater, R.layout.item_timetable_event_suggestion, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTimetableEventSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTimetableEventSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTimetableEventSuggestionBinding>inflateInternal(inflater, R.layout.item_timetable_event_suggestion, null, false, component);
  }

  public static ItemTimetableEventSuggestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTimetableEventSuggestionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from item_timetable_event_suggestion.
    return (ItemTimetableEventSuggestionBinding)bind(component, view, R.layout.item_timetable_event_suggestion);
  }
}
