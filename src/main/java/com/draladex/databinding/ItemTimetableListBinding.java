/*
 * Declares the binding for a timetable list row: it exposes a check-mark image and an
 * emoji-capable title from the layout. It holds three bindable values: a selection flag, a
 * TimetableBean and a text string. Instances come from inflate or bind, and values go in through
 * the abstract setters, which a concrete subclass implements; the getters read back the protected
 * fields.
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

public abstract class ItemTimetableListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView checked;

  @NonNull
  public final androidx.emoji2.widget.EmojiTextView title;

  /**
   * Nullable Boolean, so it has three states: true, false and unset.
   */
  @Bindable
  protected java.lang.Boolean mIsSelected;

  @Bindable
  protected com.dranero.fiz.api.event.TimetableBean mTimetable;

  @Bindable
  protected java.lang.String mText;

  protected ItemTimetableListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView checked,
      androidx.emoji2.widget.EmojiTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checked = checked;
    this.title = title;
  }

  /**
   * The getter below only reads mIsSelected, so a setter implementation has to assign that field
   * for the two to agree.
   */
  public abstract void setIsSelected(@Nullable java.lang.Boolean isSelected);

  @Nullable
  public java.lang.Boolean getIsSelected() {
    return mIsSelected;
  }

  public abstract void setTimetable(@Nullable com.dranero.fiz.api.event.TimetableBean timetable);

  @Nullable
  public com.dranero.fiz.api.event.TimetableBean getTimetable() {
    return mTimetable;
  }

  /**
   * The same rule applies to the text value: the getter reads mText as stored by the subclass
   * setter.
   */
  public abstract void setText(@Nullable java.lang.String text);

  @Nullable
  public java.lang.String getText() {
    return mText;
  }

  @NonNull
  public static ItemTimetableListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTimetableListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTimetableListBinding>inflateInternal(inflater, R.layout.item_timetable_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTimetableListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTimetableListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment; the caller adds the root view where needed.
    return ViewDataBinding.<ItemTimetableListBinding>inflateInternal(inflater, R.layout.item_timetable_list, null, false, component);
  }

  public static ItemTimetableListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTimetableListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from item_timetable_list.
    return (ItemTimetableListBinding)bind(component, view, R.layout.item_timetable_list);
  }
}
