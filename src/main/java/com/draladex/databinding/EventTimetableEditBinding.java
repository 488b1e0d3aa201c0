/*
 * Holds typed references to 14 views of the event_timetable_edit layout, so callers can reach them
 * without findViewById. A subclass finds the views and hands them to the protected constructor,
 * which stores each in a public final field. The inflate overloads without a component forward
 * DataBindingUtil.getDefaultComponent() to those that take one, which call inflateInternal with
 * R.layout.event_timetable_edit. The bind overloads attach a binding to a view already inflated
 * from that layout.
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

public abstract class EventTimetableEditBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText edtTitle;

  /**
   * Nothing in this class gives this list an adapter or layout manager; code using the binding
   * must supply both.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerSuggestions;

  @NonNull
  public final android.widget.TextView txtWeek;

  @NonNull
  public final android.widget.TextView txtDay;

  @NonNull
  public final android.widget.TextView txtStartTime;

  @NonNull
  public final android.widget.TextView txtEndTime;

  @NonNull
  public final android.widget.TextView txtPlacePicker;

  @NonNull
  public final android.widget.TextView txtPlaceAddress;

  /**
   * Unlike the field with the same name in EventEditBinding, this one is an ImageView, so code
   * shared between the two screens cannot treat it as text.
   */
  @NonNull
  public final android.widget.ImageView btnPlaceClear;

  /**
   * The only FrameLayout here; the declared type must match the view in the layout or the subclass
   * cast fails.
   */
  @NonNull
  public final android.widget.FrameLayout conMap;

  @NonNull
  public final android.widget.ImageView imgMap;

  /**
   * imgMarker and icoPin are IconView, a class from this app's own widget package; the binding
   * only holds the references.
   */
  @NonNull
  public final com.draladex.widget.IconView imgMarker;

  @NonNull
  public final com.draladex.widget.IconView icoPin;

  @NonNull
  public final android.widget.EditText edtDescription;

  /**
   * The 14 view parameters follow the field declaration order, not alphabetical order, and a
   * subclass must pass them the same way. Several share a type, such as the six TextViews from
   * txtWeek to txtPlaceAddress, so a swap among them compiles and silently binds the wrong view.
   */
  protected EventTimetableEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText edtTitle,
      androidx.recyclerview.widget.RecyclerView recyclerSuggestions,
      android.widget.TextView txtWeek,
      android.widget.TextView txtDay,
      android.widget.TextView txtStartTime,
      android.widget.TextView txtEndTime,
      android.widget.TextView txtPlacePicker,
      android.widget.TextView txtPlaceAddress,
      android.widget.ImageView btnPlaceClear,
      android.widget.FrameLayout conMap,
      android.widget.ImageView imgMap,
      com.draladex.widget.IconView imgMarker,
      com.draladex.widget.IconView icoPin,
      android.widget.EditText edtDescription) {
    // The base constructor runs first; the assignments that follow only store references and
    // change no view.
    super(_bindingComponent, _root, _localFieldCount);
    this.edtTitle = edtTitle;
    this.recyclerSuggestions = recyclerSuggestions;
    this.txtWeek = txtWeek;
    this.txtDay = txtDay;
    this.txtStartTime = txtStartTime;
    this.txtEndTime = txtEndTime;
    this.txtPlacePicker = txtPlacePicker;
    this.txtPlaceAddress = txtPlaceAddress;
    this.btnPlaceClear = btnPlaceClear;
    this.conMap = conMap;
    this.imgMap = imgMap;
    this.imgMarker = imgMarker;
    this.icoPin = icoPin;
    this.edtDescription = edtDescription;
  }

  @NonNull
  public static EventTimetableEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventTimetableEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout is added to root; with false, root only lends layout
    // parameters and may be null.
    return ViewDataBinding.<EventTimetableEditBinding>inflateInternal(inflater, R.layout.event_timetable_edit, root, attachToRoot, component);
  }

  @NonNull
  public static EventTimetableEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventTimetableEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, leaving it to the caller to place the returned root.
    return ViewDataBinding.<EventTimetableEditBinding>inflateInternal(inflater, R.layout.event_timetable_edit, null, false, component);
  }

  public static EventTimetableEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EventTimetableEditBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from event_timetable_edit, the id passed alongside
    // it.
    return (EventTimetableEditBinding)bind(component, view, R.layout.event_timetable_edit);
  }
}
