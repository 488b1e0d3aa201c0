/*
 * Holds the views of the place editing screen, from the scroll root and toolbar to the name field,
 * address text, type row, media icon and a FrameLayout slot. It also offers static ways to obtain
 * a binding for the place_edit layout. All inflate overloads end in inflateInternal with that
 * layout id, either attached to a given parent or inflated standalone, and the bind overloads wrap
 * a view already inflated from place_edit. A concrete subclass finds the views and hands them to
 * the protected constructor.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.IconView;

public abstract class PlaceEditBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout conGeocodedAddressPickFragment;

  @NonNull
  public final LinearLayout conPlaceName;

  @NonNull
  public final ScrollView conRoot;

  @NonNull
  public final TextView edtAddress;

  @NonNull
  public final EditText edtPlaceName;

  @NonNull
  public final IconView icoPickMedia;

  @NonNull
  public final IconView icoPlaceType;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtType;

  /**
   * Typed as a plain View, so callers get only generic View methods on the separator.
   */
  @NonNull
  public final View vieMetaSeparator;

  /**
   * Takes views in field order. The subclass must keep this order exactly: two IconViews and two
   * TextViews share types, so a swap would still compile.
   */
  protected PlaceEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout conGeocodedAddressPickFragment, LinearLayout conPlaceName, ScrollView conRoot,
      TextView edtAddress, EditText edtPlaceName, IconView icoPickMedia, IconView icoPlaceType,
      Toolbar toolbar, TextView txtType, View vieMetaSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conGeocodedAddressPickFragment = conGeocodedAddressPickFragment;
    this.conPlaceName = conPlaceName;
    this.conRoot = conRoot;
    this.edtAddress = edtAddress;
    this.edtPlaceName = edtPlaceName;
    this.icoPickMedia = icoPickMedia;
    this.icoPlaceType = icoPlaceType;
    this.toolbar = toolbar;
    this.txtType = txtType;
    this.vieMetaSeparator = vieMetaSeparator;
  }

  @NonNull
  public static PlaceEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component when the caller gives none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlaceEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root. The binding still refers to
    // the layout's own views, not to root.
    return ViewDataBinding.<PlaceEditBinding>inflateInternal(inflater, R.layout.place_edit, root, attachToRoot, component);
  }

  @NonNull
  public static PlaceEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlaceEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the view is created detached, and the caller must add it to a parent.
    return ViewDataBinding.<PlaceEditBinding>inflateInternal(inflater, R.layout.place_edit, null, false, component);
  }

  public static PlaceEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlaceEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which concrete binding to build for the given view.
    return (PlaceEditBinding)bind(component, view, R.layout.place_edit);
  }
}
