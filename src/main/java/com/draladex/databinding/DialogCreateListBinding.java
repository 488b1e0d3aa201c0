/*
 * Gives typed access to the views of the create-list dialog layout and holds one bindable emoji
 * string. Each static inflate or bind overload ends in a ViewDataBinding helper that is given
 * R.layout.dialog_create_list; that helper builds the concrete subclass, which passes the matching
 * views into the protected constructor. Callers then read the public final view fields. The emoji
 * value lives in mEmoji. getEmoji reads it, and the subclass's setEmoji writes it and schedules a
 * rebind.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.github.siyamed.shapeimageview.CircularImageView;

public abstract class DialogCreateListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView colorRecycler;

  @NonNull
  public final RelativeLayout conEmojiKeyboard;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final CardView icClose;

  @NonNull
  public final CardView icSave;

  @NonNull
  public final CircularImageView icon;

  @NonNull
  public final RelativeLayout iconContainer;

  @NonNull
  public final LinearLayout memberSelectorContainer;

  @NonNull
  public final ImageView memberSelectorIcon;

  @NonNull
  public final TextView memberSelectorText;

  @NonNull
  public final EditText name;

  @NonNull
  public final TextView sharebaseline;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final LinearLayout typeSelectorContainer;

  @NonNull
  public final ImageView typeSelectorIcon;

  @NonNull
  public final TextView typeSelectorText;

  @NonNull
  public final TextView visibleForLabel;

  @Bindable
  protected String mEmoji;

  /**
   * Stores each view reference once. The subclass supplies them from its view map, and because the
   * fields are final none can be reassigned later.
   */
  protected DialogCreateListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView colorRecycler, RelativeLayout conEmojiKeyboard, LinearLayout container,
      ImageView coverImage, CardView icClose, CardView icSave, CircularImageView icon,
      RelativeLayout iconContainer, LinearLayout memberSelectorContainer, ImageView memberSelectorIcon,
      TextView memberSelectorText, EditText name, TextView sharebaseline, LinearLayout titleContainer,
      LinearLayout typeSelectorContainer, ImageView typeSelectorIcon, TextView typeSelectorText,
      TextView visibleForLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorRecycler = colorRecycler;
    this.conEmojiKeyboard = conEmojiKeyboard;
    this.container = container;
    this.coverImage = coverImage;
    this.icClose = icClose;
    this.icSave = icSave;
    this.icon = icon;
    this.iconContainer = iconContainer;
    this.memberSelectorContainer = memberSelectorContainer;
    this.memberSelectorIcon = memberSelectorIcon;
    this.memberSelectorText = memberSelectorText;
    this.name = name;
    this.sharebaseline = sharebaseline;
    this.titleContainer = titleContainer;
    this.typeSelectorContainer = typeSelectorContainer;
    this.typeSelectorIcon = typeSelectorIcon;
    this.typeSelectorText = typeSelectorText;
    this.visibleForLabel = visibleForLabel;
  }

  /**
   * The concrete subclass stores the value, sets its dirty bit and requests a rebind. Null is
   * allowed.
   */
  public abstract void setEmoji(@Nullable String Emoji);

  @Nullable
  public String getEmoji() {
    return mEmoji;
  }

  @NonNull
  public static DialogCreateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCreateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, typed to this class.
    return ViewDataBinding.<DialogCreateListBinding>inflateInternal(inflater, R.layout.dialog_create_list, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCreateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCreateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogCreateListBinding>inflateInternal(inflater, R.layout.dialog_create_list, null, false, component);
  }

  /**
   * For a view already inflated from this layout, using the default component.
   */
  public static DialogCreateListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCreateListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base helper which binding to build for view; the result is cast to
    // this type.
    return (DialogCreateListBinding)bind(component, view, R.layout.dialog_create_list);
  }
}
