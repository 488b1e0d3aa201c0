/*
 * Declares the binding for an instruction row: the txtInstruction view, the bindable instruction
 * string with its getter, and static factories tied to the item_recipe_instruction layout. Each
 * inflate or bind overload without a component forwards to its deprecated twin with
 * DataBindingUtil's default component. That twin calls the ViewDataBinding helper with the layout
 * id. A subclass supplies setRecipeInstruction and fills txtInstruction through the constructor.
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

public abstract class ItemRecipeInstructionBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView txtInstruction;

  /**
   * Written only through the subclass setter and may be null; the getter returns it as stored.
   */
  @Bindable
  protected java.lang.String mRecipeInstruction;

  protected ItemRecipeInstructionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView txtInstruction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtInstruction = txtInstruction;
  }

  /**
   * Implementations store the string, mark it dirty and ask for a rebind, so the view updates on
   * the next pass rather than at once.
   */
  public abstract void setRecipeInstruction(@Nullable java.lang.String recipeInstruction);

  @Nullable
  public java.lang.String getRecipeInstruction() {
    return mRecipeInstruction;
  }

  @NonNull
  public static ItemRecipeInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecipeInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<ItemRecipeInstructionBinding>inflateInternal(inflater, R.layout.item_recipe_instruction, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecipeInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecipeInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row gets no parent layout parameters and stays detached until a
    // caller adds it.
    return ViewDataBinding.<ItemRecipeInstructionBinding>inflateInternal(inflater, R.layout.item_recipe_instruction, null, false, component);
  }

  public static ItemRecipeInstructionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecipeInstructionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds or creates the binding for a view already inflated from item_recipe_instruction,
    // casting it to this type.
    return (ItemRecipeInstructionBinding)bind(component, view, R.layout.item_recipe_instruction);
  }
}
