package com.draladex.databinding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.draladex.R;
import com.draladex.widget.Button;

/**
 * Binding for the verizon_welcome_dialog layout. It holds direct references to its six id-bearing
 * views, which are found in one pass over the view tree.
 */
public class VerizonWelcomeDialogBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is always the
     * root, so the slots run from 0 to 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.conDialog, 1);
        sViewsWithIds.put(R.id.conViewPager, 2);
        sViewsWithIds.put(R.id.btnConnect, 3);
        sViewsWithIds.put(R.id.conDismissNext, 4);
        sViewsWithIds.put(R.id.btnDismiss, 5);
        sViewsWithIds.put(R.id.btnNext, 6);
    }

    // views
    public final Button btnConnect;

    public final Button btnDismiss;

    public final Button btnNext;

    public final LinearLayout conDialog;

    public final LinearLayout conDismissNext;

    public final FrameLayout conViewPager;

    // status bit flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    private final android.widget.RelativeLayout mRootView;

    public VerizonWelcomeDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 7 must be one more than the highest slot in sViewsWithIds; a new slot above 6
        // needs this size raised with it.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnConnect = (Button) bindings[3];
        this.btnDismiss = (Button) bindings[5];
        this.btnNext = (Button) bindings[6];
        this.conDialog = (LinearLayout) bindings[1];
        this.conDismissNext = (LinearLayout) bindings[4];
        this.conViewPager = (FrameLayout) bindings[2];
        // The root has no id entry and always lands in slot 0. The cast requires the layout's top
        // element to stay a RelativeLayout.
        this.mRootView = (android.widget.RelativeLayout) bindings[0];
        // Drops the layout marker that bind checked, now that every child view has been mapped.
        this.mRootView.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty so the first binding pass is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit suffices because the layout declares no variables or observed fields.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Same lock as the writers in invalidateAll and executeBindings.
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
    public static VerizonWelcomeDialogBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    /**
     * This method loads an instance of this layout.
     *
     * @param inflater The LayoutInflater used in order to inflate the view.
     * @param bindingComponent The DataBindingComponent to customize bindings.
     * @return the binding for the inflated layout.
     */
    public static VerizonWelcomeDialogBinding inflate(android.view.LayoutInflater inflater, androidx.databinding.DataBindingComponent bindingComponent) {
        // The inflated root is not attached to any parent; bind then checks its layout tag.
        return bind(inflater.inflate(R.layout.verizon_welcome_dialog, null, false), bindingComponent);
    }
    /**
     * This method inflates an instance of this layout, automatically attaching it to a root.
     * The instance is then bound and returned.
     *
     * @param inflater The LayoutInflater used in order to inflate the view.
     * @param root The parent to which this layout should be attached.
     * @return the binding for the inflated layout.
     */
    public static VerizonWelcomeDialogBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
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
    public static VerizonWelcomeDialogBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, androidx.databinding.DataBindingComponent bindingComponent) {
        return (VerizonWelcomeDialogBinding)androidx.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.verizon_welcome_dialog, root, attachToRoot, bindingComponent);
    }
    /**
     * This method receives the specific view that you pass it, and binds to it. 
     * @param view the view to which this layout is bound.
     * @return the binding for the view.
     */
    public static VerizonWelcomeDialogBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives the specific view that you pass it, and binds to it. 
     * @param view the view to which this layout is bound.
     * @param bindingComponent The DataBindingComponent to customize bindings.
     * @return the binding for the view.
     */
    public static VerizonWelcomeDialogBinding bind(View view, androidx.databinding.DataBindingComponent bindingComponent) {
      // The tag identifies the root of verizon_welcome_dialog; a view from any other layout fails
      // here instead of at a cast in the constructor.
      if (!"layout/verizon_welcome_dialog_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
      }
        return new VerizonWelcomeDialogBinding(bindingComponent, view);
    }
}
