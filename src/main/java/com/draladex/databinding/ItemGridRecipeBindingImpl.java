package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.BR;
import com.draladex.R;

public class ItemGridRecipeBindingImpl extends ItemGridRecipeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.clickable, 1);
    sViewsWithIds.put(R.id.imgThumbnail, 2);
    sViewsWithIds.put(R.id.imgSaved, 3);
    sViewsWithIds.put(R.id.txtName, 4);
    sViewsWithIds.put(R.id.txtDuration, 5);
    sViewsWithIds.put(R.id.txtDescription, 6);
    sViewsWithIds.put(R.id.btnSeeRecipe, 7);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ItemGridRecipeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ItemGridRecipeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.Button) bindings[7]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x20L;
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
    if (BR.recipe == variableId) {
        setRecipe((com.dranero.fiz.api.mealplanner.RecipeInputBean) variable);
    }
    else if (BR.showSeeRecipeButton == variableId) {
        setShowSeeRecipeButton((java.lang.Boolean) variable);
    }
    else if (BR.duration == variableId) {
        setDuration((java.lang.String) variable);
    }
    else if (BR.isSaved == variableId) {
        setIsSaved((java.lang.Boolean) variable);
    }
    else if (BR.description == variableId) {
        setDescription((java.lang.String) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  public void setRecipe(@Nullable com.dranero.fiz.api.mealplanner.RecipeInputBean recipe) {
    this.mRecipe = recipe;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.recipe);
    super.requestRebind();
  }

  public void setShowSeeRecipeButton(@Nullable boolean showSeeRecipeButton) {
    this.mShowSeeRecipeButton = showSeeRecipeButton;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.showSeeRecipeButton);
    super.requestRebind();
  }

  public void setDuration(@Nullable java.lang.String duration) {
    this.mDuration = duration;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.duration);
    super.requestRebind();
  }

  public void setIsSaved(@Nullable boolean isSaved) {
    this.mIsSaved = isSaved;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.isSaved);
    super.requestRebind();
  }

  public void setDescription(@Nullable java.lang.String description) {
    this.mDescription = description;
    synchronized(this) {
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.description);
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
    if (mRecipe != null) {
        txtName.setText(mRecipe.getName());
    }
    txtDuration.setText(mDuration);
    txtDuration.setVisibility(mDuration == null ? View.GONE : View.VISIBLE);
    txtDescription.setText(mDescription);
    imgSaved.setVisibility(mIsSaved ? View.VISIBLE : View.GONE);
    btnSeeRecipe.setVisibility(mShowSeeRecipeButton ? View.VISIBLE : View.GONE);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
