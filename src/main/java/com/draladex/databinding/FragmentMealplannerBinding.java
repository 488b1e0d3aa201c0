/*
 * Declares the fragment_mealplanner binding type with four final view fields: a CardView, a
 * ConstraintLayout Group, a RecyclerView and a plain View named simpleSeparatorelevated. The
 * subclass constructor supplies them once, and after that they always refer to views of this tree.
 * Instances come from inflate, which builds a tree from R.layout.fragment_mealplanner through
 * ViewDataBinding.inflateInternal, or from bind, which wraps an existing tree. Overloads without a
 * component fall back to DataBindingUtil.getDefaultComponent().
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

public abstract class FragmentMealplannerBinding extends ViewDataBinding {
  @NonNull
  public final androidx.cardview.widget.CardView cardView3;

  /**
   * A ConstraintLayout Group draws nothing itself; its visibility applies to the views it
   * references.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Group group2;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recycler;

  @NonNull
  public final android.view.View simpleSeparatorelevated;

  /**
   * Views are passed in slot order 1 to 4, as the subclass reads them.
   */
  protected FragmentMealplannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.cardview.widget.CardView cardView3,
      androidx.constraintlayout.widget.Group group2,
      androidx.recyclerview.widget.RecyclerView recycler,
      android.view.View simpleSeparatorelevated) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView3 = cardView3;
    this.group2 = group2;
    this.recycler = recycler;
    this.simpleSeparatorelevated = simpleSeparatorelevated;
  }

  @NonNull
  public static FragmentMealplannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMealplannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root; false only uses root for layout params.
    return ViewDataBinding.<FragmentMealplannerBinding>inflateInternal(inflater, R.layout.fragment_mealplanner, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMealplannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMealplannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMealplannerBinding>inflateInternal(inflater, R.layout.fragment_mealplanner, null, false, component);
  }

  public static FragmentMealplannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMealplannerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects a view already inflated from fragment_mealplanner, and casts the result to this
    // type.
    return (FragmentMealplannerBinding)bind(component, view, R.layout.fragment_mealplanner);
  }
}
