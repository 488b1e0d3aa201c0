/*
 * Holds typed references to the 26 views of the event_edit layout that have ids, so callers can
 * use them without findViewById. A subclass finds the views and passes them to the protected
 * constructor, which stores each in a public final field. The static inflate overloads without a
 * component forward DataBindingUtil.getDefaultComponent() to the overloads that take one, which
 * call inflateInternal with R.layout.event_edit. The bind overloads attach a binding to a view
 * already inflated from that layout. The class itself sets no text, listeners or adapters.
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

public abstract class EventEditBinding extends ViewDataBinding {
  /**
   * Every field is public and final, set exactly once in the constructor from the matching
   * parameter. The declared types must match the casts the subclass applies to the mapped views.
   */
  @NonNull
  public final android.widget.TextView btnEndDate;

  @NonNull
  public final android.widget.TextView btnEndTime;

  @NonNull
  public final android.widget.TextView btnPlaceClear;

  @NonNull
  public final android.widget.TextView btnReminderClear;

  @NonNull
  public final android.widget.TextView btnSecondReminderClear;

  @NonNull
  public final android.widget.TextView btnStartDate;

  @NonNull
  public final android.widget.TextView btnStartTime;

  /**
   * The only LinearLayout among the fields. The others are TextView, EditText, ImageView,
   * RecyclerView and SwitchCompat, so reordering constructor arguments across types would not
   * compile, but reordering within a type would.
   */
  @NonNull
  public final android.widget.LinearLayout conAttendeeSelector;

  @NonNull
  public final android.widget.EditText edtDescription;

  @NonNull
  public final android.widget.EditText edtTitle;

  @NonNull
  public final android.widget.ImageView icoPhoto;

  @NonNull
  public final android.widget.ImageView imgEndRecurrency;

  @NonNull
  public final android.widget.ImageView imgEventColor;

  @NonNull
  public final android.widget.ImageView imgPicture;

  /**
   * Nothing in this class sets an adapter or layout manager on this list, so code that uses the
   * binding must supply them before items can show.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerSuggestions;

  /**
   * The androidx SwitchCompat, not the platform Switch, so the cast in the subclass must use the
   * same class.
   */
  @NonNull
  public final androidx.appcompat.widget.SwitchCompat swiAllDay;

  @NonNull
  public final android.widget.EditText txtAttendeeList;

  @NonNull
  public final android.widget.EditText txtEventColor;

  @NonNull
  public final android.widget.EditText txtEventReminder;

  @NonNull
  public final android.widget.EditText txtEventSecondReminder;

  @NonNull
  public final android.widget.TextView txtPhoto;

  @NonNull
  public final android.widget.TextView txtPlaceAddress;

  @NonNull
  public final android.widget.EditText txtPlacePicker;

  @NonNull
  public final android.widget.EditText txtRecurrency;

  @NonNull
  public final android.widget.EditText txtRecurrencyEndDate;

  @NonNull
  public final android.widget.EditText txtVisibleBy;

  /**
   * The 26 view parameters follow the alphabetical order of the field names, after the three base
   * arguments. A subclass must pass them in exactly this order: the seven TextViews at the start
   * share one type, so swapping two of them compiles and silently binds the wrong view.
   */
  protected EventEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnEndDate,
      android.widget.TextView btnEndTime,
      android.widget.TextView btnPlaceClear,
      android.widget.TextView btnReminderClear,
      android.widget.TextView btnSecondReminderClear,
      android.widget.TextView btnStartDate,
      android.widget.TextView btnStartTime,
      android.widget.LinearLayout conAttendeeSelector,
      android.widget.EditText edtDescription,
      android.widget.EditText edtTitle,
      android.widget.ImageView icoPhoto,
      android.widget.ImageView imgEndRecurrency,
      android.widget.ImageView imgEventColor,
      android.widget.ImageView imgPicture,
      androidx.recyclerview.widget.RecyclerView recyclerSuggestions,
      androidx.appcompat.widget.SwitchCompat swiAllDay,
      android.widget.EditText txtAttendeeList,
      android.widget.EditText txtEventColor,
      android.widget.EditText txtEventReminder,
      android.widget.EditText txtEventSecondReminder,
      android.widget.TextView txtPhoto,
      android.widget.TextView txtPlaceAddress,
      android.widget.EditText txtPlacePicker,
      android.widget.EditText txtRecurrency,
      android.widget.EditText txtRecurrencyEndDate,
      android.widget.EditText txtVisibleBy) {
    // The base constructor receives the component, root and local field count first. The
    // assignments after it only store references and change nothing on the views.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEndDate = btnEndDate;
    this.btnEndTime = btnEndTime;
    this.btnPlaceClear = btnPlaceClear;
    this.btnReminderClear = btnReminderClear;
    this.btnSecondReminderClear = btnSecondReminderClear;
    this.btnStartDate = btnStartDate;
    this.btnStartTime = btnStartTime;
    this.conAttendeeSelector = conAttendeeSelector;
    this.edtDescription = edtDescription;
    this.edtTitle = edtTitle;
    this.icoPhoto = icoPhoto;
    this.imgEndRecurrency = imgEndRecurrency;
    this.imgEventColor = imgEventColor;
    this.imgPicture = imgPicture;
    this.recyclerSuggestions = recyclerSuggestions;
    this.swiAllDay = swiAllDay;
    this.txtAttendeeList = txtAttendeeList;
    this.txtEventColor = txtEventColor;
    this.txtEventReminder = txtEventReminder;
    this.txtEventSecondReminder = txtEventSecondReminder;
    this.txtPhoto = txtPhoto;
    this.txtPlaceAddress = txtPlaceAddress;
    this.txtPlacePicker = txtPlacePicker;
    this.txtRecurrency = txtRecurrency;
    this.txtRecurrencyEndDate = txtRecurrencyEndDate;
    this.txtVisibleBy = txtVisibleBy;
  }

  @NonNull
  public static EventEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component route; it forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates event_edit into root only when attachToRoot is true; with false,
    // root, which may be null, supplies only layout parameters.
    return ViewDataBinding.<EventEditBinding>inflateInternal(inflater, R.layout.event_edit, root, attachToRoot, component);
  }

  @NonNull
  public static EventEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment: the caller must place the returned root view itself.
    return ViewDataBinding.<EventEditBinding>inflateInternal(inflater, R.layout.event_edit, null, false, component);
  }

  public static EventEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EventEditBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from event_edit, the layout id passed with it.
    return (EventEditBinding)bind(component, view, R.layout.event_edit);
  }
}
