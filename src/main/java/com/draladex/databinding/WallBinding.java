/*
 * Typed base binding for the wall layout, exposing twelve views as public final fields and one
 * bindable variable. That variable's type is a different class with the same simple name, so it is
 * always written fully qualified. Each inflate overload ends in inflateInternal with
 * R.layout.wall. Each bind overload casts the base bind result for that layout, and the overloads
 * without a component use DataBindingUtil's default. The variable is read through getWallBinding
 * and written only through the abstract setWallBinding.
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

public abstract class WallBinding extends ViewDataBinding {
  /**
   * Each field is assigned once in the constructor and cannot be reassigned.
   */
  @NonNull
  public final android.widget.ImageView btnUploadAbort;

  @NonNull
  public final android.widget.FrameLayout conFamilyList;

  @NonNull
  public final android.widget.LinearLayout conUploadProgress;

  @NonNull
  public final android.widget.FrameLayout conWall;

  @NonNull
  public final android.widget.RelativeLayout contentFrame;

  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton home;

  @NonNull
  public final com.leinardi.android.speeddial.SpeedDialOverlayLayout overlay;

  @NonNull
  public final android.widget.ProgressBar pgbUploadProgress;

  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout snackbar;

  @NonNull
  public final com.leinardi.android.speeddial.SpeedDialView speedDial;

  @NonNull
  public final android.widget.TextView txtFlightmode;

  @NonNull
  public final com.draladex.widget.TextView txtUploadProgress;

  @Bindable
  protected com.draladex.app.wall.WallBinding mWallBinding;

  /**
   * The views must arrive in parameter order, since each is assigned to the field of the same
   * name; _localFieldCount is passed to the base class unchanged.
   */
  protected WallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView btnUploadAbort,
      android.widget.FrameLayout conFamilyList,
      android.widget.LinearLayout conUploadProgress,
      android.widget.FrameLayout conWall,
      android.widget.RelativeLayout contentFrame,
      com.google.android.material.floatingactionbutton.FloatingActionButton home,
      com.leinardi.android.speeddial.SpeedDialOverlayLayout overlay,
      android.widget.ProgressBar pgbUploadProgress,
      androidx.coordinatorlayout.widget.CoordinatorLayout snackbar,
      com.leinardi.android.speeddial.SpeedDialView speedDial,
      android.widget.TextView txtFlightmode,
      com.draladex.widget.TextView txtUploadProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUploadAbort = btnUploadAbort;
    this.conFamilyList = conFamilyList;
    this.conUploadProgress = conUploadProgress;
    this.conWall = conWall;
    this.contentFrame = contentFrame;
    this.home = home;
    this.overlay = overlay;
    this.pgbUploadProgress = pgbUploadProgress;
    this.snackbar = snackbar;
    this.speedDial = speedDial;
    this.txtFlightmode = txtFlightmode;
    this.txtUploadProgress = txtUploadProgress;
  }

  /**
   * Abstract, so the concrete binding decides how the value is stored and what is refreshed; a
   * null argument is allowed.
   */
  public abstract void setWallBinding(@Nullable com.draladex.app.wall.WallBinding wallBinding);

  @Nullable
  public com.draladex.app.wall.WallBinding getWallBinding() {
    // Returns the field directly, null unless a value has been set.
    return mWallBinding;
  }

  @NonNull
  public static WallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated wall layout to root; false only uses root's layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component-taking overloads are deprecated; the other overloads pass the default
    // component into them.
    return ViewDataBinding.<WallBinding>inflateInternal(inflater, R.layout.wall, root, attachToRoot, component);
  }

  @NonNull
  public static WallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and unattached, so the caller must add getRoot() to a view group
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the root without layout parameters from a
    // parent.
    return ViewDataBinding.<WallBinding>inflateInternal(inflater, R.layout.wall, null, false, component);
  }

  public static WallBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WallBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of an inflated wall layout, since bind resolves the
    // binding by that layout id.
    return (WallBinding)bind(component, view, R.layout.wall);
  }
}
