package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.BR;
import com.draladex.R;

public class ItemDishCategoryFilterBindingImpl extends ItemDishCategoryFilterBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.icon, 1);
    sViewsWithIds.put(R.id.txtName, 2);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ItemDishCategoryFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemDishCategoryFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.github.siyamed.shapeimageview.CircularImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.isSelected == variableId) {
        setIsSelected((java.lang.Boolean) variable);
    }
    else if (BR.category == variableId) {
        setCategory((java.lang.Object) variable);
    }
    else if (BR.text == variableId) {
        setText((java.lang.Object) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  public void setIsSelected(@Nullable java.lang.Boolean isSelected) {
    this.mIsSelected = isSelected;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.isSelected);
    super.requestRebind();
  }

  public void setCategory(@Nullable java.lang.Object category) {
    this.mCategory = category;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.category);
    super.requestRebind();
  }

  public void setText(@Nullable java.lang.Object text) {
    this.mText = text;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.text);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    mboundView0.setSelected(ViewDataBinding.safeUnbox(mIsSelected));
    txtName.setTypeface(null, ViewDataBinding.safeUnbox(mIsSelected) ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
