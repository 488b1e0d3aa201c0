/*
 * Typed handle for the add-to-shopping-list screen, R.layout.activity_mp_add_shoppinglist. The
 * concrete subclass finds sixteen views, including a toolbar, a category button, start and end
 * date rows, an item list, a progress bar, an empty-state text and an extended FAB. It passes them
 * to the protected constructor, which stores each one in a public final field. Four bindable
 * values are kept in protected fields: end date, start date, selected task-list name and a recipe
 * flag. The abstract setters are left to the subclass to implement, and the getters here only read
 * those fields back. Instances come from the static inflate or bind methods.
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

public abstract class ActivityMpAddShoppinglistBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.RelativeLayout btnCategory;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout conAppBar;

  @NonNull
  public final android.widget.LinearLayout conCount;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout conDates;

  @NonNull
  public final android.widget.RelativeLayout dateEnd;

  @NonNull
  public final android.widget.RelativeLayout dateStart;

  /**
   * A separate TextView from recycler; the layout and the screen code decide which of the two is
   * shown.
   */
  @NonNull
  public final android.widget.TextView emptyScreen;

  @NonNull
  public final com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton fabAddToShopping;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline guideline;

  @NonNull
  public final android.widget.ImageView iconEnd;

  @NonNull
  public final android.widget.ImageView iconList;

  @NonNull
  public final android.widget.ImageView iconStart;

  /**
   * The progress bar is exposed alongside the list, so loading state can be toggled directly from
   * screen code.
   */
  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recycler;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.TextView txtCount;

  /**
   * Each bindable field is null until its setter has stored a value, so a getter called first
   * returns null.
   */
  @Bindable
  protected java.lang.String mDateEnd;

  @Bindable
  protected java.lang.String mSelectedTaskListName;

  @Bindable
  protected java.lang.String mDateStart;

  /**
   * Boxed, so null (never set) is a different state from false.
   */
  @Bindable
  protected java.lang.Boolean mIsRecipe;

  protected ActivityMpAddShoppinglistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.RelativeLayout btnCategory,
      com.google.android.material.appbar.AppBarLayout conAppBar,
      android.widget.LinearLayout conCount,
      androidx.constraintlayout.widget.ConstraintLayout conDates,
      android.widget.RelativeLayout dateEnd,
      android.widget.RelativeLayout dateStart,
      android.widget.TextView emptyScreen,
      com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton fabAddToShopping,
      androidx.constraintlayout.widget.Guideline guideline,
      android.widget.ImageView iconEnd,
      android.widget.ImageView iconList,
      android.widget.ImageView iconStart,
      android.widget.ProgressBar progressBar,
      androidx.recyclerview.widget.RecyclerView recycler,
      androidx.appcompat.widget.Toolbar toolbar,
      android.widget.TextView txtCount) {
    // _localFieldCount is how many observable fields the base class tracks, and each view is
    // assigned exactly once below.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCategory = btnCategory;
    this.conAppBar = conAppBar;
    this.conCount = conCount;
    this.conDates = conDates;
    this.dateEnd = dateEnd;
    this.dateStart = dateStart;
    this.emptyScreen = emptyScreen;
    this.fabAddToShopping = fabAddToShopping;
    this.guideline = guideline;
    this.iconEnd = iconEnd;
    this.iconList = iconList;
    this.iconStart = iconStart;
    this.progressBar = progressBar;
    this.recycler = recycler;
    this.toolbar = toolbar;
    this.txtCount = txtCount;
  }

  /**
   * Implemented by the concrete binding; getDateEnd returns whatever that implementation left in
   * mDateEnd.
   */
  public abstract void setDateEnd(@Nullable java.lang.String dateEnd);

  @Nullable
  public java.lang.String getDateEnd() {
    return mDateEnd;
  }

  /**
   * The task-list name is a plain String, so it carries no id that would tell two lists with equal
   * names apart.
   */
  public abstract void setSelectedTaskListName(@Nullable java.lang.String selectedTaskListName);

  @Nullable
  public java.lang.String getSelectedTaskListName() {
    return mSelectedTaskListName;
  }

  /**
   * Start and end dates are independent strings; nothing here checks that the start comes before
   * the end.
   */
  public abstract void setDateStart(@Nullable java.lang.String dateStart);

  @Nullable
  public java.lang.String getDateStart() {
    return mDateStart;
  }

  /**
   * Accepts null, so callers can clear the flag back to the unset state instead of passing false.
   */
  public abstract void setIsRecipe(@Nullable java.lang.Boolean isRecipe);

  @Nullable
  public java.lang.Boolean getIsRecipe() {
    return mIsRecipe;
  }

  @NonNull
  public static ActivityMpAddShoppinglistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component so callers can avoid the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMpAddShoppinglistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added under root, and the returned object is still this
    // screen's binding.
    return ViewDataBinding.<ActivityMpAddShoppinglistBinding>inflateInternal(inflater, R.layout.activity_mp_add_shoppinglist, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMpAddShoppinglistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMpAddShoppinglistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false return a detached tree, and its root layout_ attributes
    // are ignored until it is added to a parent.
    return ViewDataBinding.<ActivityMpAddShoppinglistBinding>inflateInternal(inflater, R.layout.activity_mp_add_shoppinglist, null, false, component);
  }

  public static ActivityMpAddShoppinglistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMpAddShoppinglistBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view having been inflated from R.layout.activity_mp_add_shoppinglist, the
    // layout id that the base bind resolves.
    return (ActivityMpAddShoppinglistBinding)bind(component, view, R.layout.activity_mp_add_shoppinglist);
  }
}
