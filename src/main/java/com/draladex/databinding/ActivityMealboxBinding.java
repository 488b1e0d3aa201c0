/*
 * Binding type for activity_mealbox with four exposed views: the btnAdd FloatingActionButton, the
 * recyclerCategList RecyclerView, and two app classes, com.draladex.widget.TutorialViewer and
 * com.draladex.app.mealplanner.LockableViewPager. Those app classes must exist under exactly these
 * names for the casts in the concrete binding to succeed. The static inflate and bind methods
 * route through ViewDataBinding with R.layout.activity_mealbox, using DataBindingUtil's default
 * component when none is supplied.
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

public abstract class ActivityMealboxBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton btnAdd;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerCategList;

  /**
   * Typed as the app's own TutorialViewer, so its methods can be reached without a cast.
   */
  @NonNull
  public final com.draladex.widget.TutorialViewer tutorialViewer;

  /**
   * Typed as LockableViewPager from the mealplanner package rather than a plain pager type.
   */
  @NonNull
  public final com.draladex.app.mealplanner.LockableViewPager viewPager;

  protected ActivityMealboxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.floatingactionbutton.FloatingActionButton btnAdd,
      androidx.recyclerview.widget.RecyclerView recyclerCategList,
      com.draladex.widget.TutorialViewer tutorialViewer,
      com.draladex.app.mealplanner.LockableViewPager viewPager) {
    // The base class is initialised first, and only then are the four views stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.recyclerCategList = recyclerCategList;
    this.tutorialViewer = tutorialViewer;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityMealboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the deprecated four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMealboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMealboxBinding>inflateInternal(inflater, R.layout.activity_mealbox, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMealboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMealboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, leaving the root free to be placed by the caller.
    return ViewDataBinding.<ActivityMealboxBinding>inflateInternal(inflater, R.layout.activity_mealbox, null, false, component);
  }

  public static ActivityMealboxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMealboxBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Yields an ActivityMealboxBinding only for a root of activity_mealbox.
    return (ActivityMealboxBinding)bind(component, view, R.layout.activity_mealbox);
  }
}
