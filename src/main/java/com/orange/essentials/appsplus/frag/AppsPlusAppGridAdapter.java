package com.orange.essentials.appsplus.frag;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.material.snackbar.Snackbar;
import com.orange.essentials.appsplus.R;
import com.orange.essentials.appsplus.manager.AppsPlusManager;
import com.orange.essentials.appsplus.manager.AppsPlusUtils;
import com.orange.essentials.appsplus.model.AppsPlusApplication;
import com.orange.essentials.appsplus.model.AppsPlusSection;
import com.orange.essentials.appsplus.net.AppsPlusVolleySingleton;
import com.orange.essentials.appsplus.util.AppsPlusLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * AppsPlusApplication Grid Adapter.
 * <p/>
 * This Adapter is fed with the sections list given to it. It maps the
 * Sections and Applications within a grid.
 * <p/>
 * It contains 3 sub-classes :
 * - A ViewHolder used to force the implementation of bindViewHolder() by the View Holder Classes
 * - A ViewHolderSection used to show the Sections of the app list.
 * - A ViewHolderApp used to show the Application List.
 */
public class AppsPlusAppGridAdapter extends RecyclerView.Adapter<AppsPlusAppGridAdapter.ViewHolder> {

    /**
     * Constants and Variables.
     */
    private static final int SHARE_TAP_LATENCY = 1200;
    /**
     * Holds a flat mix of AppsPlusSection and AppsPlusApplication objects in display order.
     * getItemViewType and both holders pick and cast items by position, so only these two types
     * should be put here.
     */
    private final List<Object> data = new ArrayList<>();
    private ArrayList<AppsPlusSection> mAppsPlusSections;
    /**
     * View type used in Grid mode
     */
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_SECTION = 1;
    public static final int TYPE_APP_ITEM = 2;

    /**
     * Took a time stamp of the last share tap event
     */
    private long lastShareTap = 0;

    /**
     * Constructor Called by the Fragment.
     *
     * @param list ArrayList<AppsPlusSection> which contains the AppsPlusSection
     *             & AppsPlusApplication to show.
     */
    public AppsPlusAppGridAdapter(ArrayList<AppsPlusSection> list) {
        // Builds data at once, so getItemCount is valid right after construction. A null list
        // gives an empty adapter.
        setAppList(list);
    }

    /**
     * Updates the mAppsPlusSections with the latest list received.
     *
     * @param newList : AppsPlusSection list
     */
    public void setAppList(ArrayList<AppsPlusSection> newList) {
        mAppsPlusSections = newList;
        // Rebuilds data but does not notify RecyclerView. Callers must call notifyDataSetChanged
        // afterwards, as the fragment does.
        refreshData();
    }

    /**
     * Generates the adapter data. Inserts Application Items and Sections Titles
     */
    private void refreshData() {

        AppsPlusLogger.d("AppsPlusAdapter - Refreshing adapter data");
        // Clears first so that a null list leaves the adapter empty instead of keeping the
        // previous items.
        data.clear();

        if (mAppsPlusSections == null) {
            return;
        }

        for (AppsPlusSection appsPlusSection : mAppsPlusSections) {
            // Only sections whose type is "section" add a header row. Applications of every
            // section are added, so they appear under the last header. Example: A("section", 2
            // apps) then B(other type, 1 app) gives [A, a1, a2, b1], 4 items. type and
            // appsPlusApplications must not be null here.
            if (appsPlusSection.type.equals("section")) {
                /**
                 * Sections inserted in Adapter.
                 */
                data.add(appsPlusSection);
            }
            /**
             * AppsPlusApplications inserted in Adapter.
             */
            data.addAll(appsPlusSection.appsPlusApplications);
        }
    }


    /**
     * Instantiates ViewHolder to be bind with element onBindViewHolder of Adapter.
     *
     * @param parent   ViewGroup of Adapter
     * @param viewType type is param for View Features
     * @return ViewHolder to be bind with element onBindViewHolder of Adapter.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than TYPE_APP_ITEM or TYPE_SECTION.
        ViewHolder viewHolder = null;

        switch (viewType) {
            case TYPE_APP_ITEM:
                View viewApp = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.appsplus_application_layout, parent, false);
                viewHolder = new AppsPlusViewHolderApp(viewApp);
                break;

            case TYPE_SECTION:
                View viewSection = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.appsplus_section_layout, parent, false);
                viewHolder = new AppsPlusViewHolderSection(viewSection);
                break;
            default:
                //Nothing to do
        }
        return viewHolder;
    }

    /**
     * Bind Informations to an element in position 'position' of the Adapter.
     *
     * @param holder   ViewHolder associated to an element of the Adapter.
     * @param position position of the element to be fed.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Skips binding when onCreateViewHolder produced no holder for the view type.
        if (holder != null) {
            holder.onBindViewHolder(position);
        }
    }

    /**
     * Returns the number of element (Items & Sections) in the Adapter.
     *
     * @return size of the Adapter as an integer.
     */
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Type Detection of given object in data.
     *
     * @param position Position of object to discover to which type it is listed.
     * @return integer value used to select the type viewType at position 'position' of the view
     */
    @Override
    public int getItemViewType(int position) {
        // Objects that are neither sections nor applications map to TYPE_UNKNOWN, which
        // onCreateViewHolder does not inflate.
        Object object = data.get(position);
        if (object instanceof AppsPlusSection) {
            return TYPE_SECTION;
        } else if (object instanceof AppsPlusApplication) {
            return TYPE_APP_ITEM;
        } else {
            return TYPE_UNKNOWN;
        }
    }

    /**
     * Returns the adapter data.
     *
     * @return current AppsPlus Adapter Data
     */
    public List<Object> getData() {
        // Returns the live list itself. Changes made through it bypass refreshData and need a
        // notify from the caller.
        return data;
    }

    /**
     * Abstract ViewHolder class to implements polymorphic behavior in onBindViewHolder.
     */
    public static abstract class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Implementations read their item from the adapter data at this position, so the item
         * there must match the holder's type.
         */
        public abstract void onBindViewHolder(int position);
    }

    /**
     * View holder for an AppsPlusSection.
     */
    private class AppsPlusViewHolderSection extends ViewHolder {
        private final TextView title;

        public AppsPlusViewHolderSection(View view) {

            super(view);
            title = view.findViewById(R.id.ap_appsplus_section_title);
        }

        @Override
        public void onBindViewHolder(int position) {
            // The cast relies on getItemViewType having mapped this position to TYPE_SECTION.
            AppsPlusSection appsPlusSection = (AppsPlusSection) AppsPlusAppGridAdapter.this.data.get(position);
            AppsPlusLogger.d("AppsPlusAdapter - Showing Session - App list Session: " + appsPlusSection.desc);
            title.setText(appsPlusSection.desc);
        }
    }


    /**
     * View holder for an AppsPlusApplication.
     */
    private class AppsPlusViewHolderApp extends ViewHolder {

        private final TextView title;
        private final TextView desc;
        private final NetworkImageView image;
        private final Button obtainButton;
        private final Button shareButton;
        private final CardView cardView;
        /**
         * Recomputed on every bind and read by the obtain button listener. A tap acts on the state
         * seen at the last bind, not at tap time.
         */
        private Boolean isAppInstalled;

        /**
         * Constructor and Init of items variables.
         *
         * @param view : view per application
         */
        public AppsPlusViewHolderApp(View view) {

            super(view);
            title = view.findViewById(R.id.ap_appsplus_app_title);
            desc = view.findViewById(R.id.ap_appsplus_app_desc);
            image = view.findViewById(R.id.ap_appsplus_cell_image);
            shareButton = view.findViewById(R.id.ap_appsplus_app_button_share);
            obtainButton = view.findViewById(R.id.ap_appsplus_app_button_obtain);
            cardView = view.findViewById(R.id.ap_appsplus_cell_card_view);

            // Only a default until the first bind sets the real value.
            isAppInstalled = false;

        }
        
        @Override
        public void onBindViewHolder(final int position) {

            final AppsPlusApplication appsPlusApplication = (AppsPlusApplication) AppsPlusAppGridAdapter.this.data.get(position);
            AppsPlusLogger.d("AppsPlusAdapter - Showing Application - App: " + appsPlusApplication.mid);

            title.setText(appsPlusApplication.title);
            desc.setText(appsPlusApplication.desc);
            cardView.setContentDescription(appsPlusApplication.title);
            image.setContentDescription(appsPlusApplication.title);
            shareButton.setContentDescription(this.itemView.getContext().getString(R.string.appsplus_app_cell_share_title) + " " + appsPlusApplication.title);

            // The result decides both the button label below and whether the obtain tap launches
            // the app or opens the store.
            isAppInstalled = AppsPlusUtils.isApplicationInstalledByMid(this.itemView.getContext(), appsPlusApplication.mid);
            if (isAppInstalled) {
                obtainButton.setText(R.string.appsplus_app_cell_installed);
                obtainButton.setContentDescription(this.itemView.getContext().getString(R.string.appsplus_app_cell_installed) + " " + appsPlusApplication.title);
            } else {
                obtainButton.setText(R.string.appsplus_app_cell_obtain);
                obtainButton.setContentDescription(this.itemView.getContext().getString(R.string.appsplus_app_cell_obtain) + " " + appsPlusApplication.title);
            }

            String urlImage = appsPlusApplication.iconUrl;
            // Loads only when the URL is non-empty. Otherwise the placeholder is shown.
            if (urlImage != null && !urlImage.equals("")) {
                image.setImageUrl(urlImage, AppsPlusVolleySingleton.getInstance(this.itemView.getContext()).getImageLoader());
                image.setDefaultImageResId(R.drawable.appsplus_ic_app_logo_placeholder);
                image.setErrorImageResId(R.drawable.appsplus_ic_app_logo_placeholder);
            } else {
                image.setDefaultImageResId(R.drawable.appsplus_ic_app_logo_placeholder);
                image.setImageUrl(null, AppsPlusVolleySingleton.getInstance(this.itemView.getContext()).getImageLoader());
            }

            // Listeners are recreated on each bind so that they capture the application at this
            // position in a recycled view.
            obtainButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppsPlusLogger.d("AppsPlusAdapter - Install/open button tap - App: " + appsPlusApplication.mid);
                    if (isAppInstalled) {
                        /* Try to launch the application using package manager first */
                        Intent intent = AppsPlusViewHolderApp.this.itemView.getContext().getPackageManager().getLaunchIntentForPackage(appsPlusApplication.mid);
                        // getLaunchIntentForPackage returns null when the package has no launch
                        // activity. startActivity then throws and the catch below handles it.
                        try {
                            AppsPlusViewHolderApp.this.itemView.getContext().startActivity(intent);
                            AppsPlusLogger.d("AppsPlusAdapter - Open App tap - Success - App: " + appsPlusApplication.mid);

                        } catch (Exception e) {
                            /* Check if the application is disabled on device */
                            if (AppsPlusUtils.isApplicationDisabledByMid(AppsPlusViewHolderApp.this.itemView.getContext(), appsPlusApplication.mid)) {
                                // A disabled app gets a snackbar whose action leads to its
                                // settings page. Other launch failures get a generic error.
                                showDisabledSnackBar(appsPlusApplication.mid);
                                AppsPlusLogger.d("AppsPlusAdapter - Open App tap failed - App is disabled: " + appsPlusApplication.mid);
                            } else {
                                showErrorSnackBar(R.string.appsplus_launch_error_snackbar_text);
                                AppsPlusLogger.d("AppsPlusAdapter - Open App tap failed - Unknown error - App: " + appsPlusApplication.mid);
                            }
                        }
                        // Reported to the handler whether or not the launch succeeded.
                        AppsPlusManager.getInstance().getAppListHandler().appListDidShowApplications(appsPlusApplication);

                    } else {
                        openPlayStoreListing(appsPlusApplication);
                        // Same marker and handler call as a card tap, so both store paths are
                        // reported alike.
                        AppsPlusManager.getInstance().sendMarker("store", appsPlusApplication.mid);
                        AppsPlusManager.getInstance().getAppListHandler().appListDidSelectApplication(appsPlusApplication);
                    }
                }
            });
            // A card tap always opens the store listing, even when the app is installed.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppsPlusLogger.d("AppsPlusAdapter - Card Tap - App: " + appsPlusApplication.mid);

                    openPlayStoreListing(appsPlusApplication);
                    AppsPlusManager.getInstance().sendMarker("store", appsPlusApplication.mid);
                    AppsPlusManager.getInstance().getAppListHandler().appListDidSelectApplication(appsPlusApplication);

                }
            });
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppsPlusLogger.d("AppsPlusAdapter - Share button tap - App: " + appsPlusApplication.mid);

                    /* Check for time between two taps and discard any too fast tap */
                    long now = System.currentTimeMillis();
                    // Ignores taps within 1200 ms of the last accepted one. Example: accepted at
                    // t=10000, a tap at 11000 is dropped (1000 < 1200) and a tap at 11200 passes.
                    // lastShareTap belongs to the adapter, so the window covers all rows. Its
                    // start value 0 lets the first tap through.
                    if ((now - lastShareTap) < SHARE_TAP_LATENCY) {
                        return;
                    }
                    // Updated only for accepted taps, so dropped taps do not extend the window.
                    lastShareTap = now;
                    /* Launch chooser to let user select its service to share application */
                    launchChooserIntent(appsPlusApplication);
                    // Sent once the tap passes the debounce, even if the chooser then fails to
                    // open.
                    AppsPlusManager.getInstance().sendMarker("shared", appsPlusApplication.mid);
                }
            });
        }
        
        /**
         * Open chooser application to allow user to choose its prefered share service.
         *
         * @param appsPlusApplication which will generated the sharing pattern.
         */
        private void launchChooserIntent(AppsPlusApplication appsPlusApplication) {
            String shareTitle = this.itemView.getContext().getString(R.string.appsplus_app_cell_share_title);
            String shareMessage = appsPlusApplication.getShareString(this.itemView.getContext());

            // The handler is told before the chooser starts, and also when starting it fails.
            AppsPlusManager.getInstance().getAppListHandler().appListWillShareApplication(appsPlusApplication);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            try {
                // The chooser lets the user pick a share target each time. A failure to start it
                // only shows a snackbar.
                this.itemView.getContext().startActivity(Intent.createChooser(shareIntent, shareTitle));
                AppsPlusLogger.d("AppsPlusAdapter - Share button tap: open sharing chooser - success - app: " + appsPlusApplication.mid);
            } catch (Exception e) {
                showErrorSnackBar(R.string.appsplus_share_error_snackbar_text);
                AppsPlusLogger.d("AppsPlusAdapter - Share button tap: open sharing chooser - failed - app: " + appsPlusApplication.mid);
            }
        }

        /*
         * Opens the Store to see the app Page.
         * Falls back to a market:// link if the application link can't be opened.
         *
         * @param appsPlusApplication : corresponding app to install.
         */
        private void openPlayStoreListing(AppsPlusApplication appsPlusApplication) {

            try {
                // First tries the link provided with the application. If no activity handles it,
                // falls back to a market URI built from mid.
                this.itemView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appsPlusApplication.link)));
                AppsPlusLogger.d("AppsPlusAdapter - Install button tap - Store redirection success - Link: " + appsPlusApplication.link);

            } catch (android.content.ActivityNotFoundException anfe) {
                try {
                    this.itemView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appsPlusApplication.mid)));
                    AppsPlusLogger.d("AppsPlusAdapter - Install button tap - Store redirection success - Link: market://details?id=" + appsPlusApplication.mid);
                } catch (Exception e) {
                    showErrorSnackBar(R.string.appsplus_store_error_snackbar_text);
                    AppsPlusLogger.e("AppsPlusAdapter - Install button tap - Store redirection failed - App: " + appsPlusApplication.mid);
                }
            } catch (Exception e) {
                // Covers failures other than ActivityNotFoundException from the first attempt,
                // such as a null link.
                showErrorSnackBar(R.string.appsplus_store_error_snackbar_text);
                AppsPlusLogger.e("AppsPlusAdapter - Install button tap - Store redirection failed - App: " + appsPlusApplication.mid);
            }
        }

        /**
         * Shows a Disabled Snackbar Error.
         */
        private void showDisabledSnackBar(String appMid) {

            Snackbar.make(this.itemView, R.string.appsplus_disabled_snackbar_text, Snackbar.LENGTH_LONG)
                    .setAction(R.string.appsplus_disabled_snackbar_action, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The package: scheme with mid selects which app's details screen
                                // opens.
                                intent.setData(Uri.parse("package:" + appMid));
                                AppsPlusViewHolderApp.this.itemView.getContext().startActivity(intent);
                                AppsPlusLogger.d("AppsPlusAppsPlusAdapter - App disabled SnackBar: open application details settings - success - app: " + appMid);
                            } catch (android.content.ActivityNotFoundException anfe) {
                                // Without a details screen, the general application list opens
                                // instead.
                                Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                AppsPlusViewHolderApp.this.itemView.getContext().startActivity(intent);
                                AppsPlusLogger.d("AppsPlusAppsPlusAdapter - App disabled SnackBar: open application details settings - failed (opening generic settings instead) - app: " + appMid);
                            }
                        }
                    })
                    .show();
        }

        /**
         * Shows a generic Error Snackbar.
         */
        private void showErrorSnackBar(int errorStringId) {

            Snackbar.make(this.itemView, errorStringId, Snackbar.LENGTH_LONG).show();
        }
    }
}
