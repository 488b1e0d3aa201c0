/*
 * Maps an inflated meal row into its views and, when the bound object is a Meal, shows its name
 * and its dishes rendered from HTML. setObj and invalidateAll set dirty bits under a lock and
 * request a rebind. executeBindings takes and clears the bits at once and rewrites both TextViews
 * if any bit was set, blanking them when the object is null or not a Meal.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.BR;
import com.draladex.R;

public class ItemMealplannerBindingImpl extends ItemMealplannerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Every child is found by ID into slots 1 to 5, so even the two TextViews that receive text
    // come from these entries.
    sViewsWithIds.put(R.id.mealBackground, 1);
    sViewsWithIds.put(R.id.txtMealName, 2);
    sViewsWithIds.put(R.id.txtDishes, 3);
    sViewsWithIds.put(R.id.group2, 4);
    sViewsWithIds.put(R.id.simple_separatorelevated, 5);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ItemMealplannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root at 0 plus the five IDs above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ItemMealplannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.view.View) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (androidx.constraintlayout.widget.Group) bindings[4]
        , (android.view.View) bindings[5]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 means rebind everything; setObj uses 0x1, and the mask 0x3 in executeBindings covers
        // both.
        mDirtyFlags = 0x2L;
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
    if (BR.obj == variableId) {
        // Accepts any object; executeBindings decides by its type whether it is shown.
        setObj((java.lang.Object) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  public void setObj(@Nullable java.lang.Object obj) {
    this.mObj = obj;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.obj);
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
        // Taking and zeroing the flags together lets a setObj that arrives during the pass trigger
        // a new pass instead of being dropped.
        mDirtyFlags = 0;
    }
    java.lang.Object obj = mObj;
    java.lang.String objName = null;
    java.lang.CharSequence objDishes = null;
    if ((dirtyFlags & 0x3L) != 0) {
        // instanceof is false for null, so a null object falls through with both texts null and
        // clears the views.
        if (obj instanceof com.draladex.app.mealplanner.model.Meal) {
            // read ((Meal) obj).name, ((Meal) obj).dishes (HTML)
            objName = ((com.draladex.app.mealplanner.model.Meal) obj).getName();
            // Legacy-mode HTML parsing turns markup into styling: a dishes value of "<b>Soup</b>"
            // shows Soup in bold.
            objDishes = androidx.core.text.HtmlCompat.fromHtml(((com.draladex.app.mealplanner.model.Meal) obj).getDishes(), androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY);
        }
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtMealName, objName);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDishes, objDishes);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
