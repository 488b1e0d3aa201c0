/*
 * Abstract binding for new_recipe_web_bottomsheet exposing four views: an EditText, an ImageView
 * btnReset, an ExtendedFloatingActionButton fabAdd and a ProgressBar. They are public final and
 * set once by the constructor, which the Impl calls with the views it mapped by id. The static
 * inflate overloads inflate R.layout.new_recipe_web_bottomsheet through inflateInternal, with or
 * without a parent, and bind wraps a view already inflated from that layout.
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

public abstract class NewRecipeWebBottomsheetBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText editText;

  @NonNull
  public final android.widget.ImageView btnReset;

  /**
   * Material Components type, so the layout's fabAdd view must be this class or a subclass of it.
   */
  @NonNull
  public final com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton fabAdd;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  /**
   * Parameter order matches array slots 1 to 4 in the Impl; swapping two would cast the wrong
   * view.
   */
  protected NewRecipeWebBottomsheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText editText,
      android.widget.ImageView btnReset,
      com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton fabAdd,
      android.widget.ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.btnReset = btnReset;
    this.fabAdd = fabAdd;
    this.progressBar = progressBar;
  }

  @NonNull
  public static NewRecipeWebBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewRecipeWebBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null and attachToRoot is false, root only provides layout parameters for
    // the inflated view.
    return ViewDataBinding.<NewRecipeWebBottomsheetBinding>inflateInternal(inflater, R.layout.new_recipe_web_bottomsheet, root, attachToRoot, component);
  }

  @NonNull
  public static NewRecipeWebBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewRecipeWebBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewRecipeWebBottomsheetBinding>inflateInternal(inflater, R.layout.new_recipe_web_bottomsheet, null, false, component);
  }

  public static NewRecipeWebBottomsheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewRecipeWebBottomsheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (NewRecipeWebBottomsheetBinding)bind(component, view, R.layout.new_recipe_web_bottomsheet);
  }
}
