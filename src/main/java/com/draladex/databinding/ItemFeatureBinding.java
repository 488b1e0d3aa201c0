/*
 * Exposes the four views of item_feature as public final fields and holds three bindable values: a
 * big-card flag, a Feature and a show-view-button flag. Callers get an instance from inflate or
 * bind, then push values through the abstract setters. ItemFeatureBindingImpl implements those
 * setters: it stores each value, schedules a rebind and applies the values to the views. The
 * getters only read back the last stored value, which is null until a setter runs.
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

public abstract class ItemFeatureBinding extends ViewDataBinding {
  /**
   * Each view is assigned once in the constructor from the array the subclass builds while walking
   * the inflated tree, so it is fixed for the binding's lifetime.
   */
  @NonNull
  public final android.widget.ImageView imageView9;

  @NonNull
  public final android.widget.TextView txtTitle;

  @NonNull
  public final android.widget.TextView txtDescription;

  @NonNull
  public final android.widget.TextView btnView;

  /**
   * The subclass setters write this field and mark it dirty. Reading it through the getter
   * triggers nothing. A null counts as false when it is applied to the views.
   */
  @Bindable
  protected java.lang.Boolean mIsBigCard;

  @Bindable
  protected com.draladex.app.premium.Features.Feature mFeature;

  @Bindable
  protected java.lang.Boolean mShowViewButton;

  /**
   * _localFieldCount is the number of observable fields the binding tracks. ItemFeatureBindingImpl
   * passes 0.
   */
  protected ItemFeatureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView imageView9,
      android.widget.TextView txtTitle,
      android.widget.TextView txtDescription,
      android.widget.TextView btnView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView9 = imageView9;
    this.txtTitle = txtTitle;
    this.txtDescription = txtDescription;
    this.btnView = btnView;
  }

  public abstract void setIsBigCard(@Nullable java.lang.Boolean isBigCard);

  @Nullable
  public java.lang.Boolean getIsBigCard() {
    return mIsBigCard;
  }

  public abstract void setFeature(@Nullable com.draladex.app.premium.Features.Feature feature);

  @Nullable
  public com.draladex.app.premium.Features.Feature getFeature() {
    return mFeature;
  }

  public abstract void setShowViewButton(@Nullable java.lang.Boolean showViewButton);

  @Nullable
  public java.lang.Boolean getShowViewButton() {
    return mShowViewButton;
  }

  /**
   * Inflates item_feature with the app-wide default binding component. With attachToRoot false,
   * root only supplies layout params and the view is not added to it.
   */
  @NonNull
  public static ItemFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id is fixed here, so every binding created through this overload matches
   * item_feature. The three-argument overload forwards here.
   */
  @NonNull
  @Deprecated
  public static ItemFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFeatureBinding>inflateInternal(inflater, R.layout.item_feature, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller must attach the returned root view itself.
   */
  @NonNull
  public static ItemFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFeatureBinding>inflateInternal(inflater, R.layout.item_feature, null, false, component);
  }

  /**
   * Wraps an already inflated item_feature view instead of inflating a new one. The cast assumes
   * the view came from that layout.
   */
  public static ItemFeatureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFeatureBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemFeatureBinding)bind(component, view, R.layout.item_feature);
  }
}
