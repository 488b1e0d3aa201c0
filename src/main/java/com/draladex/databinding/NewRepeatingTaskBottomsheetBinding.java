/*
 * Abstract binding for new_repeating_task_bottomsheet that exposes four views (a custom Button, a
 * ScrollView, a TextView and an ImageView) and one bindable variable, isPremium. The views are
 * public final and set once by the constructor. isPremium is held in the protected mIsPremium
 * field, written through the abstract setIsPremium and read back by getIsPremium. Instances come
 * from the inflate overloads, built on inflateInternal with
 * R.layout.new_repeating_task_bottomsheet, or from bind on an inflated view.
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

public abstract class NewRepeatingTaskBottomsheetBinding extends ViewDataBinding {
  /**
   * A project widget type from com.draladex.widget, so the layout's bottomButton view must be of
   * that class.
   */
  @NonNull
  public final com.draladex.widget.Button bottomButton;

  @NonNull
  public final android.widget.ScrollView conRoot;

  @NonNull
  public final android.widget.TextView descNormal;

  @NonNull
  public final android.widget.ImageView imgNormal;

  /**
   * Boxed Boolean, so it can be null before any value is set; unboxing it directly would then
   * throw NullPointerException.
   */
  @Bindable
  protected Boolean mIsPremium;

  protected NewRepeatingTaskBottomsheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.draladex.widget.Button bottomButton,
      android.widget.ScrollView conRoot,
      android.widget.TextView descNormal,
      android.widget.ImageView imgNormal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomButton = bottomButton;
    this.conRoot = conRoot;
    this.descNormal = descNormal;
    this.imgNormal = imgNormal;
  }

  /**
   * Abstract: the subclass supplies the body, and the annotation lets callers pass null.
   */
  public abstract void setIsPremium(@Nullable Boolean isPremium);

  @Nullable
  public Boolean getIsPremium() {
    // Returns the field as it stands, which is null if nothing has set it.
    return mIsPremium;
  }

  @NonNull
  public static NewRepeatingTaskBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewRepeatingTaskBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewRepeatingTaskBottomsheetBinding>inflateInternal(inflater, R.layout.new_repeating_task_bottomsheet, root, attachToRoot, component);
  }

  @NonNull
  public static NewRepeatingTaskBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewRepeatingTaskBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewRepeatingTaskBottomsheetBinding>inflateInternal(inflater, R.layout.new_repeating_task_bottomsheet, null, false, component);
  }

  public static NewRepeatingTaskBottomsheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewRepeatingTaskBottomsheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (NewRepeatingTaskBottomsheetBinding)bind(component, view, R.layout.new_repeating_task_bottomsheet);
  }
}
