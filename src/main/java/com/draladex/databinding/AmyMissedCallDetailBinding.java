/*
 * Holds direct references to the views of the amy_missed_call_detail layout for use with the
 * Android data binding framework. A view is wrapped through bind() or one of the inflate()
 * overloads. The constructor maps the view tree into a six-slot array, stores typed references and
 * marks the binding dirty. The binding declares no variables, so a rebind only clears the dirty
 * flag and writes nothing to the views.
 */
package com.draladex.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.draladex.R;
import com.draladex.widget.TextView;

public class AmyMissedCallDetailBinding extends ViewDataBinding {
	
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to array slots for views found by id; for example, scrMain lands in slot 3 and
     * txtDate in slot 5. Slots 0 to 2 are filled from tags the layout places on views instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.scrMain, 3);
        sViewsWithIds.put(R.id.txtText, 4);
        sViewsWithIds.put(R.id.txtDate, 5);
    }
    // views
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;
    public final View conActions;
    public final LinearLayout conMainBlock;
    public final ScrollView scrMain;
    public final TextView txtDate;
    public final TextView txtText;

    /**
     * All bits are set, so the binding counts as pending until the first executeBindings run
     * clears it.
     */
    private long mDirtyFlags = -1;

    public AmyMissedCallDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots, 0 to 5, matching the highest index read below.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.conActions = (View) bindings[2];
        // Only views found through layout tags have their tag cleared once located; views found by
        // id keep theirs.
        this.conActions.setTag(null);
        this.conMainBlock = (LinearLayout) bindings[2];
        this.conMainBlock.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.scrMain = (ScrollView) bindings[3];
        this.txtDate = (TextView) bindings[5];
        this.txtText = (TextView) bindings[4];
        // Stores this binding on the root view so the framework can find it from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes and reads of the flag share this object's lock with hasPendingBindings and
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it immediately.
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
    public boolean setVariable(int variableId, Object variable)  {
        // No variables are declared, so every variable id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and resets the flags under the lock; with no variables, nothing is left to
            // apply to the views.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static AmyMissedCallDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static AmyMissedCallDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (AmyMissedCallDetailBinding)DataBindingUtil.<AmyMissedCallDetailBinding>inflate(inflater, R.layout.amy_missed_call_detail, root, attachToRoot, bindingComponent);
    }
    public static AmyMissedCallDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static AmyMissedCallDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no container layout params apply, then checks the root tag
        // and wraps the result.
        return bind(inflater.inflate(R.layout.amy_missed_call_detail, null, false), bindingComponent);
    }
    public static AmyMissedCallDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static AmyMissedCallDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // The layout root carries the tag "layout/amy_missed_call_detail_0". Any other view,
        // including one with no tag, is rejected with a RuntimeException.
        if (!"layout/amy_missed_call_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AmyMissedCallDetailBinding(bindingComponent, view);
    }
}
