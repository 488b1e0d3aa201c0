/*
 * Gives typed access to the views of the timetable_edit layout and holds a weeks explanation
 * string and a boxed recurrence flag as bindable inputs. Besides the fields the create binding
 * has, it exposes checkShowWeekends, conFirstDayOfWeek and txtconFirstDayOfWeek. Instances come
 * from the inflate overloads or from bind, and each resolves R.layout.timetable_edit through
 * ViewDataBinding to get the concrete binding. The setters are abstract, so storing values and
 * refreshing views belong to the subclass, while the getters only read the protected fields.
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

public abstract class TimetableEditBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.SwitchCompat checkShowWeekends;

  @NonNull
  public final android.widget.RelativeLayout conEmojiKeyboard;

  @NonNull
  public final android.widget.LinearLayout conFirstDayOfWeek;

  @NonNull
  public final android.widget.EditText edtTitle;

  @NonNull
  public final android.view.View emojiEmpty;

  @NonNull
  public final android.widget.TextView emojiconIcon;

  @NonNull
  public final android.widget.TextView endDate;

  @NonNull
  public final android.widget.RelativeLayout iconContainer;

  @NonNull
  public final android.widget.TextView startDate;

  @NonNull
  public final android.widget.TextView txtFirstWeekOfSchedule;

  @NonNull
  public final android.widget.TextView txtRecurrency;

  @NonNull
  public final android.widget.TextView txtconFirstDayOfWeek;

  /**
   * Stays null until the subclass setter stores a value; the getter returns it as is.
   */
  @Bindable
  protected java.lang.String mExplanationWeeks;

  /**
   * Null is allowed; the binding pass treats it as false.
   */
  @Bindable
  protected java.lang.Boolean mSelectedRecurrence;

  /**
   * Arguments must come in this order, because the subclass passes its views positionally. Each
   * view is stored once in a final field and never replaced.
   */
  protected TimetableEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.SwitchCompat checkShowWeekends,
      android.widget.RelativeLayout conEmojiKeyboard,
      android.widget.LinearLayout conFirstDayOfWeek,
      android.widget.EditText edtTitle,
      android.view.View emojiEmpty,
      android.widget.TextView emojiconIcon,
      android.widget.TextView endDate,
      android.widget.RelativeLayout iconContainer,
      android.widget.TextView startDate,
      android.widget.TextView txtFirstWeekOfSchedule,
      android.widget.TextView txtRecurrency,
      android.widget.TextView txtconFirstDayOfWeek) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkShowWeekends = checkShowWeekends;
    this.conEmojiKeyboard = conEmojiKeyboard;
    this.conFirstDayOfWeek = conFirstDayOfWeek;
    this.edtTitle = edtTitle;
    this.emojiEmpty = emojiEmpty;
    this.emojiconIcon = emojiconIcon;
    this.endDate = endDate;
    this.iconContainer = iconContainer;
    this.startDate = startDate;
    this.txtFirstWeekOfSchedule = txtFirstWeekOfSchedule;
    this.txtRecurrency = txtRecurrency;
    this.txtconFirstDayOfWeek = txtconFirstDayOfWeek;
  }

  /**
   * Abstract here. The subclass stores the value, marks it dirty and schedules the text update.
   */
  public abstract void setExplanationWeeks(@Nullable java.lang.String explanationWeeks);

  @Nullable
  public java.lang.String getExplanationWeeks() {
    return mExplanationWeeks;
  }

  /**
   * Setting this also drives the visibility of txtFirstWeekOfSchedule on the next binding pass.
   */
  public abstract void setSelectedRecurrence(@Nullable java.lang.Boolean selectedRecurrence);

  @Nullable
  public java.lang.Boolean getSelectedRecurrence() {
    return mSelectedRecurrence;
  }

  @NonNull
  public static TimetableEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil. root supplies layout params, and it also
    // becomes the parent when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimetableEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths that take a parent end here, and the layout id selects which binding
    // ViewDataBinding returns.
    return ViewDataBinding.<TimetableEditBinding>inflateInternal(inflater, R.layout.timetable_edit, root, attachToRoot, component);
  }

  @NonNull
  public static TimetableEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimetableEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout's root view gets no layout params from a parent, and the caller
    // has to attach it.
    return ViewDataBinding.<TimetableEditBinding>inflateInternal(inflater, R.layout.timetable_edit, null, false, component);
  }

  public static TimetableEditBinding bind(@NonNull View view) {
    // Wraps an existing view inflated from timetable_edit rather than creating new views.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TimetableEditBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (TimetableEditBinding)bind(component, view, R.layout.timetable_edit);
  }
}
