/*
 * Gives typed access to the views of the timetable_create layout and holds two bindable inputs: a
 * weeks explanation string and a boxed recurrence flag. Instances come from the static inflate
 * overloads, which inflate R.layout.timetable_create, or from bind, which wraps a view already
 * inflated from that layout. Every path ends in ViewDataBinding, which builds the concrete binding
 * for that layout id. The setters are abstract, so the subclass stores each value and schedules
 * the view update, while the getters here only read the protected fields.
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

public abstract class TimetableCreateBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.RelativeLayout conEmojiKeyboard;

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

  /**
   * Only the subclass setter assigns this. Writing the field directly stores the value but marks
   * nothing for rebinding, so the views keep their old content.
   */
  @Bindable
  protected java.lang.String mExplanationWeeks;

  /**
   * Boxed, so it may be null; the binding pass reads null as false.
   */
  @Bindable
  protected java.lang.Boolean mSelectedRecurrence;

  /**
   * Receives views the subclass has already located and stores each in a final field.
   * _localFieldCount goes unchanged to ViewDataBinding as the number of observable fields the
   * binding tracks.
   */
  protected TimetableCreateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.RelativeLayout conEmojiKeyboard,
      android.widget.EditText edtTitle,
      android.view.View emojiEmpty,
      android.widget.TextView emojiconIcon,
      android.widget.TextView endDate,
      android.widget.RelativeLayout iconContainer,
      android.widget.TextView startDate,
      android.widget.TextView txtFirstWeekOfSchedule,
      android.widget.TextView txtRecurrency) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conEmojiKeyboard = conEmojiKeyboard;
    this.edtTitle = edtTitle;
    this.emojiEmpty = emojiEmpty;
    this.emojiconIcon = emojiconIcon;
    this.endDate = endDate;
    this.iconContainer = iconContainer;
    this.startDate = startDate;
    this.txtFirstWeekOfSchedule = txtFirstWeekOfSchedule;
    this.txtRecurrency = txtRecurrency;
  }

  /**
   * The view showing this value changes on the next binding pass, not inside this call.
   */
  public abstract void setExplanationWeeks(@Nullable java.lang.String explanationWeeks);

  @Nullable
  public java.lang.String getExplanationWeeks() {
    return mExplanationWeeks;
  }

  public abstract void setSelectedRecurrence(@Nullable java.lang.Boolean selectedRecurrence);

  @Nullable
  public java.lang.Boolean getSelectedRecurrence() {
    return mSelectedRecurrence;
  }

  @NonNull
  public static TimetableCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the component registered as default on DataBindingUtil. With attachToRoot true, the
    // inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimetableCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TimetableCreateBinding>inflateInternal(inflater, R.layout.timetable_create, root, attachToRoot, component);
  }

  @NonNull
  public static TimetableCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and unattached, so the caller must add the returned root view to a
    // hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimetableCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TimetableCreateBinding>inflateInternal(inflater, R.layout.timetable_create, null, false, component);
  }

  public static TimetableCreateBinding bind(@NonNull View view) {
    // Expects a view inflated from timetable_create, since the lookup below is keyed on that
    // layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TimetableCreateBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (TimetableCreateBinding)bind(component, view, R.layout.timetable_create);
  }
}
