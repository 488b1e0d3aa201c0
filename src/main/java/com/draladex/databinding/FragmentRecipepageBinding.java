/*
 * Holds final references to the three views of fragment_recipepage: an empty-screen view, a
 * progress bar and a RecyclerView. No bindable variables are declared, so callers use the fields
 * directly and create instances only through the static inflate and bind methods, which pass
 * R.layout.fragment_recipepage to the ViewDataBinding helpers.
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

public abstract class FragmentRecipepageBinding extends ViewDataBinding {
  @NonNull
  public final com.draladex.widget.EmptyScreenViews emptyScreen;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recycler;

  /**
   * Keeps each resolved view in a final field; the three views have different types, so the
   * subclass must pass them in exactly this order for its casts to line up.
   */
  protected FragmentRecipepageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.draladex.widget.EmptyScreenViews emptyScreen,
      android.widget.ProgressBar progressBar,
      androidx.recyclerview.widget.RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyScreen = emptyScreen;
    this.progressBar = progressBar;
    this.recycler = recycler;
  }

  /**
   * Inflates with the default DataBindingComponent; with attachToRoot true the inflated view is
   * added to root, and with false root only supplies layout params.
   */
  @NonNull
  public static FragmentRecipepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecipepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRecipepageBinding>inflateInternal(inflater, R.layout.fragment_recipepage, root, attachToRoot, component);
  }

  /**
   * Inflates without any parent and without attaching, so the caller must place the returned root
   * view into its container.
   */
  @NonNull
  public static FragmentRecipepageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecipepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRecipepageBinding>inflateInternal(inflater, R.layout.fragment_recipepage, null, false, component);
  }

  /**
   * Creates the binding over an existing view; the view must be the root of fragment_recipepage,
   * since that layout id picks the binding before the cast.
   */
  public static FragmentRecipepageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecipepageBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentRecipepageBinding)bind(component, view, R.layout.fragment_recipepage);
  }
}
