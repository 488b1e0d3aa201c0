/*
 * Fills TaskListItemCheckedBinding from its item views and pushes two strings into them. setTask
 * and setTaskCateg store a value, set one dirty bit and request a rebind; executeBindings later
 * copies each changed value to its TextView. Bit 0x1 stands for task, 0x2 for taskCateg and 0x4
 * for everything. setVariable routes BR ids to the two setters.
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

public class TaskListItemCheckedBindingImpl extends TaskListItemCheckedBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 4 feed the four parent fields in the super call. Slot 5 has no id and is found
    // through its binding tag.
    sViewsWithIds.put(R.id.clickable, 1);
    sViewsWithIds.put(R.id.conNormalItem, 2);
    sViewsWithIds.put(R.id.item, 3);
    sViewsWithIds.put(R.id.txtText, 4);
  }

  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView5;

  public TaskListItemCheckedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Asks for six slots: the root, four views with ids, and the id-less TextView at index 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private TaskListItemCheckedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.view.View) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.RelativeLayout) bindings[3]
        , (com.draladex.widget.TextView) bindings[4]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    // The category TextView has no id, so this class keeps it instead of the parent.
    this.mboundView5 = (android.widget.TextView) bindings[5];
    this.mboundView5.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the all-values bit. Both masks in executeBindings, 0x5 and 0x6, include it, so
        // both views refresh.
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
    // Ids that match neither variable fall through to false. A value that is not a String makes
    // the cast throw ClassCastException.
    if (BR.task == variableId) {
        setTask((String) variable);
    }
    else if (BR.taskCateg == variableId) {
        setTaskCateg((String) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  public void setTask(@Nullable String Task) {
    this.mTask = Task;
    // The lock guards only the flag word, and the value field is written before it.
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.task);
    // Requests a rebind instead of setting text directly, so several setter calls before a frame
    // share one executeBindings pass.
    super.requestRebind();
  }

  public void setTaskCateg(@Nullable String TaskCateg) {
    this.mTaskCateg = TaskCateg;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.taskCateg);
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
        // Copies and then clears the flags under the lock. A setter that runs meanwhile sets its
        // bit again for the next pass, so its change is not lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String task = mTask;
    java.lang.String taskCateg = mTaskCateg;
    // Example: after only setTaskCateg, the flags are 0x2. 0x2 & 0x5 is 0, so txtText is skipped,
    // while 0x2 & 0x6 is 2, so the category view updates.
    if ((dirtyFlags & 0x5L) != 0) {
        // batch finished
        this.txtText.setText(task);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        // api target 1
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, taskCateg);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
