/*
 * Gives code typed access to the full-screen media list layout,
 * R.layout.activity_media_list_fullscreen. Its only exposed view is a ViewPager2 named coverPager.
 * Inflating creates a new view tree and binding wraps an existing one. Both go through
 * ViewDataBinding helpers, which create the concrete subclass, and that subclass hands the pager
 * to the protected constructor. Overloads without a component use DataBindingUtil's default
 * component.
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

public abstract class ActivityMediaListFullscreenBinding extends ViewDataBinding {
  /**
   * Final and assigned once in the constructor. A ViewPager2 shows no pages until it is given an
   * adapter.
   */
  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 coverPager;

  protected ActivityMediaListFullscreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.viewpager2.widget.ViewPager2 coverPager) {
    // _localFieldCount is the number of observable fields the base class watches for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.coverPager = coverPager;
  }

  @NonNull
  public static ActivityMediaListFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers that do not use custom binding adapters can avoid the
    // deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMediaListFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree becomes a child of root, yet the returned object
    // binds this layout and not the parent.
    return ViewDataBinding.<ActivityMediaListFullscreenBinding>inflateInternal(inflater, R.layout.activity_media_list_fullscreen, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMediaListFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMediaListFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root comes back detached and without layout parameters from
    // a container; the caller attaches getRoot() itself.
    return ViewDataBinding.<ActivityMediaListFullscreenBinding>inflateInternal(inflater, R.layout.activity_media_list_fullscreen, null, false, component);
  }

  public static ActivityMediaListFullscreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMediaListFullscreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast matches only for a view inflated from R.layout.activity_media_list_fullscreen,
    // because the base bind chooses the binding by that layout id.
    return (ActivityMediaListFullscreenBinding)bind(component, view, R.layout.activity_media_list_fullscreen);
  }
}
