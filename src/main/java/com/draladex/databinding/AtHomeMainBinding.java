/*
 * Gives typed access to the at_home_main layout: a navigation drawer root, a toolbar, three
 * checkable tab labels and three frame containers. The constructor maps the view tree into an
 * eight-slot array through the data binding framework and assigns each slot to its field. It then
 * marks the binding dirty. Because no variables are declared, executeBindings only resets the
 * dirty flag. Instances come from inflate(), or from bind() on a root view carrying this layout's
 * tag.
 */
package com.draladex.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import com.draladex.R;

public class AtHomeMainBinding extends ViewDataBinding {
	
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every slot except 0 is found by id; the tabs take slots 2 to 4 and their containers slots 5
     * to 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.chkTabPublishers, 2);
        sViewsWithIds.put(R.id.chkTabSubscribers, 3);
        sViewsWithIds.put(R.id.chkTabPlace, 4);
        sViewsWithIds.put(R.id.conPublisherList, 5);
        sViewsWithIds.put(R.id.conSubscriberList, 6);
        sViewsWithIds.put(R.id.conPlace, 7);
    }
    // views
    public final CheckedTextView chkTabPlace;
    public final CheckedTextView chkTabPublishers;
    public final CheckedTextView chkTabSubscribers;
    /**
     * The layout's root view, taken from slot 0.
     */
    public final DrawerLayout conNavigationDrawer;
    public final FrameLayout conPlace;
    public final FrameLayout conPublisherList;
    public final FrameLayout conSubscriberList;
    public final Toolbar toolbar;

    /**
     * Every bit is set at the start, so the binding reports pending work until its first
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    public AtHomeMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots, 0 to 7: the root plus the seven id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.chkTabPlace = (CheckedTextView) bindings[4];
        this.chkTabPublishers = (CheckedTextView) bindings[2];
        this.chkTabSubscribers = (CheckedTextView) bindings[3];
        this.conNavigationDrawer = (DrawerLayout) bindings[0];
        // The root is the only tag-located view here, so it alone has its tag cleared after
        // mapping.
        this.conNavigationDrawer.setTag(null);
        this.conPlace = (FrameLayout) bindings[7];
        this.conPublisherList = (FrameLayout) bindings[5];
        this.conSubscriberList = (FrameLayout) bindings[6];
        this.toolbar = (Toolbar) bindings[1];
        // Attaches this binding to the root so the framework can retrieve it from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; any non-zero value means a rebind is due.
                mDirtyFlags = 0x1L;
        }
        // Requests that executeBindings run later, not inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll and executeBindings use.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Always false: this binding has no variables to accept.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so nothing ever reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and zeroed together under the lock; since the binding sets no
            // view values, this reset is the whole rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static AtHomeMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static AtHomeMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the given parent and returns the binding
        // attached to its root.
        return (AtHomeMainBinding)DataBindingUtil.<AtHomeMainBinding>inflate(inflater, R.layout.at_home_main, root, attachToRoot, bindingComponent);
    }
    public static AtHomeMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static AtHomeMainBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then validates and wraps the root through
        // bind().
        return bind(inflater.inflate(R.layout.at_home_main, null, false), bindingComponent);
    }
    public static AtHomeMainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static AtHomeMainBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view whose tag equals "layout/at_home_main_0" is accepted; otherwise a
        // RuntimeException reports the tag actually found.
        if (!"layout/at_home_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AtHomeMainBinding(bindingComponent, view);
    }
}
