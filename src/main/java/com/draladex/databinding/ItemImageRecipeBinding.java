/*
 * Typed access to the one ImageView of item_image_recipe, with no bindable values, so the binding
 * never sets the image itself. The inflate overloads build a new tree and the bind overloads wrap
 * an existing tree. Either way, imgThumbnail is fixed when the binding is constructed.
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

public abstract class ItemImageRecipeBinding extends ViewDataBinding {
  /**
   * Filled once from slot 1 of the array built by the subclass.
   */
  @NonNull
  public final android.widget.ImageView imgThumbnail;

  protected ItemImageRecipeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView imgThumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgThumbnail = imgThumbnail;
  }

  /**
   * Uses the default component. With attachToRoot false, the new view is not added to root.
   */
  @NonNull
  public static ItemImageRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemImageRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemImageRecipeBinding>inflateInternal(inflater, R.layout.item_image_recipe, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller must attach the root view.
   */
  @NonNull
  public static ItemImageRecipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemImageRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemImageRecipeBinding>inflateInternal(inflater, R.layout.item_image_recipe, null, false, component);
  }

  /**
   * Assumes the view was inflated from item_image_recipe, otherwise the cast fails.
   */
  public static ItemImageRecipeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemImageRecipeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemImageRecipeBinding)bind(component, view, R.layout.item_image_recipe);
  }
}
