/*
 * Holds typed references to the views of the fragment_months_holder layout, which are a ViewPager,
 * a LinearLayout and six TextViews, plus six nullable Integer week-number values the layout can
 * bind to. Instances come only from the static inflate and bind methods, which hand
 * R.layout.fragment_months_holder to the ViewDataBinding helpers; those create the concrete
 * subclass, which resolves the views and passes them to the protected constructor. Each
 * week-number value is written through an abstract setter, so the subclass decides how a change
 * reaches the views, while the getters here only read the protected field.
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

public abstract class FragmentMonthsHolderBinding extends ViewDataBinding {
  @NonNull
  public final androidx.viewpager.widget.ViewPager fragmentMonthsViewpager;

  @NonNull
  public final android.widget.LinearLayout layoutWeeks;

  @NonNull
  public final android.widget.TextView weekNum1;

  @NonNull
  public final android.widget.TextView weekNum2;

  @NonNull
  public final android.widget.TextView weekNum3;

  @NonNull
  public final android.widget.TextView weekNum4;

  @NonNull
  public final android.widget.TextView weekNum5;

  @NonNull
  public final android.widget.TextView weekNum6;

  @Bindable
  protected Integer mWeekNumber3;

  @Bindable
  protected Integer mWeekNumber4;

  @Bindable
  protected Integer mWeekNumber1;

  @Bindable
  protected Integer mWeekNumber2;

  @Bindable
  protected Integer mWeekNumber5;

  @Bindable
  protected Integer mWeekNumber6;

  /**
   * Each view arrives already resolved and is kept in a final field, so the references never
   * change for the life of the binding; the six TextViews share one type, so swapping two
   * arguments would still compile but bind the wrong week label.
   */
  protected FragmentMonthsHolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.viewpager.widget.ViewPager fragmentMonthsViewpager,
      android.widget.LinearLayout layoutWeeks,
      android.widget.TextView weekNum1,
      android.widget.TextView weekNum2,
      android.widget.TextView weekNum3,
      android.widget.TextView weekNum4,
      android.widget.TextView weekNum5,
      android.widget.TextView weekNum6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentMonthsViewpager = fragmentMonthsViewpager;
    this.layoutWeeks = layoutWeeks;
    this.weekNum1 = weekNum1;
    this.weekNum2 = weekNum2;
    this.weekNum3 = weekNum3;
    this.weekNum4 = weekNum4;
    this.weekNum5 = weekNum5;
    this.weekNum6 = weekNum6;
  }

  /**
   * Abstract, so the concrete binding decides how the value is stored and when the views are
   * refreshed; getWeekNumber3 only reads mWeekNumber3 and does not trigger a rebind.
   */
  public abstract void setWeekNumber3(@Nullable Integer weekNumber3);

  @Nullable
  public Integer getWeekNumber3() {
    return mWeekNumber3;
  }

  public abstract void setWeekNumber4(@Nullable Integer weekNumber4);

  @Nullable
  public Integer getWeekNumber4() {
    return mWeekNumber4;
  }

  public abstract void setWeekNumber1(@Nullable Integer weekNumber1);

  @Nullable
  public Integer getWeekNumber1() {
    return mWeekNumber1;
  }

  public abstract void setWeekNumber2(@Nullable Integer weekNumber2);

  @Nullable
  public Integer getWeekNumber2() {
    return mWeekNumber2;
  }

  public abstract void setWeekNumber5(@Nullable Integer weekNumber5);

  @Nullable
  public Integer getWeekNumber5() {
    return mWeekNumber5;
  }

  public abstract void setWeekNumber6(@Nullable Integer weekNumber6);

  @Nullable
  public Integer getWeekNumber6() {
    return mWeekNumber6;
  }

  /**
   * Uses the default DataBindingComponent; root supplies layout params and, when attachToRoot is
   * true, also becomes the parent of the inflated view.
   */
  @NonNull
  public static FragmentMonthsHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMonthsHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMonthsHolderBinding>inflateInternal(inflater, R.layout.fragment_months_holder, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and attachToRoot false through the two-argument form, so the caller must
   * add the returned root view to a hierarchy itself.
   */
  @NonNull
  public static FragmentMonthsHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMonthsHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMonthsHolderBinding>inflateInternal(inflater, R.layout.fragment_months_holder, null, false, component);
  }

  /**
   * Binds an already-inflated view instead of inflating; the layout id passed below selects the
   * binding, so the view must come from fragment_months_holder for the cast to succeed.
   */
  public static FragmentMonthsHolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMonthsHolderBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentMonthsHolderBinding)bind(component, view, R.layout.fragment_months_holder);
  }
}
