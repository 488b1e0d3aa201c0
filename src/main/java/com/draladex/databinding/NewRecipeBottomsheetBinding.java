/*
 * Abstract binding for new_recipe_bottomsheet that exposes two TextViews, addNormalRecipe and
 * addWebRecipe, as public final fields set once in the constructor. Callers get an instance
 * through the inflate overloads, which inflate R.layout.new_recipe_bottomsheet via
 * inflateInternal, or through bind on an inflated view. The Impl supplies both TextViews from its
 * mapped view array.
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

public abstract class NewRecipeBottomsheetBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView addNormalRecipe;

  @NonNull
  public final android.widget.TextView addWebRecipe;

  /**
   * The subclass passes the views found at array slots 1 and 2; the fields cannot be reassigned
   * afterwards.
   */
  protected NewRecipeBottomsheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView addNormalRecipe,
      android.widget.TextView addWebRecipe) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addNormalRecipe = addNormalRecipe;
    this.addWebRecipe = addWebRecipe;
  }

  @NonNull
  public static NewRecipeBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewRecipeBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Four-argument form; the three-argument inflate forwards here with the default component.
    return ViewDataBinding.<NewRecipeBottomsheetBinding>inflateInternal(inflater, R.layout.new_recipe_bottomsheet, root, attachToRoot, component);
  }

  @NonNull
  public static NewRecipeBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewRecipeBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewRecipeBottomsheetBinding>inflateInternal(inflater, R.layout.new_recipe_bottomsheet, null, false, component);
  }

  public static NewRecipeBottomsheetBinding bind(@NonNull View view) {
    // Uses the default component and delegates to the two-argument bind below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewRecipeBottomsheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (NewRecipeBottomsheetBinding)bind(component, view, R.layout.new_recipe_bottomsheet);
  }
}
