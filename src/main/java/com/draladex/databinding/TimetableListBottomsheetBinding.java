/*
 * Gives typed access to three views of the timetable_list_bottomsheet layout, conRoot, btnCreate
 * and recycler, and defines no bindable variables. Instances come from the static inflate
 * overloads or from bind on an existing view. Each of them passes
 * R.layout.timetable_list_bottomsheet to ViewDataBinding, which returns the matching concrete
 * binding.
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

public abstract class TimetableListBottomsheetBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View conRoot;

  @NonNull
  public final android.widget.TextView btnCreate;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recycler;

  /**
   * Stores the views the subclass located; each is final and set only here.
   */
  protected TimetableListBottomsheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View conRoot,
      android.widget.TextView btnCreate,
      androidx.recyclerview.widget.RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conRoot = conRoot;
    this.btnCreate = btnCreate;
    this.recycler = recycler;
  }

  @NonNull
  public static TimetableListBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil; root and attachToRoot follow
    // LayoutInflater's rules.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimetableListBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TimetableListBottomsheetBinding>inflateInternal(inflater, R.layout.timetable_list_bottomsheet, root, attachToRoot, component);
  }

  @NonNull
  public static TimetableListBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimetableListBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent or attachment, so the caller places the returned root view.
    return ViewDataBinding.<TimetableListBottomsheetBinding>inflateInternal(inflater, R.layout.timetable_list_bottomsheet, null, false, component);
  }

  public static TimetableListBottomsheetBinding bind(@NonNull View view) {
    // Wraps a view already inflated from timetable_list_bottomsheet instead of inflating a new
    // one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TimetableListBottomsheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (TimetableListBottomsheetBinding)bind(component, view, R.layout.timetable_list_bottomsheet);
  }
}
