/*
 * Typed handle on the activity_add_dish layout that exposes seven of its views as public final
 * fields. The fields are set once in the constructor and marked non-null, so screens reach the
 * views without looking them up by id. Subclasses read the views out of the layout and hand them
 * to the constructor in a fixed order. The static inflate and bind overloads create or look up the
 * binding for R.layout.activity_add_dish, using DataBindingUtil.getDefaultComponent() when no
 * component is passed.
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

public abstract class ActivityAddDishBinding extends ViewDataBinding {
  /**
   * Like the six fields below it, set once in the constructor and annotated non-null.
   */
  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton btnAdd;

  @NonNull
  public final android.widget.ImageView btnClose;

  @NonNull
  public final android.widget.TextView btnEnter;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout conAppBar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerCategList;

  @NonNull
  public final com.draladex.widget.TutorialViewer tutorialViewer;

  @NonNull
  public final com.draladex.app.mealplanner.LockableViewPager viewPager;

  /**
   * Each view argument is stored in the field of the same name; the Impl class passes them in this
   * order from its bindings array.
   */
  protected ActivityAddDishBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.floatingactionbutton.FloatingActionButton btnAdd,
      android.widget.ImageView btnClose,
      android.widget.TextView btnEnter,
      com.google.android.material.appbar.AppBarLayout conAppBar,
      androidx.recyclerview.widget.RecyclerView recyclerCategList,
      com.draladex.widget.TutorialViewer tutorialViewer,
      com.draladex.app.mealplanner.LockableViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.btnClose = btnClose;
    this.btnEnter = btnEnter;
    this.conAppBar = conAppBar;
    this.recyclerCategList = recyclerCategList;
    this.tutorialViewer = tutorialViewer;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityAddDishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddDishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All four inflate overloads end here or in the parent-less overload, each with
    // R.layout.activity_add_dish.
    return ViewDataBinding.<ActivityAddDishBinding>inflateInternal(inflater, R.layout.activity_add_dish, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddDishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddDishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddDishBinding>inflateInternal(inflater, R.layout.activity_add_dish, null, false, component);
  }

  /**
   * Pairs the view with the default component and defers to the two-argument bind.
   */
  public static ActivityAddDishBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddDishBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityAddDishBinding)bind(component, view, R.layout.activity_add_dish);
  }
}
