package com.orange.essentials.appsplus.frag;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.orange.essentials.appsplus.R;
import com.orange.essentials.appsplus.handler.AppsPlusReceivedAppListHandler;
import com.orange.essentials.appsplus.manager.AppsPlusManager;
import com.orange.essentials.appsplus.manager.AppsPlusNetworkChangeReceiver;
import com.orange.essentials.appsplus.model.AppsPlusSection;
import com.orange.essentials.appsplus.util.AppsPlusLogger;

import java.util.ArrayList;

/**
 * Fragment showing the AppsPlus application list in a grid.
 * <p/>
 * Requests the app list from the AppsPlusManager and shows the Sections & Applications
 * in a RecyclerView, with a loader and an empty placeholder.
 */


public class AppsPlusAppGridFragment extends Fragment implements AppsPlusReceivedAppListHandler {

    /**
     * Parameters of Grid.
     */
    private static final int MIN_CARD_DP_WIDTH = 320;

    /**
     * Variables
     */
    private AppsPlusAppGridAdapter mAdapter;
    private View rootView;
    private RecyclerView appsPlusRecyclerView;
    /**
     * A single receiver instance, so register and unregister always act on the same object.
     */
    private final AppsPlusNetworkChangeReceiver networkChangeReceiver = new AppsPlusNetworkChangeReceiver(this);
    private View appsPlusPlaceHolder;
    private View appsPlusLoader;
    /**
     * Set only after a successful registration and cleared only in onStop. The receiver is
     * therefore registered at most once per start-stop cycle.
     */
    private boolean isReceiverAlreadyRegisteredOnce = false;


    /**
     * Empty Mandatory Constructor.
     */
    public AppsPlusAppGridFragment() {

        /* Nothing to do */
    }

    /**
     * Inflate the corresponding layout, tint the loader spinner and
     * sends a marker.
     *
     * @param inflater           : View Inflater to allow the feeding of xml into view included layout.
     * @param container          : ViewGroup described the layout of the parent View.
     * @param savedInstanceState Bundle
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.appsplus_main_fragment_layout, container, false);

        // Sent each time the view is created, including on recreation.
        AppsPlusManager.getInstance().sendMarker("viewList");

        /* Get the emptyView */
        appsPlusPlaceHolder = rootView.findViewById(R.id.empty_list_logo);

        /* Set the indeterminate drawable with color of theme accentColor */
        appsPlusLoader = rootView.findViewById(R.id.ap_appsplus_loader);
        ProgressBar spinnerLayout = appsPlusLoader.findViewById(R.id.ap_appsplus_spinner);
        spinnerLayout.getIndeterminateDrawable().setColorFilter(fetchAccentColor(), PorterDuff.Mode.SRC_IN);


        return rootView;
    }

    /**
     * Request a refresh of the AppsPlus SDK AppList from here onStart.
     */
    @Override
    public void onStart() {

        super.onStart();

        // Relies on onActivityCreated having created mAdapter before onStart. A refresh is
        // requested only while the adapter is empty, so returning with data shown skips the
        // request.
        if (mAdapter.getItemCount() == 0) {
            /* Set the loading view visible */
            appsPlusLoader.setVisibility(View.VISIBLE);
            /* Request Refresh to get the List */
            AppsPlusManager.getInstance().refresh(this);
        }
        AppsPlusLogger.d("AppsPlusFragment - onStart - Request Apps Plus List refresh");
    }

    /**
     * Just notifies the update done to app list.
     */
    @Override
    public void onResume() {

        // Rebinds rows so that install state and labels reflect changes made while the fragment
        // was paused.
        mAdapter.notifyDataSetChanged();
        super.onResume();
    }

    /**
     * Request to unregister (if registered) connectivity change receiver
     */
    @Override
    public void onStop() {

        // Must run before the flag is cleared, because the helper unregisters only while the flag
        // is true.
        unregisterConnectivityChangeReceiver();
        isReceiverAlreadyRegisteredOnce = false;
        super.onStop();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Context context = getContext();

        /* Get a reference for the View */
        appsPlusRecyclerView = rootView.findViewById(R.id.appsplus_reyclerview);
        final AppsPlusCustomGridLayoutManager manager = new AppsPlusCustomGridLayoutManager(context, MIN_CARD_DP_WIDTH);

        // A section spans the whole row and an app card takes one column. getSpanCount is read at
        // lookup time, so it follows the count set during layout.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                switch (mAdapter.getItemViewType(i)) {
                    case AppsPlusAppGridAdapter.TYPE_SECTION:
                        return manager.getSpanCount();
                    case AppsPlusAppGridAdapter.TYPE_APP_ITEM:
                        return 1;
                    default:
                        return -1;
                }
            }
        });

        appsPlusRecyclerView.setLayoutManager(manager);
        // Content changes do not resize the RecyclerView, which lets it skip a full relayout of
        // itself.
        appsPlusRecyclerView.setHasFixedSize(true);
        // Starts with an empty adapter, so onStart sees 0 items and requests the list.
        mAdapter = new AppsPlusAppGridAdapter(null);
        appsPlusRecyclerView.setAdapter(mAdapter);
    }


    /**
     * Refreshes the UI : Loader gone and tests if Adapter is empty in order to show a placeholder.
     */
    private void refreshUI() {
        AppsPlusLogger.d("AppsPlusFragment - RefreshUI");
        /* Hide the loading view */
        appsPlusLoader.setVisibility(View.GONE);
        /* Test if adapter is empty or not in order to show a placeholder */
        if (mAdapter.getItemCount() == 0) {
            appsPlusPlaceHolder.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the list's layout space while the placeholder is shown.
            appsPlusRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            appsPlusPlaceHolder.setVisibility(View.GONE);
            appsPlusRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows loader view & unregister the connectivity change receiver (if registered)
     */
    @Override
    public void onRequestAppListUpdate() {
        AppsPlusLogger.d("AppsPlusFragment - onRequestAppListUpdate");
        appsPlusLoader.setVisibility(View.VISIBLE);
        // A new request is under way, so connectivity changes no longer need to trigger one.
        unregisterConnectivityChangeReceiver();
    }

    /**
     * Once server Response received :
     * - Reload the new AppsPlusSection & AppsPlusApplcation items
     * - Refresh user interface accordingly
     */
    @Override
    public void onReceivedAppList(ArrayList<AppsPlusSection> receivedList, boolean isCachedAppList) {
        AppsPlusLogger.d("AppsPlusFragment - new AppList received");
        // setAppList does not notify. refreshUI reads the new item count, and the notify below
        // updates the rows.
        mAdapter.setAppList(receivedList);
        /* Refresh the UI (loading view and placeholder) */
        refreshUI();
        /* Notify the adapter in order to show the new elements */
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onReceivedAppListErrorHandler(int errorCode) {
        // The snackbar is shown only while the fragment is visible.
        if (this.isVisible()) {
            showSnackBar(this);
        }
        /* Internet error: listen for connectivity changes once */
        if ((!isReceiverAlreadyRegisteredOnce) && (errorCode == AppsPlusManager.ERROR_INTERNET)) {
            if (this.isVisible()) {
                synchronized (AppsPlusAppGridFragment.class) {
                    registerConnectivityChangeReceiver();
                }
            }
        }
    }

    /**
     * This method handles network receiver registration
     */
    private void registerConnectivityChangeReceiver() {
        if (!isReceiverAlreadyRegisteredOnce) {
            try {
                // If registration throws, the flag stays false, so a later error may try again.
                getContext().registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                isReceiverAlreadyRegisteredOnce = true;
                AppsPlusLogger.d("AppsPlusFragment - Register AppsPlusConnectivityChangeReceiver - Success");
            } catch (Exception e) {
                AppsPlusLogger.e("AppsPlusFragment - Register AppsPlusConnectivityChangeReceiver - Failed: " + e);
            }
        }
    }

    /**
     * This method handles network receiver unregistration if needed
     */
    private void unregisterConnectivityChangeReceiver() {
        try {
            if (isReceiverAlreadyRegisteredOnce) {
                getContext().unregisterReceiver(networkChangeReceiver);
                AppsPlusLogger.d("AppsPlusFragment - Unregister AppsPlusConnectivityChangeReceiver - Success");
            }
        } catch (Exception e) {
            AppsPlusLogger.e("AppsPlusFragment - Unregister AppsPlusConnectivityChangeReceiver - Failed: " + e);
        }
    }


    /**
     * Shows a user feedback Snackbar to inform about the SDK Error State.
     * Action in the Snackbar is launching a new request to the SDK.
     *
     * @param handler : needed by this Snackbar in order to be able to request a new Update from here.
     */
    private void showSnackBar(final AppsPlusReceivedAppListHandler handler) {
        Snackbar.make(rootView, R.string.appsplus_error_snackbar_text, Snackbar.LENGTH_LONG)
                .setAction(R.string.appsplus_error_snackbar_action, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /* Request a new List to SDK */
                        AppsPlusManager.getInstance().refresh(handler);
                    }
                })
                .show();
        AppsPlusLogger.d("AppsPlusFragment - SnackBar Internet Error showed");
    }


    /**
     * Fetches the accent color defined in theme parameters.
     *
     * @return int value of the color defined in theme.
     */
    private int fetchAccentColor() {
        TypedValue typedValue = new TypedValue();
        TypedArray a = getContext().obtainStyledAttributes(typedValue.data, new int[]{R.attr.colorAccent});
        // Falls back to 0 when the attribute cannot be resolved.
        int color = a.getColor(0, 0);
        // The TypedArray must be recycled after reading and must not be used afterwards.
        a.recycle();
        return color;
    }
}
