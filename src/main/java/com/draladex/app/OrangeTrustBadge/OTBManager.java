package com.draladex.app.OrangeTrustBadge;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.draladex.DralaDexApplication;
import com.draladex.app.OrangeTrustBadge.dialog.OtbImprovementDialogFragment;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.util.log.Log;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dranero.fiz.api.settings.SettingsBean;
import com.orange.essentials.otb.OtbActivity;
import com.orange.essentials.otb.manager.BadgeListener;
import com.orange.essentials.otb.manager.TrustBadgeManager;
import com.orange.essentials.otb.model.TrustBadgeElement;
import com.orange.essentials.otb.model.type.DidomiType;
import com.orange.essentials.otb.model.type.UserPermissionStatus;

/**
 * Bridges consent badges and Didomi choices into default shared preferences, where the analytics
 * helpers read them.
 */
public class OTBManager implements BadgeListener {

    public static final String PREF_PROMO_ADDS = "promoAccept";
    public static final String PREF_IMPROVEMENT = "improvement";

    private static final String LOG_TAG = "OTBManager";
    private final Context mContext;

    /**
     * The context must be an AppCompatActivity, because initialization casts it for launchDidomi.
     */
    public OTBManager(Context context) {
        mContext = context;
        initTrustBadgeManager();
    }

    public boolean hasToAskConsent() {
        return TrustBadgeManager.INSTANCE.isDidomiHasToCollectConsent();
    }

    public void initTrustBadgeManager() {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);

        CustomBadgeFactory customBadgeFactory = new CustomBadgeFactory(mContext);
        // Only the first instance initializes the shared manager; later ones reuse it.
        if (!TrustBadgeManager.INSTANCE.isInitialized()) {
            TrustBadgeManager.INSTANCE.initialize(DralaDexApplication.getApplication(), customBadgeFactory.getTrustBadgeElements(), customBadgeFactory.getTerms());
        }

        // Restores each toggleable badge from its saved value, keyed by name. A badge never saved
        // counts as granted.
        for (TrustBadgeElement trustBadgeElement : customBadgeFactory.getTrustBadgeElements()) {
            if (trustBadgeElement.isToggable()) {
                trustBadgeElement.setUserPermissionStatus(
                        sp.getBoolean(trustBadgeElement.getNameKey(), true) ?
                                UserPermissionStatus.GRANTED :
                                UserPermissionStatus.NOT_GRANTED);
            }
        }


        // Checked so that repeated initialization does not register this instance twice, which
        // would deliver each change twice.
        if (!TrustBadgeManager.INSTANCE.getBadgeListeners().contains(this)) {
            TrustBadgeManager.INSTANCE.addBadgeListener(this);
        }

        TrustBadgeManager.INSTANCE.getCustomization().setUseDarkMode(false);

        TrustBadgeManager.INSTANCE.launchDidomi((AppCompatActivity) mContext);
    }

    public void launchOTBActivity() {
        try {
            if (!TrustBadgeManager.INSTANCE.isInitialized()) {
                initTrustBadgeManager();
            }
            Intent intent = new Intent(mContext, OtbActivity.class);
            mContext.startActivity(intent);
        } catch (Exception e) {
            Log.d(LOG_TAG, e.getMessage(), e);
        }
    }

    private void showDialog(AppCompatActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The dialog is tagged with the activity's class name, so a previous copy is removed
        // before a new one is shown.
        Fragment prev = fragmentManager.findFragmentByTag(activity.getLocalClassName());
        if (prev != null) {
            ft.remove(prev);
        }

        ft.addToBackStack(null);

        // Create and show the dialog.
        if (!fragmentManager.isDestroyed()) {
            DialogFragment newFragment = OtbImprovementDialogFragment.newInstance();
            newFragment.show(ft, activity.getLocalClassName());
        }
    }

    @Override
    public void onBadgeChange(TrustBadgeElement trustBadgeElement, boolean b, AppCompatActivity appCompatActivity) {
        // Persisting first lets initTrustBadgeManager restore the same status later.
        saveValueToPreferences(b, trustBadgeElement.getNameKey());
        trustBadgeElement.setUserPermissionStatus(
                b ? UserPermissionStatus.GRANTED : UserPermissionStatus.NOT_GRANTED);
    }

    private void saveValueToPreferences(boolean boolValue, String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor sharedPreferencesEditor = sp.edit();
        sharedPreferencesEditor.putBoolean(key, boolValue);
        sharedPreferencesEditor.apply();
    }

    @Override
    public void onDidomiPreferenceChange(DidomiType didomiType, boolean b, AppCompatActivity appCompatActivity) {
        // Statistics consent drives the "improvement" key, which gates both analytics helpers, and
        // turns Firebase collection on or off.
        if (didomiType == DidomiType.STATISTICS) {
            saveValueToPreferences(b, PREF_IMPROVEMENT);
            FirebaseAnalytics.getInstance(mContext).setAnalyticsCollectionEnabled(b);

            // Revoking statistics also revokes promo consent, both locally and in the server
            // settings.
            if (!b) {

                saveValueToPreferences(false, PREF_PROMO_ADDS);

                CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
                DataAccess dataAccess = DataAccessFactory.getDataAccess();
                SettingsBean settingsBean = new SettingsBean();
                settingsBean.setPromoAccept(false);
                dataAccess.settingsUserUpdate(cacheRequest, settingsBean);
                cacheRequest.doIt();
            }

        }
        else if(didomiType == DidomiType.CUSTOM_ORANGE_EXPERIENCE){
            // Promo consent stays false unless statistics consent is also granted. The server is
            // updated only while an account is logged in.
            saveValueToPreferences(TrustBadgeManager.INSTANCE.getPurposeStatus(DidomiType.STATISTICS) && b, PREF_PROMO_ADDS);
            if (AppPrefsHelper.get(mContext).containsLoggedAccountId()) {
                CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
                DataAccess dataAccess = DataAccessFactory.getDataAccess();
                SettingsBean settingsBean = new SettingsBean();
                settingsBean.setPromoAccept(TrustBadgeManager.INSTANCE.getPurposeStatus(DidomiType.STATISTICS) && b);
                dataAccess.settingsUserUpdate(cacheRequest, settingsBean);
                cacheRequest.doIt();
            }
        }
    }

    @Override
    public void onDidomiMutualizationReceived(String s, boolean b) {
    }

    @Override
    public void onDidomiPreferenceChangeTemporary(DidomiType didomiType, boolean b, AppCompatActivity appCompatActivity) {
    }
}
