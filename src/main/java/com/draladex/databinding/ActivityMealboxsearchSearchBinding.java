/*
 * Binding type for activity_mealboxsearch_search that exposes three views: btnClose as an
 * ImageView, btnEnter as an EditText and recycler as a RecyclerView. The constructor stores them
 * once in final fields after the base ViewDataBinding is set up. The inflate overloads resolve
 * R.layout.activity_mealboxsearch_search through ViewDataBinding.inflateInternal. The bind
 * overloads attach to an already inflated root. DataBindingUtil's default component is used
 * whenever the caller passes none.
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

public abstract class ActivityMealboxsearchSearchBinding extends ViewDataBinding {
  /**
   * Held as an ImageView, so only ImageView and View methods are available through this field.
   */
  @NonNull
  public final android.widget.ImageView btnClose;

  /**
   * Typed as EditText, so text input and its listeners can be reached directly.
   */
  @NonNull
  public final android.widget.EditText btnEnter;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recycler;

  protected ActivityMealboxsearchSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView btnClose,
      android.widget.EditText btnEnter,
      androidx.recyclerview.widget.RecyclerView recycler) {
    // The base class is set up before the three views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnEnter = btnEnter;
    this.recycler = recycler;
  }

  @NonNull
  public static ActivityMealboxsearchSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMealboxsearchSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMealboxsearchSearchBinding>inflateInternal(inflater, R.layout.activity_mealboxsearch_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMealboxsearchSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMealboxsearchSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching.
    return ViewDataBinding.<ActivityMealboxsearchSearchBinding>inflateInternal(inflater, R.layout.activity_mealboxsearch_search, null, false, component);
  }

  public static ActivityMealboxsearchSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMealboxsearchSearchBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects view to be the root of activity_mealboxsearch_search.
    return (ActivityMealboxsearchSearchBinding)bind(component, view, R.layout.activity_mealboxsearch_search);
  }
}
