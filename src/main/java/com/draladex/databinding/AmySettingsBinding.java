/*
 * Holds a settings layout with a ScrollView root and two TextViews found by id, and builds itself
 * directly rather than through the library's inflateInternal. The constructor maps three views,
 * keeps the two text views public, clears the root's tag, registers this binding on the root and
 * marks it dirty. Since nothing is bound to the views, executeBindings only resets the dirty
 * flags. Every bind call first checks the root's layout tag, so a view that does not carry the
 * amy_settings tag is rejected.
 */
package com.draladex.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.draladex.R;

/**
 * Binding for amy_settings: the linked Amy login and its family, with no variables.
 */
public class AmySettingsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id maps to its slot in the bindings array. Slot 0 is kept for the root, so
        // mapBindings is asked for 3 slots.
        sViewsWithIds.put(R.id.txtCurrentLogin, 1);
        sViewsWithIds.put(R.id.txtFamilyName, 2);
    }
    // views
    public final TextView txtCurrentLogin;
    public final TextView txtFamilyName;
    private final ScrollView mboundView0;

    /**
     * Starts with every bit set. The initializer runs before the constructor body, so
     * invalidateAll then narrows the value to the single bit 0x1.
     */
    private long mDirtyFlags = -1;

    public AmySettingsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.txtCurrentLogin = (TextView) bindings[1];
        this.txtFamilyName = (TextView) bindings[2];
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for any id, since this layout declares no variables to accept.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static AmySettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static AmySettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (AmySettingsBinding)DataBindingUtil.<AmySettingsBinding>inflate(inflater, R.layout.amy_settings, root, attachToRoot, bindingComponent);
    }
    public static AmySettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static AmySettingsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout parameters are not applied, and then runs
        // the tag check in bind.
        return bind(inflater.inflate(R.layout.amy_settings, null, false), bindingComponent);
    }
    public static AmySettingsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static AmySettingsBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is null or different fails here with a RuntimeException that names the
        // tag found.
        if (!"layout/amy_settings_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AmySettingsBinding(bindingComponent, view);
    }
}
