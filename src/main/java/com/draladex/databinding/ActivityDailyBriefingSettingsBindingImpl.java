/*
 * Binds three variables of the daily briefing settings screen to its views: a date string, a time
 * string and a settings object. Each setter stores its value, sets one bit in mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits and updates only the views
 * whose inputs changed. The settings object drives two switches and the alpha of a block of
 * options, and the two strings fill two text views.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.draladex.R;
import com.dranero.fiz.api.settings.ISettingsPerFamily;

public class ActivityDailyBriefingSettingsBindingImpl extends ActivityDailyBriefingSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // Maps layout ids of views that carry no binding expression to their slot in the bindings
        // array. Slots 6 to 13 come from here and slots 0 to 5 are read directly in the
        // constructor, which is why 14 slots are mapped.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView4, 6);
        sViewsWithIds.put(R.id.textView5, 7);
        sViewsWithIds.put(R.id.btnDate, 8);
        sViewsWithIds.put(R.id.imgDate, 9);
        sViewsWithIds.put(R.id.btnTime, 10);
        sViewsWithIds.put(R.id.imgTime, 11);
        sViewsWithIds.put(R.id.textView6, 12);
        sViewsWithIds.put(R.id.textView7, 13);
    }

    // views
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final ConstraintLayout mboundView4;
    /**
     * Bits: 0x1 text time, 0x2 settings, 0x4 text date, 0x8 full invalidation. Starting at -1 sets
     * every bit until the constructor's invalidateAll replaces the value with 0x8.
     */
    private long mDirtyFlags = -1;

    public ActivityDailyBriefingSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ActivityDailyBriefingSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[8], (LinearLayout) bindings[10], (LinearLayout) bindings[0], (ImageView) bindings[9], (ImageView) bindings[11], (SwitchCompat) bindings[1], (SwitchCompat) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[12], (TextView) bindings[13]);
        // views
        this.container.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.switch1.setTag(null);
        this.switch2.setTag(null);
        // Attaches this binding to root before invalidateAll schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 falls inside every mask tested in executeBindings, so the next pass writes every
            // bound view whichever variables were set.
            mDirtyFlags = 0x8L;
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
        // 86, 75 and 85 are the same ids the setters pass to notifyPropertyChanged. Any other id
        // returns false and changes nothing. A value of the wrong type throws ClassCastException
        // at the cast.
        if (86 == variableId) {
            setTextTime((String) variable);
        } else if (75 == variableId) {
            setSettings((ISettingsPerFamily) variable);
        } else if (85 == variableId) {
            setTextDate((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTextTime(@Nullable String TextTime) {
        this.mTextTime = TextTime;
        synchronized (this) {
            // Only this bit is set, so the next pass rewrites just mboundView3, through mask 0x9.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }

    @Override
    public void setSettings(@Nullable ISettingsPerFamily Settings) {
        this.mSettings = Settings;
        synchronized (this) {
            // Mask 0xa tests this bit and covers both switches and the options' alpha.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }

    @Override
    public void setTextDate(@Nullable String TextDate) {
        this.mTextDate = TextDate;
        synchronized (this) {
            // Mask 0xc tests this bit, so only mboundView2 is rewritten.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags under the lock means a setter that runs during this
            // pass sets fresh bits for the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String TextTime = this.mTextTime;
        ISettingsPerFamily Settings = this.mSettings;
        String TextDate = this.mTextDate;
        boolean TrueOrNullSettingsDailyBriefPushActivated = false;
        float floatObjSettingsDailyBriefPushActivatedFloat1Float05 = 0;
        boolean TrueOrNullSettingsDailyBriefNothingPlannedActivated = false;
        // Example: after only setSettings, dirtyFlags is 0x2 and 0x2 & 0xa is nonzero, so this
        // block runs. With a null Settings, or null getters that safeUnbox turns into false, the
        // result is alpha 0.5, switch1 unchecked, and switch2 disabled and unchecked.
        if ((dirtyFlags & 0xaL) != 0) {
            if (Settings != null) {
                // read Settings.dailyBriefPushActivated
                Boolean SettingsDailyBriefPushActivated = Settings.getDailyBriefPushActivated();
                // read Settings.dailyBriefNothingPlannedActivated
                Boolean SettingsDailyBriefNothingPlannedActivated = Settings.getDailyBriefNothingPlannedActivated();
                // invoke ViewDataBinding.safeUnbox(SettingsDailyBriefPushActivated)
                TrueOrNullSettingsDailyBriefPushActivated = ViewDataBinding.safeUnbox(SettingsDailyBriefPushActivated);
                // invoke ViewDataBinding.safeUnbox(SettingsDailyBriefNothingPlannedActivated)
                TrueOrNullSettingsDailyBriefNothingPlannedActivated = ViewDataBinding.safeUnbox(SettingsDailyBriefNothingPlannedActivated);
            }
            if ((dirtyFlags & 0xaL) != 0) {
                dirtyFlags |= TrueOrNullSettingsDailyBriefPushActivated ? 0x20L : 0x10L;
            }
            // options are dimmed while the daily push is off
            if (TrueOrNullSettingsDailyBriefPushActivated)
            {
                floatObjSettingsDailyBriefPushActivatedFloat1Float05 = 1.0f;
            } else {
                floatObjSettingsDailyBriefPushActivatedFloat1Float05 = 0.5f;
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, TextDate);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, TextTime);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // setAlpha exists only from API level 11, so builds below that skip the dimming.
            if (getBuildSdkInt() >= 11) {
                this.mboundView4.setAlpha(floatObjSettingsDailyBriefPushActivatedFloat1Float05);
            }
            CompoundButtonBindingAdapter.setChecked(this.switch1, TrueOrNullSettingsDailyBriefPushActivated);
            // The nothing-planned switch can be toggled only while the push value is true.
            this.switch2.setEnabled(TrueOrNullSettingsDailyBriefPushActivated);
            CompoundButtonBindingAdapter.setChecked(this.switch2, TrueOrNullSettingsDailyBriefNothingPlannedActivated);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base constructor gets a local field count of 0, so no observable field is tracked
        // and there is no change to react to.
        return false;
    }
}
