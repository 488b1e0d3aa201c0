/*
 * Binding for the cloud_settings_orange layout that does its own view mapping and tag checking in
 * one class. The constructor runs mapBindings over the inflated tree, casts slot 2 to the switch,
 * slot 1 to the login text and slot 0 to the root ScrollView, then registers itself on the root
 * and requests a rebind. Static inflate overloads either go through DataBindingUtil or inflate
 * directly and hand the view to bind, which checks the root's tag before constructing.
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
import android.widget.Switch;
import android.widget.TextView;

import com.draladex.R;

/**
 * Binding for cloud_settings_orange: the signed-in Orange Cloud login and the automatic backup switch, with no variables.
 */
public class CloudSettingsOrangeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These slot numbers must match the casts in the constructor and stay below the count of 3
        // passed to mapBindings.
        sViewsWithIds.put(R.id.txtCurrentLogin, 1);
        sViewsWithIds.put(R.id.swiAutoBackup, 2);
    }
    // views
    public final Switch swiAutoBackup;
    public final TextView txtCurrentLogin;
    private final ScrollView mboundView0;

    /**
     * Starts with every bit set, so the binding counts as dirty from field initialization until
     * the constructor's invalidateAll narrows it to the single flag.
     */
    private long mDirtyFlags = -1;

    public CloudSettingsOrangeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.swiAutoBackup = (Switch) bindings[2];
        this.txtCurrentLogin = (TextView) bindings[1];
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
        // No variables are declared, so every id is reported as not handled.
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

    public static CloudSettingsOrangeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CloudSettingsOrangeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate works out the binding for the layout on its own; the cast relies
        // on it yielding this class.
        return (CloudSettingsOrangeBinding)DataBindingUtil.<CloudSettingsOrangeBinding>inflate(inflater, R.layout.cloud_settings_orange, root, attachToRoot, bindingComponent);
    }
    public static CloudSettingsOrangeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static CloudSettingsOrangeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so root-level layout params in the XML are dropped, and then
        // reuses bind's tag check.
        return bind(inflater.inflate(R.layout.cloud_settings_orange, null, false), bindingComponent);
    }
    public static CloudSettingsOrangeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CloudSettingsOrangeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from cloud_settings_orange carries this tag. Any other view, or a
        // view with no tag, throws before construction. The constructor clears the tag on slot 0,
        // the root, so passing that same root to bind again also fails this check.
        if (!"layout/cloud_settings_orange_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CloudSettingsOrangeBinding(bindingComponent, view);
    }
}
