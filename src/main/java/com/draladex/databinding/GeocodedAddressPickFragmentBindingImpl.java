/*
 * Connects two ImageButtons in a RelativeLayout root to a controller fragment. setController
 * stores the fragment and marks bit 0x1; executeBindings then points each button at a reusable
 * listener object that forwards the click to the fragment's onMyLocationClick or
 * onSatelliteClicked. With a null controller both buttons receive a null listener, so neither
 * forwards clicks.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

public class GeocodedAddressPickFragmentBindingImpl extends GeocodedAddressPickFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Layout views without expressions are found by id into slots 3 to 8; slots 1 and 2 are
        // the two buttons and slot 0 is the root.
        sViewsWithIds.put(R.id.conTouchIntercept, 3);
        sViewsWithIds.put(R.id.vieCenterAnchor, 4);
        sViewsWithIds.put(R.id.conMarker, 5);
        sViewsWithIds.put(R.id.imgPin, 6);
        sViewsWithIds.put(R.id.icoPlaceTypeMap, 7);
        sViewsWithIds.put(R.id.imgAvatarView, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private OnClickListenerImpl mControllerOnMyLocationClickAndroidViewViewOnClickListener;
    /**
     * Both listener objects are created on the first bind with a controller and then reused, only
     * their target fragment being swapped.
     */
    private OnClickListenerImpl1 mControllerOnSatelliteClickedAndroidViewViewOnClickListener;

    public GeocodedAddressPickFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private GeocodedAddressPickFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.draladex.widget.TouchInterceptFrameLayout) bindings[3]
            , (com.draladex.widget.IconView) bindings[7]
            , (com.draladex.widget.AvatarView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.view.View) bindings[4]
            );
        this.btnMyLocation.setTag(null);
        this.btnSatellite.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; the single test in executeBindings checks 0x3, so
                // it covers both this and a controller change.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only property id 9 is recognised; any other id returns false, and a value that is not
        // the fragment type throws ClassCastException.
        if (9 == variableId) {
            setController((com.draladex.app.location.pick.GeocodedAddressPickFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setController(@Nullable com.draladex.app.location.pick.GeocodedAddressPickFragment Controller) {
        this.mController = Controller;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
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
        com.draladex.app.location.pick.GeocodedAddressPickFragment controller = mController;
        OnClickListenerImpl controllerOnMyLocationClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 controllerOnSatelliteClickedAndroidViewViewOnClickListener = null;
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // When controller is null the locals stay null, so the setOnClickListener calls below
            // remove any listener attached earlier.
            if (controller != null) {
                if (mControllerOnMyLocationClickAndroidViewViewOnClickListener == null) {
                    mControllerOnMyLocationClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // setValue returns the listener itself for a non-null fragment, which is always
                // the case inside this branch.
                controllerOnMyLocationClickAndroidViewViewOnClickListener = mControllerOnMyLocationClickAndroidViewViewOnClickListener.setValue(controller);
                if (mControllerOnSatelliteClickedAndroidViewViewOnClickListener == null) {
                    mControllerOnSatelliteClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                }
                controllerOnSatelliteClickedAndroidViewViewOnClickListener = mControllerOnSatelliteClickedAndroidViewViewOnClickListener.setValue(controller);
            }
            this.btnMyLocation.setOnClickListener(controllerOnMyLocationClickAndroidViewViewOnClickListener);
            this.btnSatellite.setOnClickListener(controllerOnSatelliteClickedAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The fragment a click is forwarded to, replaced on each rebind with a controller.
         */
        private com.draladex.app.location.pick.GeocodedAddressPickFragment value;
        public OnClickListenerImpl setValue(com.draladex.app.location.pick.GeocodedAddressPickFragment value) {
            this.value = value;
            // Returning null for a null target lets the caller pass the result straight to
            // setOnClickListener and so clear the click handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Relies on setValue having last received a non-null fragment; executeBindings
            // installs this listener only in that case.
            this.value.onMyLocationClick(view); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but forwards to onSatelliteClicked.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.draladex.app.location.pick.GeocodedAddressPickFragment value;
        public OnClickListenerImpl1 setValue(com.draladex.app.location.pick.GeocodedAddressPickFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onSatelliteClicked(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): controller
        flag 1 (0x2L): null
    flag mapping end*/
}
