/*
 * Exposes ten views of activity_greetingcard by their ids, from btnShare (held as a TextView)
 * through two scroll containers, the editText field, the greetingCard plain View, two ImageViews
 * and two TextViews. The constructor fills the public final fields once. The static inflate and
 * bind overloads resolve R.layout.activity_greetingcard through ViewDataBinding, substituting
 * DataBindingUtil's default component where none is passed.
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

public abstract class ActivityGreetingcardBinding extends ViewDataBinding {
  /**
   * Typed as TextView rather than Button, so only TextView methods are available through this
   * field.
   */
  @NonNull
  public final android.widget.TextView btnShare;

  /**
   * conRoot and scrollView are two distinct scroll containers: a platform ScrollView and an
   * androidx NestedScrollView.
   */
  @NonNull
  public final android.widget.ScrollView conRoot;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;

  @NonNull
  public final android.widget.EditText editText;

  /**
   * Held as a plain View, so callers that need a subtype must cast it themselves.
   */
  @NonNull
  public final android.view.View greetingCard;

  @NonNull
  public final android.widget.ImageView imageView3;

  @NonNull
  public final android.widget.ImageView imageView5;

  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  @NonNull
  public final android.widget.TextView textView6;

  @NonNull
  public final android.widget.TextView textView7;

  protected ActivityGreetingcardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnShare,
      android.widget.ScrollView conRoot,
      androidx.constraintlayout.widget.ConstraintLayout constraintLayout,
      android.widget.EditText editText,
      android.view.View greetingCard,
      android.widget.ImageView imageView3,
      android.widget.ImageView imageView5,
      androidx.core.widget.NestedScrollView scrollView,
      android.widget.TextView textView6,
      android.widget.TextView textView7) {
    // The base constructor runs before any field here is assigned, so these view fields are still
    // null while it executes.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnShare = btnShare;
    this.conRoot = conRoot;
    this.constraintLayout = constraintLayout;
    this.editText = editText;
    this.greetingCard = greetingCard;
    this.imageView3 = imageView3;
    this.imageView5 = imageView5;
    this.scrollView = scrollView;
    this.textView6 = textView6;
    this.textView7 = textView7;
  }

  @NonNull
  public static ActivityGreetingcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGreetingcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Resolves the layout by R.layout.activity_greetingcard and passes root, attachToRoot and
    // component through unchanged.
    return ViewDataBinding.<ActivityGreetingcardBinding>inflateInternal(inflater, R.layout.activity_greetingcard, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGreetingcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGreetingcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller decides where the root view
    // goes.
    return ViewDataBinding.<ActivityGreetingcardBinding>inflateInternal(inflater, R.layout.activity_greetingcard, null, false, component);
  }

  public static ActivityGreetingcardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGreetingcardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only when view is the root of activity_greetingcard.
    return (ActivityGreetingcardBinding)bind(component, view, R.layout.activity_greetingcard);
  }
}
