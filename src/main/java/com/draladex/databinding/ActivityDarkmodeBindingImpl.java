/*
 * Implements the dark mode screen binding, where each of the two Boolean variables sets one
 * switch's checked state. A setter stores its value, marks one dirty bit and asks for a rebind.
 * executeBindings then updates only a switch whose own bit or the full-invalidation bit is set.
 * Null variables unbox to false, so a switch shows unchecked until its value is given.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.draladex.R;
import com.draladex.widget.TextView;

public class ActivityDarkmodeBindingImpl extends ActivityDarkmodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // Slots 3 to 8 come from these ids. Slots 0 to 2 hold the root and the two switches and
        // are read directly in the constructor, which is why 9 slots are mapped.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.animationView, 3);
        sViewsWithIds.put(R.id.conDarkMode, 4);
        sViewsWithIds.put(R.id.txtTitle, 5);
        sViewsWithIds.put(R.id.conInheritDeviceSettings, 6);
        sViewsWithIds.put(R.id.txtInheritDeviceSettingsTitle, 7);
        sViewsWithIds.put(R.id.txtInheritDeviceSettingsDesc, 8);
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Bits: 0x1 device settings, 0x2 dark mode, 0x4 full invalidation. The starting value -1 is
     * replaced with 0x4 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ActivityDarkmodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityDarkmodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.airbnb.lottie.LottieAnimationView) bindings[3], (LinearLayout) bindings[4], (LinearLayout) bindings[6], (Switch) bindings[1], (Switch) bindings[2], (TextView) bindings[8], (TextView) bindings[7], (TextView) bindings[5]);
        // views
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.swiDarkMode.setTag(null);
        this.swiInheritDeviceSettings.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies inside both masks, 0x5 and 0x6, so this pass sets both switches.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 15 and 11 are the property ids the setters report. Any other id leaves the binding
        // unchanged and returns false, and a non-Boolean value throws ClassCastException.
        if (15 == variableId) {
            setDeviceSettings((Boolean) variable);
        } else if (11 == variableId) {
            setDarkMode((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDeviceSettings(@Nullable Boolean DeviceSettings) {
        this.mDeviceSettings = DeviceSettings;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        // Only bit 0x1 is set, so the next pass touches just the device settings switch.
        super.requestRebind();
    }

    @Override
    public void setDarkMode(@Nullable Boolean DarkMode) {
        this.mDarkMode = DarkMode;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshotting and resetting under the lock lets bits set by a concurrent setter
            // survive to the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean DeviceSettings = this.mDeviceSettings;
        Boolean DarkMode = this.mDarkMode;
        boolean deviceSettingsPrimitiveBoolObj = false;
        boolean darkModePrimitiveBoolObj = false;
        if ((dirtyFlags & 0x5L) != 0) {
            // invoke ViewDataBinding.safeUnbox(DeviceSettings)
            deviceSettingsPrimitiveBoolObj = ViewDataBinding.safeUnbox(DeviceSettings);
        }
        // Example: after only setDarkMode(Boolean.TRUE), dirtyFlags is 0x2. 0x2 & 0x6 is nonzero,
        // so swiDarkMode is checked, while 0x2 & 0x5 is 0, so the device settings switch is left
        // as it was.
        if ((dirtyFlags & 0x6L) != 0) {
            // invoke ViewDataBinding.safeUnbox(DarkMode)
            darkModePrimitiveBoolObj = ViewDataBinding.safeUnbox(DarkMode);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.swiDarkMode, darkModePrimitiveBoolObj);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.swiInheritDeviceSettings, deviceSettingsPrimitiveBoolObj);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count of 0 means nothing is observed, so no field change ever triggers a
        // rebind.
        return false;
    }
}
