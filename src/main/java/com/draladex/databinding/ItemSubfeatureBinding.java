/*
 * Declares the binding for a premium sub-feature row: an image view, a title text view and the
 * bindable SubFeature shown in them. Static inflate overloads without a component forward to
 * deprecated twins with DataBindingUtil's default component. Those call the ViewDataBinding helper
 * with the item_subfeature layout id. bind wraps an already inflated view. A subclass implements
 * setSubfeature and supplies both views to the constructor.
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

public abstract class ItemSubfeatureBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imageView9;

  @NonNull
  public final android.widget.TextView txtTitle;

  @Bindable
  protected com.draladex.app.premium.SubFeature mSubfeature;

  protected ItemSubfeatureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView imageView9,
      android.widget.TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView9 = imageView9;
    this.txtTitle = txtTitle;
  }

  /**
   * Implementations store the value and request a rebind that refreshes the title.
   */
  public abstract void setSubfeature(@Nullable com.draladex.app.premium.SubFeature subfeature);

  @Nullable
  public com.draladex.app.premium.SubFeature getSubfeature() {
    return mSubfeature;
  }

  @NonNull
  public static ItemSubfeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSubfeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root supplies layout parameters only and the row is not attached to
    // it.
    return ViewDataBinding.<ItemSubfeatureBinding>inflateInternal(inflater, R.layout.item_subfeature, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSubfeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSubfeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent given, the row is returned detached and without parent layout parameters.
    return ViewDataBinding.<ItemSubfeatureBinding>inflateInternal(inflater, R.layout.item_subfeature, null, false, component);
  }

  public static ItemSubfeatureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSubfeatureBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds or creates the binding for a view inflated from item_subfeature.
    return (ItemSubfeatureBinding)bind(component, view, R.layout.item_subfeature);
  }
}
