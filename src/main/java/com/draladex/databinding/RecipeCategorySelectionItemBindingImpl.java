package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.BR;
import com.draladex.R;

public class RecipeCategorySelectionItemBindingImpl extends RecipeCategorySelectionItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.icon, 1);
    sViewsWithIds.put(R.id.txtEmoji, 2);
    sViewsWithIds.put(R.id.txtName, 3);
    sViewsWithIds.put(R.id.imgSelected, 4);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public RecipeCategorySelectionItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private RecipeCategorySelectionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[4]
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
    if (BR.category == variableId) {
        setCategory((com.draladex.app.mealplanner.categories.MealPlannerCategory) variable);
    }
    else if (BR.emoji == variableId) {
        setEmoji((java.lang.String) variable);
    }
    else if (BR.isselected == variableId) {
        setIsselected((java.lang.Boolean) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  public void setCategory(@Nullable com.draladex.app.mealplanner.categories.MealPlannerCategory category) {
    this.mCategory = category;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.category);
    super.requestRebind();
  }

  public void setEmoji(@Nullable java.lang.String emoji) {
    this.mEmoji = emoji;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.emoji);
    super.requestRebind();
  }

  public void setIsselected(@Nullable java.lang.Boolean isselected) {
    this.mIsselected = isselected;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.isselected);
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
    if (mCategory != null) {
        txtName.setText(mCategory.getCategName());
    }
    txtEmoji.setText(mEmoji);
    imgSelected.setVisibility(ViewDataBinding.safeUnbox(mIsselected) ? View.VISIBLE : View.GONE);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
