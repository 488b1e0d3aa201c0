/*
 * Exposes the task_detail layout as a large set of typed view references plus one bindable
 * TaskCategoryBean. A subclass passes every view to the constructor, which stores each one in a
 * public final field. Callers can therefore reach any view without lookups, and the references
 * stay fixed for the binding's life. The category bean is written through the abstract
 * setTaskCategory and read back by getTaskCategory. The static inflate and bind overloads fill in
 * DataBindingUtil's default component where none is given and delegate to ViewDataBinding with the
 * task_detail layout ID.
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

public abstract class TaskDetailBinding extends ViewDataBinding {
  /**
   * Held as a plain View, so callers get only View methods, such as click listeners and
   * visibility, without a cast.
   */
  @NonNull
  public final android.view.View btnComplete;

  @NonNull
  public final android.widget.TextView btnDueDateDate;

  @NonNull
  public final android.widget.TextView btnDueDateTime;

  @NonNull
  public final androidx.cardview.widget.CardView cardView;

  /**
   * A CheckBox, so its checked state can be read and set directly.
   */
  @NonNull
  public final android.widget.CheckBox chkComplete;

  @NonNull
  public final android.widget.LinearLayout commonDetailCommentAddBar;

  @NonNull
  public final android.view.View conActions;

  /**
   * A Material AppBarLayout, separate from the Toolbar held in toolbar.
   */
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout conAppBar;

  @NonNull
  public final android.widget.LinearLayout conAssigneesBlock;

  @NonNull
  public final android.widget.RelativeLayout conCategory;

  /**
   * Typed as View, like btnComplete and conActions.
   */
  @NonNull
  public final android.view.View conComentBar;

  @NonNull
  public final android.widget.LinearLayout conComments;

  @NonNull
  public final android.widget.LinearLayout conDescription;

  @NonNull
  public final android.widget.LinearLayout conMainBlock;

  @NonNull
  public final android.widget.LinearLayout conPhotoSelector;

  @NonNull
  public final android.widget.RelativeLayout conRecipe;

  @NonNull
  public final android.widget.RelativeLayout conRecurrency;

  @NonNull
  public final android.widget.RelativeLayout conReminder;

  @NonNull
  public final android.widget.LinearLayout conTaskCategoryBlock;

  /**
   * Both text inputs use com.draladex.widget.EditText rather than the platform class, so code that
   * holds them must import that type.
   */
  @NonNull
  public final com.draladex.widget.EditText edtDescription;

  @NonNull
  public final com.draladex.widget.EditText edtTitle;

  /**
   * A Material ExtendedFloatingActionButton, so its extend and shrink calls are available.
   */
  @NonNull
  public final com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton fabEditSource;

  /**
   * The icons here use com.draladex.widget.IconView, while imgPicture and imgPremiumLock below are
   * plain ImageViews.
   */
  @NonNull
  public final com.draladex.widget.IconView icoDueDate;

  @NonNull
  public final com.draladex.widget.IconView icoPhoto;

  @NonNull
  public final com.draladex.widget.IconView icoReminder;

  @NonNull
  public final com.draladex.widget.IconView icoRemoveDueDate;

  @NonNull
  public final com.draladex.widget.IconView icoRemoveRecurrence;

  @NonNull
  public final com.draladex.widget.IconView icoRemoveReminder;

  @NonNull
  public final com.draladex.widget.IconView imgCategory;

  @NonNull
  public final com.draladex.widget.IconView imgEndRecurrency;

  @NonNull
  public final android.widget.ImageView imgPicture;

  @NonNull
  public final android.widget.ImageView imgPremiumLock;

  @NonNull
  public final com.draladex.widget.IconView imgRecipe;

  @NonNull
  public final com.draladex.widget.IconView imgRecurrency;

  @NonNull
  public final android.widget.RelativeLayout layDueDate;

  /**
   * A ScrollView, so its scroll position can be set or read.
   */
  @NonNull
  public final android.widget.ScrollView scrMain;

  /**
   * An AndroidX Toolbar, which an AppCompat activity can pass to setSupportActionBar.
   */
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.TextView txtAssignees;

  /**
   * Uses com.draladex.widget.TextView, as txtRecipe does, whereas the other text fields use
   * android.widget.TextView, so callers need the matching import.
   */
  @NonNull
  public final com.draladex.widget.TextView txtCategory;

  @NonNull
  public final android.widget.TextView txtCompletedBy;

  @NonNull
  public final android.widget.TextView txtDetails;

  @NonNull
  public final android.widget.TextView txtPhoto;

  @NonNull
  public final com.draladex.widget.TextView txtRecipe;

  @NonNull
  public final android.widget.TextView txtRecurrency;

  @NonNull
  public final android.widget.TextView txtRecurrencyEndDate;

  @NonNull
  public final android.widget.TextView txtReminder;

  @NonNull
  public final android.widget.TextView txtTaskCategory;

  @NonNull
  public final com.draladex.widget.AppBarTitleView txtTitle;

  @Bindable
  protected com.dranero.fiz.api.task.TaskCategoryBean mTaskCategory;

  /**
   * Parameters arrive in the same order as the fields. Many share a type, so a swapped argument
   * still compiles but wires the wrong view, for example txtReminder into txtRecurrency.
   */
  protected TaskDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View btnComplete,
      android.widget.TextView btnDueDateDate,
      android.widget.TextView btnDueDateTime,
      androidx.cardview.widget.CardView cardView,
      android.widget.CheckBox chkComplete,
      android.widget.LinearLayout commonDetailCommentAddBar,
      android.view.View conActions,
      com.google.android.material.appbar.AppBarLayout conAppBar,
      android.widget.LinearLayout conAssigneesBlock,
      android.widget.RelativeLayout conCategory,
      android.view.View conComentBar,
      android.widget.LinearLayout conComments,
      android.widget.LinearLayout conDescription,
      android.widget.LinearLayout conMainBlock,
      android.widget.LinearLayout conPhotoSelector,
      android.widget.RelativeLayout conRecipe,
      android.widget.RelativeLayout conRecurrency,
      android.widget.RelativeLayout conReminder,
      android.widget.LinearLayout conTaskCategoryBlock,
      com.draladex.widget.EditText edtDescription,
      com.draladex.widget.EditText edtTitle,
      com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton fabEditSource,
      com.draladex.widget.IconView icoDueDate,
      com.draladex.widget.IconView icoPhoto,
      com.draladex.widget.IconView icoReminder,
      com.draladex.widget.IconView icoRemoveDueDate,
      com.draladex.widget.IconView icoRemoveRecurrence,
      com.draladex.widget.IconView icoRemoveReminder,
      com.draladex.widget.IconView imgCategory,
      com.draladex.widget.IconView imgEndRecurrency,
      android.widget.ImageView imgPicture,
      android.widget.ImageView imgPremiumLock,
      com.draladex.widget.IconView imgRecipe,
      com.draladex.widget.IconView imgRecurrency,
      android.widget.RelativeLayout layDueDate,
      android.widget.ScrollView scrMain,
      androidx.appcompat.widget.Toolbar toolbar,
      android.widget.TextView txtAssignees,
      com.draladex.widget.TextView txtCategory,
      android.widget.TextView txtCompletedBy,
      android.widget.TextView txtDetails,
      android.widget.TextView txtPhoto,
      com.draladex.widget.TextView txtRecipe,
      android.widget.TextView txtRecurrency,
      android.widget.TextView txtRecurrencyEndDate,
      android.widget.TextView txtReminder,
      android.widget.TextView txtTaskCategory,
      com.draladex.widget.AppBarTitleView txtTitle) {
    // The base class keeps the root and the local field count before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnComplete = btnComplete;
    this.btnDueDateDate = btnDueDateDate;
    this.btnDueDateTime = btnDueDateTime;
    this.cardView = cardView;
    this.chkComplete = chkComplete;
    this.commonDetailCommentAddBar = commonDetailCommentAddBar;
    this.conActions = conActions;
    this.conAppBar = conAppBar;
    this.conAssigneesBlock = conAssigneesBlock;
    this.conCategory = conCategory;
    this.conComentBar = conComentBar;
    this.conComments = conComments;
    this.conDescription = conDescription;
    this.conMainBlock = conMainBlock;
    this.conPhotoSelector = conPhotoSelector;
    this.conRecipe = conRecipe;
    this.conRecurrency = conRecurrency;
    this.conReminder = conReminder;
    this.conTaskCategoryBlock = conTaskCategoryBlock;
    this.edtDescription = edtDescription;
    this.edtTitle = edtTitle;
    this.fabEditSource = fabEditSource;
    this.icoDueDate = icoDueDate;
    this.icoPhoto = icoPhoto;
    this.icoReminder = icoReminder;
    this.icoRemoveDueDate = icoRemoveDueDate;
    this.icoRemoveRecurrence = icoRemoveRecurrence;
    this.icoRemoveReminder = icoRemoveReminder;
    this.imgCategory = imgCategory;
    this.imgEndRecurrency = imgEndRecurrency;
    this.imgPicture = imgPicture;
    this.imgPremiumLock = imgPremiumLock;
    this.imgRecipe = imgRecipe;
    this.imgRecurrency = imgRecurrency;
    this.layDueDate = layDueDate;
    this.scrMain = scrMain;
    this.toolbar = toolbar;
    this.txtAssignees = txtAssignees;
    this.txtCategory = txtCategory;
    this.txtCompletedBy = txtCompletedBy;
    this.txtDetails = txtDetails;
    this.txtPhoto = txtPhoto;
    this.txtRecipe = txtRecipe;
    this.txtRecurrency = txtRecurrency;
    this.txtRecurrencyEndDate = txtRecurrencyEndDate;
    this.txtReminder = txtReminder;
    this.txtTaskCategory = txtTaskCategory;
    this.txtTitle = txtTitle;
  }

  /**
   * Abstract, so the subclass decides how a new bean is stored and whether the views are rebound;
   * null is allowed.
   */
  public abstract void setTaskCategory(@Nullable com.dranero.fiz.api.task.TaskCategoryBean taskCategory);

  @Nullable
  public com.dranero.fiz.api.task.TaskCategoryBean getTaskCategory() {
    // Returns the stored reference itself, or null if no bean has been set.
    return mTaskCategory;
  }

  @NonNull
  public static TaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the tree is added to root; with false, root is used only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout ID and the component meet ViewDataBinding here; the three-argument overload above
    // ends up in this call.
    return ViewDataBinding.<TaskDetailBinding>inflateInternal(inflater, R.layout.task_detail, root, attachToRoot, component);
  }

  @NonNull
  public static TaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains through the two-argument overload, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false returns a standalone tree.
    return ViewDataBinding.<TaskDetailBinding>inflateInternal(inflater, R.layout.task_detail, null, false, component);
  }

  public static TaskDetailBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component, which is null unless one was set with
    // setDefaultComponent.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TaskDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects a view inflated from task_detail, since the base result is cast to this type.
    return (TaskDetailBinding)bind(component, view, R.layout.task_detail);
  }
}
