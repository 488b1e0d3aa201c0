/*
 * Declares the views and bound variables of the dish-group row and the static ways to obtain one:
 * the inflate overloads build the view tree from item_mp_add_to_shopping_list_group and bind wraps
 * a tree already inflated, each returning a concrete subclass that implements the setters. Callers
 * hand in an IngredientToList and an open flag, and the getters return whatever was last set.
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

public abstract class ItemMpAddToShoppingListGroupBinding extends ViewDataBinding {
  /**
   * Each view field is filled once in the constructor from the views the subclass found, and being
   * final is never reassigned.
   */
  @NonNull
  public final android.widget.LinearLayout btnCheckGroup;

  @NonNull
  public final com.draladex.app.mealplanner.addtoshoppinglist.IndeterminateCheckBox chkComplete;

  @NonNull
  public final android.widget.ImageView dropdown;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recycler;

  @NonNull
  public final android.widget.TextView txtName;

  /**
   * Written only by the subclass setter, which also signals the change by its property id and
   * schedules a rebind.
   */
  @Bindable
  protected com.draladex.app.mealplanner.model.IngredientToList mIngredient;

  /**
   * Boxed so it can be null; the subclass unboxes null as false and shows the group closed.
   */
  @Bindable
  protected java.lang.Boolean mIsOpened;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the shown subclass
   * passes 0.
   */
  protected ItemMpAddToShoppingListGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout btnCheckGroup,
      com.draladex.app.mealplanner.addtoshoppinglist.IndeterminateCheckBox chkComplete,
      android.widget.ImageView dropdown,
      androidx.recyclerview.widget.RecyclerView recycler,
      android.widget.TextView txtName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCheckGroup = btnCheckGroup;
    this.chkComplete = chkComplete;
    this.dropdown = dropdown;
    this.recycler = recycler;
    this.txtName = txtName;
  }

  public abstract void setIngredient(@Nullable com.draladex.app.mealplanner.model.IngredientToList ingredient);

  @Nullable
  public com.draladex.app.mealplanner.model.IngredientToList getIngredient() {
    return mIngredient;
  }

  public abstract void setIsOpened(@Nullable java.lang.Boolean isOpened);

  @Nullable
  public java.lang.Boolean getIsOpened() {
    return mIsOpened;
  }

  /**
   * Uses the default component from DataBindingUtil; with attachToRoot false the root only
   * supplies layout parameters and the row is not added to it.
   */
  @NonNull
  public static ItemMpAddToShoppingListGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMpAddToShoppingListGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through data binding and returns it typed as this class.
    return ViewDataBinding.<ItemMpAddToShoppingListGroupBinding>inflateInternal(inflater, R.layout.item_mp_add_to_shopping_list_group, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the new root is returned detached and without layout parameters from a
   * parent.
   */
  @NonNull
  public static ItemMpAddToShoppingListGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMpAddToShoppingListGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMpAddToShoppingListGroupBinding>inflateInternal(inflater, R.layout.item_mp_add_to_shopping_list_group, null, false, component);
  }

  /**
   * view must be the root of an item_mp_add_to_shopping_list_group tree that has no binding yet.
   */
  public static ItemMpAddToShoppingListGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMpAddToShoppingListGroupBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the layout id selects this binding's subclass.
    return (ItemMpAddToShoppingListGroupBinding)bind(component, view, R.layout.item_mp_add_to_shopping_list_group);
  }
}
