/*
 * Typed handle on the activity_mealdetails layout. It holds final references to fifteen views with
 * ids: a collapsing toolbar inside an app bar, a Toolbar, an ImageView, four LinearLayout
 * containers, four TextViews, an EditText, a RecyclerView and a plain View. A subclass passes the
 * views in through the constructor, and the static inflate and bind overloads create or attach a
 * binding for R.layout.activity_mealdetails. No binding variables are declared, so callers set
 * view content directly through these fields.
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

public abstract class ActivityMealdetailsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnAddDish;

  @NonNull
  public final com.google.android.material.appbar.CollapsingToolbarLayout collapsible;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout conAppBar;

  @NonNull
  public final android.widget.LinearLayout conDate;

  @NonNull
  public final android.widget.LinearLayout conServings;

  @NonNull
  public final android.widget.LinearLayout conType;

  @NonNull
  public final android.widget.LinearLayout container;

  @NonNull
  public final android.widget.ImageView cover;

  /**
   * Typed as a plain View, so only View-level calls such as setVisibility are available without a
   * cast.
   */
  @NonNull
  public final android.view.View layoutProgress;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recycler;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.TextView txtDate;

  @NonNull
  public final android.widget.EditText txtNote;

  @NonNull
  public final android.widget.TextView txtServings;

  @NonNull
  public final android.widget.TextView txtType;

  /**
   * Parameters come in the same order as the fields. Four LinearLayouts and four TextViews share
   * types, so a subclass that swapped two of them would still compile but fill the wrong fields.
   */
  protected ActivityMealdetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnAddDish,
      com.google.android.material.appbar.CollapsingToolbarLayout collapsible,
      com.google.android.material.appbar.AppBarLayout conAppBar,
      android.widget.LinearLayout conDate,
      android.widget.LinearLayout conServings,
      android.widget.LinearLayout conType,
      android.widget.LinearLayout container,
      android.widget.ImageView cover,
      android.view.View layoutProgress,
      androidx.recyclerview.widget.RecyclerView recycler,
      androidx.appcompat.widget.Toolbar toolbar,
      android.widget.TextView txtDate,
      android.widget.EditText txtNote,
      android.widget.TextView txtServings,
      android.widget.TextView txtType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddDish = btnAddDish;
    this.collapsible = collapsible;
    this.conAppBar = conAppBar;
    this.conDate = conDate;
    this.conServings = conServings;
    this.conType = conType;
    this.container = container;
    this.cover = cover;
    this.layoutProgress = layoutProgress;
    this.recycler = recycler;
    this.toolbar = toolbar;
    this.txtDate = txtDate;
    this.txtNote = txtNote;
    this.txtServings = txtServings;
    this.txtType = txtType;
  }

  @NonNull
  public static ActivityMealdetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default DataBindingComponent, which may be null, and defers to the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMealdetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root. Otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityMealdetailsBinding>inflateInternal(inflater, R.layout.activity_mealdetails, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMealdetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMealdetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the returned tree is not attached to any
    // ViewGroup.
    return ViewDataBinding.<ActivityMealdetailsBinding>inflateInternal(inflater, R.layout.activity_mealdetails, null, false, component);
  }

  public static ActivityMealdetailsBinding bind(@NonNull View view) {
    // Same defaulting as inflate: the default component is filled in before delegating.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMealdetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library looks up the binding by layout id and returns a ViewDataBinding, which the cast
    // narrows to this type.
    return (ActivityMealdetailsBinding)bind(component, view, R.layout.activity_mealdetails);
  }
}
