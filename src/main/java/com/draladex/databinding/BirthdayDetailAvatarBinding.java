/*
 * Offers typed entry points for the birthday_detail_avatar layout, which exposes no views or
 * variables. Its only job is to carry the layout id into the library's inflate and bind paths. The
 * overloads without a parent never attach the view, while the ones with a parent pass the caller's
 * parent and attach choice through.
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

public abstract class BirthdayDetailAvatarBinding extends ViewDataBinding {
  protected BirthdayDetailAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static BirthdayDetailAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BirthdayDetailAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, a non-null root is still used for layout parameters, but the
    // view is not added to it.
    return ViewDataBinding.<BirthdayDetailAvatarBinding>inflateInternal(inflater, R.layout.birthday_detail_avatar, root, attachToRoot, component);
  }

  @NonNull
  public static BirthdayDetailAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BirthdayDetailAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BirthdayDetailAvatarBinding>inflateInternal(inflater, R.layout.birthday_detail_avatar, null, false, component);
  }

  public static BirthdayDetailAvatarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BirthdayDetailAvatarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns a binding whose concrete class the library picks from birthday_detail_avatar,
    // narrowed by the cast.
    return (BirthdayDetailAvatarBinding)bind(component, view, R.layout.birthday_detail_avatar);
  }
}
