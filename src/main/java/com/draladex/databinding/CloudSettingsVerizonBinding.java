/*
 * Binds the backup settings layout: it maps the inflated tree to a ScrollView root and one Switch,
 * and keeps a dirty-flag word that records whether a rebind is pending. The static inflate
 * overloads either go through DataBindingUtil or inflate the layout detached and pass the view to
 * bind, which checks the root's tag before constructing. The constructor maps the views, retags
 * the root and queues a first rebind, after which executeBindings just clears the flags.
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

import com.draladex.R;

/**
 * Binding for cloud_settings_verizon: the automatic backup switch, with no variables.
 */
public class CloudSettingsVerizonBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The switch's id goes to slot 1 of the array mapBindings returns; slot 0 holds the tagged
        // root, which is why 2 slots are requested below.
        sViewsWithIds.put(R.id.swiAutoBackup, 1);
    }
    // views
    public final Switch swiAutoBackup;
    private final ScrollView mboundView0;

    /**
     * Any nonzero value means a rebind is pending; the -1 start is replaced by 1 when the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;

    public CloudSettingsVerizonBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.swiAutoBackup = (Switch) bindings[1];
        this.mboundView0 = (ScrollView) bindings[0];
        // Clearing the plain tag and then storing this binding with setRootTag means a later bind
        // on the same root fails its tag check.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock is the one executeBindings takes, so setting the bit can't interleave with
        // clearing it.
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
        // Returns false for every id, so no variable is accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock makes hasPendingBindings turn false; no view
        // is updated.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static CloudSettingsVerizonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CloudSettingsVerizonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (CloudSettingsVerizonBinding)DataBindingUtil.<CloudSettingsVerizonBinding>inflate(inflater, R.layout.cloud_settings_verizon, root, attachToRoot, bindingComponent);
    }
    public static CloudSettingsVerizonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static CloudSettingsVerizonBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.cloud_settings_verizon, null, false), bindingComponent);
    }
    public static CloudSettingsVerizonBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CloudSettingsVerizonBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or one already bound, lacks the expected tag and throws
        // RuntimeException here.
        if (!"layout/cloud_settings_verizon_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CloudSettingsVerizonBinding(bindingComponent, view);
    }
}
