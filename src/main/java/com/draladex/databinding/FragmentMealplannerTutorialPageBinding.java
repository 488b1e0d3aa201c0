/*
 * Declares the binding type for the fragment_mealplanner_tutorial_page layout. It exposes btnNext
 * (a TextView) and imageView6 as final view fields, and three bindable properties: description,
 * position and title. The properties live in protected fields that the getters return. The setters
 * are abstract, so the subclass stores each value, marks it dirty and schedules a rebind.
 * Instances come from inflate, which builds a tree from
 * R.layout.fragment_mealplanner_tutorial_page, or from bind, which wraps an existing tree.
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

public abstract class FragmentMealplannerTutorialPageBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnNext;

  @NonNull
  public final android.widget.ImageView imageView6;

  @Bindable
  protected java.lang.String mDescription;

  /**
   * Boxed so it can be null; the subclass unboxes it, and a null value is read as 0.
   */
  @Bindable
  protected java.lang.Integer mPosition;

  @Bindable
  protected java.lang.String mTitle;

  protected FragmentMealplannerTutorialPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnNext,
      android.widget.ImageView imageView6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.imageView6 = imageView6;
  }

  /**
   * Abstract so that the subclass can tie each property to its own dirty bit.
   */
  public abstract void setDescription(@Nullable java.lang.String description);

  @Nullable
  public java.lang.String getDescription() {
    return mDescription;
  }

  public abstract void setPosition(@Nullable java.lang.Integer position);

  /**
   * Returns whatever was last set, or null until a setter runs.
   */
  @Nullable
  public java.lang.Integer getPosition() {
    return mPosition;
  }

  public abstract void setTitle(@Nullable java.lang.String title);

  @Nullable
  public java.lang.String getTitle() {
    return mTitle;
  }

  @NonNull
  public static FragmentMealplannerTutorialPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMealplannerTutorialPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMealplannerTutorialPageBinding>inflateInternal(inflater, R.layout.fragment_mealplanner_tutorial_page, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMealplannerTutorialPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMealplannerTutorialPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and no layout params from a container.
    return ViewDataBinding.<FragmentMealplannerTutorialPageBinding>inflateInternal(inflater, R.layout.fragment_mealplanner_tutorial_page, null, false, component);
  }

  public static FragmentMealplannerTutorialPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMealplannerTutorialPageBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentMealplannerTutorialPageBinding)bind(component, view, R.layout.fragment_mealplanner_tutorial_page);
  }
}
