/*
 * Typed handle for the dialog_reset_timetable layout that exposes its three text-view buttons as
 * final fields and offers static ways to inflate the layout or attach to a view already inflated
 * from it. Every inflate overload ends in ViewDataBinding.inflateInternal with the same layout id,
 * and both bind overloads end in ViewDataBinding.bind, so callers get a concrete subclass instance
 * typed as this class.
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

public abstract class DialogResetTimetableBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnCancel;

  @NonNull
  public final android.widget.TextView btnDeleteTimerable;

  @NonNull
  public final android.widget.TextView btnResetWeek;

  /**
   * The subclass looks the buttons up before calling this constructor, so each field is set once
   * and never changes afterwards.
   */
  protected DialogResetTimetableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnCancel,
      android.widget.TextView btnDeleteTimerable,
      android.widget.TextView btnResetWeek) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnDeleteTimerable = btnDeleteTimerable;
    this.btnResetWeek = btnResetWeek;
  }

  @NonNull
  public static DialogResetTimetableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and otherwise behaves like the four-argument overload; with
    // attachToRoot true the new views are added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogResetTimetableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogResetTimetableBinding>inflateInternal(inflater, R.layout.dialog_reset_timetable, root, attachToRoot, component);
  }

  @NonNull
  public static DialogResetTimetableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogResetTimetableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root view that the caller must add
    // to a container or dialog itself.
    return ViewDataBinding.<DialogResetTimetableBinding>inflateInternal(inflater, R.layout.dialog_reset_timetable, null, false, component);
  }

  public static DialogResetTimetableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogResetTimetableBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id is passed so the binding found or created for the view matches this layout;
    // the cast relies on the view having been inflated from dialog_reset_timetable.
    return (DialogResetTimetableBinding)bind(component, view, R.layout.dialog_reset_timetable);
  }
}
