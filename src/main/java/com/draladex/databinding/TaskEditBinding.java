package com.draladex.databinding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.draladex.R;
import com.draladex.widget.TextView;

/**
 * Binding for the task_edit layout. It holds direct references to its eight id-bearing views,
 * which are found in one pass over the view tree when the binding is built.
 */
public class TaskEditBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is always the
     * root, so the slots run from 0 to 8.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.edtText, 1);
        sViewsWithIds.put(R.id.conAssignees, 2);
        sViewsWithIds.put(R.id.txtAssigneeList, 3);
        sViewsWithIds.put(R.id.btnDueDateDate, 4);
        sViewsWithIds.put(R.id.btnDueDateTime, 5);
        sViewsWithIds.put(R.id.spnReminder, 6);
        sViewsWithIds.put(R.id.spnCategory, 7);
        sViewsWithIds.put(R.id.txtNoCategory, 8);
    }

    // views
    public final TextView btnDueDateDate;

    public final TextView btnDueDateTime;

    public final LinearLayout conAssignees;

    public final EditText edtText;

    public final Spinner spnCategory;

    public final Spinner spnReminder;

    public final TextView txtAssigneeList;

    public final TextView txtNoCategory;

    // status bit flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    private final android.widget.ScrollView mRootView;

    public TaskEditBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 9 must be one more than the highest slot in sViewsWithIds; a new slot above 8
        // would fall outside the array unless this size is raised too.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnDueDateDate = (TextView) bindings[4];
        this.btnDueDateTime = (TextView) bindings[5];
        this.conAssignees = (LinearLayout) bindings[2];
        this.edtText = (EditText) bindings[1];
        // The root has no entry in sViewsWithIds and is always placed in slot 0.
        this.mRootView = (android.widget.ScrollView) bindings[0];
        // The root's tag held the layout marker that bind checked; it is cleared once the views
        // are mapped and before setRootTag runs.
        this.mRootView.setTag(null);
        this.spnCategory = (Spinner) bindings[7];
        this.spnReminder = (Spinner) bindings[6];
        this.txtAssigneeList = (TextView) bindings[3];
        this.txtNoCategory = (TextView) bindings[8];
        setRootTag(root);
        // Marks the binding dirty so that one binding pass is scheduled through requestRebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value means work is pending; this layout has no variables, so a single
            // bit is enough.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that invalidateAll and executeBindings use to write
        // them.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        {
            variableSet= false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * This method loads an instance of this layout.
     *
     * @param inflater The LayoutInflater used in order to inflate the view.
     * @return the binding for the inflated layout.
     */
    public static TaskEditBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    /**
     * This method loads an instance of this layout.
     *
     * @param inflater The LayoutInflater used in order to inflate the view.
     * @param bindingComponent The DataBindingComponent to customize bindings.
     * @return the binding for the inflated layout.
     */
    public static TaskEditBinding inflate(android.view.LayoutInflater inflater, androidx.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then lets bind check the root's layout
        // tag.
        return bind(inflater.inflate(R.layout.task_edit, null, false), bindingComponent);
    }
    /**
     * This method inflates an instance of this layout, automatically attaching it to a root.
     * The instance is then bound and returned.
     *
     * @param inflater The LayoutInflater used in order to inflate the view.
     * @param root The parent to which this layout should be attached.
     * @return the binding for the inflated layout.
     */
    public static TaskEditBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method inflates an instance of this layout, automatically attaching it to a root.
     * The instance is then bound and returned.
     *
     * @param inflater The LayoutInflater used in order to inflate the view.
     * @param root The parent to which this layout should be attached.
     * @param bindingComponent The DataBindingComponent to customize bindings.
     * @return the binding for the inflated layout.
     */
    public static TaskEditBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, androidx.databinding.DataBindingComponent bindingComponent) {
        return (TaskEditBinding)androidx.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.task_edit, root, attachToRoot, bindingComponent);
    }
    /**
     * This method receives the specific view that you pass it, and binds to it. 
     * @param view the view to which this layout is bound.
     * @return the binding for the view.
     */
    public static TaskEditBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives the specific view that you pass it, and binds to it. 
     * @param view the view to which this layout is bound.
     * @param bindingComponent The DataBindingComponent to customize bindings.
     * @return the binding for the view.
     */
    public static TaskEditBinding bind(View view, androidx.databinding.DataBindingComponent bindingComponent) {
      // Only the root of task_edit carries this tag; any other view is rejected before the
      // constructor casts its children.
      if (!"layout/task_edit_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
      }
        return new TaskEditBinding(bindingComponent, view);
    }
}
