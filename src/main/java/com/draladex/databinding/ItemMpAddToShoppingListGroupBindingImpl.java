package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.BR;
import com.draladex.R;

public class ItemMpAddToShoppingListGroupBindingImpl extends ItemMpAddToShoppingListGroupBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btnCheckGroup, 1);
    sViewsWithIds.put(R.id.chkComplete, 2);
    sViewsWithIds.put(R.id.txtName, 3);
    sViewsWithIds.put(R.id.dropdown, 4);
    sViewsWithIds.put(R.id.recycler, 5);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ItemMpAddToShoppingListGroupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ItemMpAddToShoppingListGroupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (com.draladex.app.mealplanner.addtoshoppinglist.IndeterminateCheckBox) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
    if (BR.ingredient == variableId) {
        setIngredient((com.draladex.app.mealplanner.model.IngredientToList) variable);
    }
    else if (BR.isOpened == variableId) {
        setIsOpened((java.lang.Boolean) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  public void setIngredient(@Nullable com.draladex.app.mealplanner.model.IngredientToList ingredient) {
    this.mIngredient = ingredient;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.ingredient);
    super.requestRebind();
  }

  public void setIsOpened(@Nullable boolean isOpened) {
    this.mIsOpened = isOpened;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.isOpened);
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
    if (mIngredient != null) {
        txtName.setText(mIngredient.getName());
    }
    recycler.setVisibility(mIsOpened ? View.VISIBLE : View.GONE);
    dropdown.setRotation(mIsOpened ? 180f : 0f);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
