/*
 * Holds typed references to the views of the amy_voice_message_detail layout: the text block plus
 * an audio row with play/pause checkbox, icon, time label and progress bar. The constructor
 * collects the views into an eleven-slot array through the data binding framework, keeps the ones
 * it needs as fields and flags the binding dirty. With no variables declared, each rebind just
 * clears that flag. The static inflate() and bind() methods are the entry points, and bind()
 * accepts only the root view of this layout.
 */
package com.draladex.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.draladex.R;
import com.draladex.widget.TextView;

public class AmyVoiceMessageDetailBinding extends ViewDataBinding {
	
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View id to slot index for views located by id, covering slots 3 to 10; for example,
     * chkAudioPlayPause is slot 8 and pgbAudio slot 10.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.scrMain, 3);
        sViewsWithIds.put(R.id.txtText, 4);
        sViewsWithIds.put(R.id.txtDate, 5);
        sViewsWithIds.put(R.id.conAudio, 6);
        sViewsWithIds.put(R.id.imgIcon, 7);
        sViewsWithIds.put(R.id.chkAudioPlayPause, 8);
        sViewsWithIds.put(R.id.txtAudioTime, 9);
        sViewsWithIds.put(R.id.pgbAudio, 10);
    }
    // views
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;
    public final CheckBox chkAudioPlayPause;
    public final View conActions;
    public final LinearLayout conAudio;
    public final LinearLayout conMainBlock;
    public final ImageView imgIcon;
    public final ProgressBar pgbAudio;
    public final ScrollView scrMain;
    public final TextView txtAudioTime;
    public final TextView txtDate;
    public final TextView txtText;

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    public AmyVoiceMessageDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eleven slots, 0 to 10, one per index used by the fields below.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.chkAudioPlayPause = (CheckBox) bindings[8];
        this.conActions = (View) bindings[2];
        // Tag-located views (slots 0 to 2) have their tags reset to null after mapping; the audio
        // views found by id are left as they are.
        this.conActions.setTag(null);
        this.conAudio = (LinearLayout) bindings[6];
        this.conMainBlock = (LinearLayout) bindings[2];
        this.conMainBlock.setTag(null);
        this.imgIcon = (ImageView) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.pgbAudio = (ProgressBar) bindings[10];
        this.scrMain = (ScrollView) bindings[3];
        this.txtAudioTime = (TextView) bindings[9];
        this.txtDate = (TextView) bindings[5];
        this.txtText = (TextView) bindings[4];
        // Records this binding on the root so the framework can look it up from the view.
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the lowest bit is used, because the binding has no variables whose changes
                // need separate bits.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of calling it on this stack.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending just means the flag has not yet been reset by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Rejects every id, because the binding has nothing to assign.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock; nothing else follows, so the views keep
            // whatever state code set on them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static AmyVoiceMessageDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static AmyVoiceMessageDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (AmyVoiceMessageDetailBinding)DataBindingUtil.<AmyVoiceMessageDetailBinding>inflate(inflater, R.layout.amy_voice_message_detail, root, attachToRoot, bindingComponent);
    }
    public static AmyVoiceMessageDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static AmyVoiceMessageDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and hands the view to bind(), which verifies the root tag before
        // wrapping it.
        return bind(inflater.inflate(R.layout.amy_voice_message_detail, null, false), bindingComponent);
    }
    public static AmyVoiceMessageDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static AmyVoiceMessageDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged "layout/amy_voice_message_detail_0" is accepted; any other tag, or
        // none, throws a RuntimeException.
        if (!"layout/amy_voice_message_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AmyVoiceMessageDetailBinding(bindingComponent, view);
    }
}
