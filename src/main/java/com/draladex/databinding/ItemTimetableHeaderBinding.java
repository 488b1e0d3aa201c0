/*
 * Declares the binding for a timetable header row: it exposes an add-event text view and an
 * emoji-capable title from the layout, and holds one bindable value of any type. Callers create it
 * via inflate or bind, then pass the value to setObj. The subclass implements setObj to flag the
 * value and schedule a rebind, and getObj returns the stored field.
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

public abstract class ItemTimetableHeaderBinding extends ViewDataBinding {
  /**
   * executeBindings in the subclass never touches this view.
   */
  @NonNull
  public final android.widget.TextView btnAddEvent;

  @NonNull
  public final androidx.emoji2.widget.EmojiTextView title;

  /**
   * Typed as Object because the subclass shows it through toString, so any value with a useful
   * toString fits.
   */
  @Bindable
  protected java.lang.Object mObj;

  protected ItemTimetableHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnAddEvent,
      androidx.emoji2.widget.EmojiTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddEvent = btnAddEvent;
    this.title = title;
  }

  public abstract void setObj(@Nullable java.lang.Object obj);

  @Nullable
  public java.lang.Object getObj() {
    return mObj;
  }

  @NonNull
  public static ItemTimetableHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTimetableHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument selects the DataBindingComponent used for binding adapters; the
    // shorter overloads pass the default.
    return ViewDataBinding.<ItemTimetableHeaderBinding>inflateInternal(inflater, R.layout.item_timetable_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTimetableHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTimetableHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTimetableHeaderBinding>inflateInternal(inflater, R.layout.item_timetable_header, null, false, component);
  }

  public static ItemTimetableHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTimetableHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from item_timetable_header.
    return (ItemTimetableHeaderBinding)bind(component, view, R.layout.item_timetable_header);
  }
}
