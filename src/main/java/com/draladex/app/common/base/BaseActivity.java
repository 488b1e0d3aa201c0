package com.draladex.app.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentTransaction;

import com.draladex.R;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.analytics.Page;
import com.draladex.app.common.Destroyable;
import com.draladex.app.common.ToastHelper;
import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionManager;
import com.draladex.app.premium.Features;
import com.draladex.app.premium.suggest.PremiumSuggestActivity;
import com.draladex.util.exception.GlobalExceptionHandler;
import com.draladex.widget.TutorialViewer;
import com.google.android.material.snackbar.Snackbar;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of every screen. onCreate runs onInit, then onInitViews, then (on a first start only) onInitFragments
 * in one fragment transaction, then onPostInitViews. While resumed, the screen receives the broadcasts sent by sendNotifyBroadCast.
 */
public abstract class BaseActivity extends AppCompatActivity implements Destroyable {

    public static final String ACTION_NOTIFY = BaseActivity.class.getName() + ".ACTION_NOTIFY";
    public static final String EXTRA_BROADCAST_TYPE = BaseActivity.class.getName() + ".EXTRA_BROADCAST_TYPE";
    public static final String EXTRA_TEXT = "text";
    public static final String EXTRA_COLOR = "color";

    private static final ExecutorService BACKGROUND_EXECUTOR = Executors.newCachedThreadPool();

    /** This activity, for the inner classes. */
    public final BaseActivity thiz = this;

    private boolean mDestroyed;

    private LoadingPaneView mBaseLoadingPane;

    private final BroadcastReceiver mNotifyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra(EXTRA_BROADCAST_TYPE);
            if (type != null) {
                onNotifyBroadcast(context, intent, BaseActivityBroadcastTypeEnum.valueOf(type));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastHelper.get().setContext(this);
        if (shouldFixAnimations()) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        onInit(savedInstanceState);
        onInitViews(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && !isHomeDrawer()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            onInitFragments(transaction);
            if (!transaction.isEmpty()) {
                transaction.commit();
            }
        }
        onPostInitViews(savedInstanceState);
    }

    /**
     * Reads the intent and the saved state, before any view exists.
     */
    protected void onInit(Bundle savedInstanceState) {
    }

    /**
     * Sets the content view and finds the views.
     */
    protected void onInitViews(Bundle savedInstanceState) {
    }

    /**
     * Runs once the views and fragments are set up.
     */
    protected void onPostInitViews(Bundle savedInstanceState) {
    }

    /**
     * Adds the screen's fragments; called on a first start only (after a re-creation the fragment manager
     * restores them).
     */
    protected void onInitFragments(FragmentTransaction transaction) {
    }

    /**
     * True when the home button of the action bar belongs to a navigation drawer rather than going up.
     */
    protected boolean isHomeDrawer() {
        return false;
    }

    /**
     * Called by the home button when it goes up.
     */
    protected void onHomePressed() {
        onBackPressed();
    }

    /**
     * False for the screens that keep the system's window animations.
     */
    protected boolean shouldFixAnimations() {
        return true;
    }

    /**
     * True for the screens that show the offline indicator at the bottom rather than under the action bar.
     */
    protected boolean isFlightmodeIndicatorAtBottom() {
        return false;
    }

    /**
     * Whether the icons of the options menu are tinted with getIconTextColor.
     */
    protected boolean shouldTintIcons() {
        return true;
    }

    /**
     * Colour resource of the menu icons.
     */
    protected int getIconTextColor() {
        return android.R.color.white;
    }

    /**
     * Menu items whose icons keep their own colours.
     */
    protected Set<Integer> getNotTintedMenuItemIds() {
        return Collections.emptySet();
    }

    /**
     * The tutorial laid over the screen, if it has one: back closes it first.
     */
    protected TutorialViewer getTutorialViewer() {
        return null;
    }

    /**
     * Shows or hides the "new" mark of the navigation indicator; the screens with such an indicator draw it.
     */
    protected void showNewOnIndicator(boolean showNew) {
    }

    @Override
    public void onBackPressed() {
        TutorialViewer tutorialViewer = getTutorialViewer();
        if (tutorialViewer != null && tutorialViewer.getVisibility() == View.VISIBLE) {
            tutorialViewer.hide();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        if (shouldFixAnimations()) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * The page the analytics helpers count this screen under; null for a screen that is not counted.
     */
    protected Page getAnalyticsPage() {
        return null;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (shouldTintIcons()) {
            int color = ContextCompat.getColor(this, getIconTextColor());
            Set<Integer> notTinted = getNotTintedMenuItemIds();
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                Drawable icon = item.getIcon();
                if (icon != null && (notTinted == null || !notTinted.contains(item.getItemId()))) {
                    icon = DrawableCompat.wrap(icon.mutate());
                    DrawableCompat.setTint(icon, color);
                    item.setIcon(icon);
                }
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && !isHomeDrawer()) {
            onHomePressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(ACTION_NOTIFY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mNotifyReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mNotifyReceiver, filter);
        }
        AnalyticsHelperFactory.get().onResume(this, getAnalyticsPage());
    }

    @Override
    protected void onPause() {
        unregisterReceiver(mNotifyReceiver);
        AnalyticsHelperFactory.get().onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mDestroyed = true;
        super.onDestroy();
    }

    /**
     * Handles a broadcast of sendNotifyBroadCast; returns true when it was consumed. A SNACKBAR one shows its
     * text in a snackbar, coloured with its colour resource.
     */
    protected boolean onNotifyBroadcast(Context c, Intent i, BaseActivityBroadcastTypeEnum type) {
        if (type == BaseActivityBroadcastTypeEnum.SNACKBAR) {
            String text = i.getStringExtra(EXTRA_TEXT);
            if (text != null) {
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG);
                int color = i.getIntExtra(EXTRA_COLOR, 0);
                if (color != 0) {
                    snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, color));
                }
                snackbar.show();
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the message to the resumed screens of the app, which receive it in onNotifyBroadcast.
     */
    public static void sendNotifyBroadCast(Context context, Intent message, BaseActivityBroadcastTypeEnum type) {
        message.setAction(ACTION_NOTIFY);
        message.setPackage(context.getPackageName());
        message.putExtra(EXTRA_BROADCAST_TYPE, type.name());
        context.sendBroadcast(message);
    }

    /**
     * Shows the text in a snackbar of the resumed screen.
     */
    public static void broadCastSnackBarText(String text, Context context, int colorResId) {
        Intent message = new Intent();
        message.putExtra(EXTRA_TEXT, text);
        message.putExtra(EXTRA_COLOR, colorResId);
        sendNotifyBroadCast(context, message, BaseActivityBroadcastTypeEnum.SNACKBAR);
    }

    /**
     * Shows or hides a loading pane over the screen's content.
     */
    public void setLoading(boolean loading) {
        if (mBaseLoadingPane == null) {
            if (!loading) {
                return;
            }
            mBaseLoadingPane = new LoadingPaneView(this);
            addContentView(mBaseLoadingPane, new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (loading) {
            mBaseLoadingPane.showLoading();
        } else {
            mBaseLoadingPane.hide();
        }
    }

    public void runOnBackgroundThread(Runnable runnable) {
        BACKGROUND_EXECUTOR.execute(runnable);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public void shortToast(int resId) {
        ToastHelper.get().shortToast(resId);
    }

    public void shortToast(String text) {
        ToastHelper.get().shortToast(text);
    }

    public void longToast(int resId) {
        ToastHelper.get().longToast(resId);
    }

    public void longToast(String text) {
        ToastHelper.get().longToast(text);
    }

    /**
     * Shows an error message to the user.
     */
    public void errorMessage(int resId) {
        longToast(resId);
    }

    /**
     * Tells the user what went wrong (GlobalExceptionHandler).
     */
    public void errorMessage(Exception exception) {
        GlobalExceptionHandler.get().handleException(this, exception, true);
    }

    public boolean isDestroyed_() {
        return mDestroyed;
    }

    public boolean isStillALive() {
        return !mDestroyed && !isFinishing();
    }

    @Override
    public boolean isRelevant() {
        return isStillALive();
    }

    /**
     * Opens the premium offer: the page of this feature, or the whole offer when feature is null.
     */
    public void suggestPremium(Features.Feature feature) {
        Intent intent = new Intent(this, PremiumSuggestActivity.class);
        if (feature != null) {
            intent.putExtra(PremiumSuggestActivity.EXTRA_FEATURE_TO_SHOWCASE, feature);
        }
        startActivity(intent);
    }

    /**
     * Tells why the app needs the permission, then asks Android for it (the answer comes to
     * onRequestPermissionsResult with requestCode), or opens the app's settings once Android will not ask again.
     */
    public void showPermissionRationale(final FWPermission permission, final int requestCode) {
        new AlertDialog.Builder(this)
                .setMessage(getPermissionRationale(permission))
                .setPositiveButton(R.string.common_ok, (dialog, which) -> {
                    if (PermissionManager.shouldRedirectToSettings(this, permission)) {
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null)));
                    } else {
                        PermissionManager.askPermissionAndroid(this, permission, true, requestCode);
                        PermissionManager.setHasSeenPermission(this, permission);
                    }
                })
                .setNegativeButton(R.string.common_cancel, null)
                .show();
    }

    private static int getPermissionRationale(FWPermission permission) {
        switch (permission) {
            case LOCATION:
                return R.string.permission_rationale_location;
            case BACKGROUND_LOCATION:
            case BACKGROUND_FOREGROUND_LOCATION:
                return R.string.permission_rationale_background_location;
            case CALENDAR:
                return R.string.permission_rationale_calendar;
            case STORAGE:
                return R.string.permission_rationale_storage;
            default:
                return R.string.permission_rationale_record_audio;
        }
    }
}
