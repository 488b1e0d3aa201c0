/*
 * Declares the binding for a meal type row in a chooser: an icon view, a text view and the
 * bindable TypeSelector they show. Static inflate overloads without a component forward to
 * deprecated ones with DataBindingUtil's default component. Those call the ViewDataBinding helper
 * with the item_select_mealtype layout id. bind does the same for a view already inflated. A
 * subclass implements setType and passes both views to the constructor.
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

public abstract class ItemSelectMealtypeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imgType;

  @NonNull
  public final android.widget.TextView txtType;

  @Bindable
  protected com.draladex.app.mealplanner.model.TypeSelector mType;

  protected ItemSelectMealtypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView imgType,
      android.widget.TextView txtType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgType = imgType;
    this.txtType = txtType;
  }

  /**
   * Implementations record the selector and schedule a pass that copies its name, icon and colour
   * into the views.
   */
  public abstract void setType(@Nullable com.draladex.app.mealplanner.model.TypeSelector type);

  @Nullable
  public com.draladex.app.mealplanner.model.TypeSelector getType() {
    return mType;
  }

  @NonNull
  public static ItemSelectMealtypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectMealtypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root supplies layout parameters only and the row is not added to
    // it.
    return ViewDataBinding.<ItemSelectMealtypeBinding>inflateInternal(inflater, R.layout.item_select_mealtype, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSelectMealtypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectMealtypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned row has no parent layout parameters and is
    // detached.
    return ViewDataBinding.<ItemSelectMealtypeBinding>inflateInternal(inflater, R.layout.item_select_mealtype, null, false, component);
  }

  public static ItemSelectMealtypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSelectMealtypeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches to, or reuses, the binding of a view inflated from item_select_mealtype.
    return (ItemSelectMealtypeBinding)bind(component, view, R.layout.item_select_mealtype);
  }
}
