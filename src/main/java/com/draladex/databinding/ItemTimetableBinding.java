/*
 * Declares the binding for a timetable row layout: it exposes a constraint Group and a separator
 * view from the layout and holds one bindable TimeTableModel. Callers create it through inflate or
 * bind, then hand the model to setObj. A concrete subclass implements setObj to mark the model
 * dirty and schedule a rebind, and getObj reads the stored field back.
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

public abstract class ItemTimetableBinding extends ViewDataBinding {
  /**
   * ConstraintLayout Group; setting visibility on it affects every view the layout lists as its
   * member.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Group group2;

  @NonNull
  public final android.view.View simpleSeparatorelevated;

  @Bindable
  protected com.draladex.app.timetables.model.TimeTableModel mObj;

  protected ItemTimetableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.Group group2,
      android.view.View simpleSeparatorelevated) {
    super(_bindingComponent, _root, _localFieldCount);
    this.group2 = group2;
    this.simpleSeparatorelevated = simpleSeparatorelevated;
  }

  /**
   * The subclass implements this; null is allowed and leaves the row's texts empty after the next
   * pass.
   */
  public abstract void setObj(@Nullable com.draladex.app.timetables.model.TimeTableModel obj);

  @Nullable
  public com.draladex.app.timetables.model.TimeTableModel getObj() {
    return mObj;
  }

  @NonNull
  public static ItemTimetableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTimetableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches to root only when attachToRoot is true; otherwise root only supplies layout params.
    return ViewDataBinding.<ItemTimetableBinding>inflateInternal(inflater, R.layout.item_timetable, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTimetableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTimetableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTimetableBinding>inflateInternal(inflater, R.layout.item_timetable, null, false, component);
  }

  public static ItemTimetableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTimetableBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from item_timetable.
    return (ItemTimetableBinding)bind(component, view, R.layout.item_timetable);
  }
}
