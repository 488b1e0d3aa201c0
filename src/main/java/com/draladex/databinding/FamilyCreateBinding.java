/*
 * Declares the typed view holder for the family_create layout: nine views exposed as final fields,
 * with no bindable variables. Callers get an instance from the static inflate or bind factories,
 * which pass R.layout.family_create to ViewDataBinding. The overloads without a component argument
 * substitute DataBindingUtil.getDefaultComponent(). The constructor stores each view once, in
 * parameter order, and the concrete subclass supplies them.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.app.dashboard.PushScale;
import com.draladex.widget.Button;
import com.draladex.widget.EditText;

/**
 * Holds only view references; since there are no variables, callers set any data on these views
 * directly.
 */
public abstract class FamilyCreateBinding extends ViewDataBinding {
  public final Button btnSend;

  public final PushScale cardView;

  public final View conDarkOverlay;

  public final ScrollView conScrollRoot;

  public final ConstraintLayout constraintLayoutCover;

  public final EditText edtName;

  public final ImageView imgCover;

  public final LinearLayout imgCoverIcon;

  public final ProgressBar progress;

  /**
   * The subclass must pass views in this parameter order; conScrollRoot receives slot 0, which is
   * the layout's root view.
   */
  protected FamilyCreateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSend, PushScale cardView, View conDarkOverlay, ScrollView conScrollRoot,
      ConstraintLayout constraintLayoutCover, EditText edtName, ImageView imgCover,
      LinearLayout imgCoverIcon, ProgressBar progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSend = btnSend;
    this.cardView = cardView;
    this.conDarkOverlay = conDarkOverlay;
    this.conScrollRoot = conScrollRoot;
    this.constraintLayoutCover = constraintLayoutCover;
    this.edtName = edtName;
    this.imgCover = imgCover;
    this.imgCoverIcon = imgCoverIcon;
    this.progress = progress;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the view is not added to it.
   */
  @NonNull
  public static FamilyCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FamilyCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Marked deprecated for callers passing a component explicitly; the result is the library's
    // binding for family_create, cast to this type.
    return ViewDataBinding.<FamilyCreateBinding>inflateInternal(inflater, R.layout.family_create, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the call below passes a null parent and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FamilyCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FamilyCreateBinding>inflateInternal(inflater, R.layout.family_create, null, false, component);
  }

  /**
   * Meant for a view already inflated from family_create, using the default component.
   */
  public static FamilyCreateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FamilyCreateBinding bind(@NonNull View view, @Nullable Object component) {
    return (FamilyCreateBinding)bind(component, view, R.layout.family_create);
  }
}
