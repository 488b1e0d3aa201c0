/*
 * Typed binding for the activity_timetable_wizard layout. It exposes five views as final fields
 * and three bindable variables: a TimetableBean, a Boolean flag and a String. The getters read the
 * protected @Bindable fields, and the matching setters are abstract, so a subclass decides how
 * setting a value updates those fields and the layout. The static inflate and bind overloads
 * create or attach the binding through ViewDataBinding with R.layout.activity_timetable_wizard,
 * using DataBindingUtil.getDefaultComponent() when no component is given.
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

public abstract class ActivityTimetableWizardBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView btnClose;

  @NonNull
  public final android.widget.RelativeLayout conEmojiKeyboard;

  @NonNull
  public final com.google.android.material.tabs.TabLayout intoTabLayout;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 pager;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout relativeLayout2;

  /**
   * Backing field for the timetable variable. Only a subclass setter writes it, and it may be
   * null.
   */
  @Bindable
  protected com.dranero.fiz.api.event.TimetableBean mTimetable;

  /**
   * Boxed Boolean, so three states are possible: true, false and null when never set.
   */
  @Bindable
  protected java.lang.Boolean mIsSelected;

  /**
   * Backing field for text. It is null until setText stores a value.
   */
  @Bindable
  protected java.lang.String mText;

  /**
   * The view arguments are assigned by position, so a subclass must pass them in this order.
   */
  protected ActivityTimetableWizardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView btnClose,
      android.widget.RelativeLayout conEmojiKeyboard,
      com.google.android.material.tabs.TabLayout intoTabLayout,
      androidx.viewpager2.widget.ViewPager2 pager,
      androidx.constraintlayout.widget.ConstraintLayout relativeLayout2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.conEmojiKeyboard = conEmojiKeyboard;
    this.intoTabLayout = intoTabLayout;
    this.pager = pager;
    this.relativeLayout2 = relativeLayout2;
  }

  /**
   * Abstract: the subclass stores the value in mTimetable and decides what to refresh.
   */
  public abstract void setTimetable(@Nullable com.dranero.fiz.api.event.TimetableBean timetable);

  @Nullable
  public com.dranero.fiz.api.event.TimetableBean getTimetable() {
    // Returns the last stored value without copying it, or null before any set.
    return mTimetable;
  }

  /**
   * Accepts null, which getIsSelected then returns as is.
   */
  public abstract void setIsSelected(@Nullable java.lang.Boolean isSelected);

  @Nullable
  public java.lang.Boolean getIsSelected() {
    // Callers must check for null before unboxing.
    return mIsSelected;
  }

  /**
   * Abstract setter for the text variable; its effect is defined by the subclass.
   */
  public abstract void setText(@Nullable java.lang.String text);

  @Nullable
  public java.lang.String getText() {
    return mText;
  }

  @NonNull
  public static ActivityTimetableWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTimetableWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_timetable_wizard. The instance returned is whatever concrete
    // binding the library maps to this layout.
    return ViewDataBinding.<ActivityTimetableWizardBinding>inflateInternal(inflater, R.layout.activity_timetable_wizard, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTimetableWizardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTimetableWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: no parent and attachToRoot false.
    return ViewDataBinding.<ActivityTimetableWizardBinding>inflateInternal(inflater, R.layout.activity_timetable_wizard, null, false, component);
  }

  public static ActivityTimetableWizardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTimetableWizardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding resolved for this view under this layout.
    return (ActivityTimetableWizardBinding)bind(component, view, R.layout.activity_timetable_wizard);
  }
}
