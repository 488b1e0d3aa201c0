/*
 * Binds the views of the cloud_login_verizon layout, a scrollable login form with login and
 * password fields, a show-password checkbox, terms and forgot-password texts and a login button.
 * The constructor collects seven views into an array through the data binding framework, assigns
 * them to fields and flags the binding dirty. No variables exist, so a rebind only clears the
 * flag. Callers get an instance from inflate(), or from bind() on a view carrying this layout's
 * root tag.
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
import android.widget.EditText;
import android.widget.ScrollView;

import com.draladex.R;
import com.draladex.widget.Button;
import com.draladex.widget.TextView;

public class CloudLoginVerizonBinding extends ViewDataBinding {
	
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot map for the six form views, slots 1 to 6; for example, edtPassword is slot 2 and
     * btnLogin slot 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.edtLogin, 1);
        sViewsWithIds.put(R.id.edtPassword, 2);
        sViewsWithIds.put(R.id.chkShowPassword, 3);
        sViewsWithIds.put(R.id.txtTerms, 4);
        sViewsWithIds.put(R.id.btnLogin, 5);
        sViewsWithIds.put(R.id.txtForgotPasswordOrUserId, 6);
    }
    // views
    public final Button btnLogin;
    public final CheckBox chkShowPassword;
    public final EditText edtLogin;
    public final EditText edtPassword;
    /**
     * The scrolling root, slot 0; kept private because callers reach the form through the public
     * fields.
     */
    private final ScrollView mboundView0;
    public final TextView txtForgotPasswordOrUserId;
    public final TextView txtTerms;

    /**
     * Initialised to all ones, so a new binding is pending until executeBindings clears it.
     */
    private long mDirtyFlags = -1;

    public CloudLoginVerizonBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots, 0 to 6: the root and the six id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnLogin = (Button) bindings[5];
        this.chkShowPassword = (CheckBox) bindings[3];
        this.edtLogin = (EditText) bindings[1];
        this.edtPassword = (EditText) bindings[2];
        this.mboundView0 = (ScrollView) bindings[0];
        // Only the root came from a layout tag, so only its tag is cleared.
        this.mboundView0.setTag(null);
        this.txtForgotPasswordOrUserId = (TextView) bindings[6];
        this.txtTerms = (TextView) bindings[4];
        // Stores the binding on the root so the framework can find it again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, since no variables can change independently.
                mDirtyFlags = 0x1L;
        }
        // Defers the actual executeBindings call to the framework's scheduling.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Stays true from construction or invalidateAll until executeBindings zeroes the
                // flag.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Every variable id is refused, because the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false, because there are no observed fields to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resets the flags under the lock; no view values are written afterwards.
            mDirtyFlags = 0;
        }
    }

    public static CloudLoginVerizonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CloudLoginVerizonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates under the given parent via DataBindingUtil, which returns the binding for the
        // new root.
        return (CloudLoginVerizonBinding)DataBindingUtil.<CloudLoginVerizonBinding>inflate(inflater, R.layout.cloud_login_verizon, root, attachToRoot, bindingComponent);
    }
    public static CloudLoginVerizonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static CloudLoginVerizonBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is used, so the root gets no container layout params before bind() checks its
        // tag.
        return bind(inflater.inflate(R.layout.cloud_login_verizon, null, false), bindingComponent);
    }
    public static CloudLoginVerizonBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CloudLoginVerizonBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without the "layout/cloud_login_verizon_0" tag makes bind() throw a
        // RuntimeException naming the tag it found.
        if (!"layout/cloud_login_verizon_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CloudLoginVerizonBinding(bindingComponent, view);
    }
}
