package com.draladex.testsupport;

import androidx.appcompat.app.AppCompatDelegate;

import com.android.keystore.AndroidKeyStoreStandIn;
import com.draladex.app.logout.LogoutHelper;
import com.draladex.applicationmanagement.ApplicationManager;
import com.draladex.backend.cache.impl2.cacheimpl.WriteCacheAndroidJobService;
import com.draladex.backend.cache.impl2.fwimpl.CacheImpl2FactoryBridge;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.orange.authentication.manager.OLAuthenticationManager;
import com.orange.essentials.otb.manager.TrustBadgeManager;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.security.Security;
import java.util.Collection;

/**
 * Each test's app starts as in a new process. All tests share one JVM, so before Robolectric creates the next
 * test's application this forgets what the app and AppCompat keep per process: the singletons that hold the last
 * test's application and preferences, the write-back queue (its writes would reach the next test's stand-in,
 * whose ids start again at 1), the night mode, the operator sign-in manager (it listens on the last test's
 * application), the apps-plus manager (its catalogue and settings), the write-back job's network receiver (a last write of the
 * last test may have registered it on that test's application), the trust badge's initialization (the app's first OTBManager gives it its elements),
 * and the last tests' activities that a night mode change would recreate.
 * It also installs the device's key store, which a device's system provides (AndroidKeyStoreStandIn, empty for each
 * test). Robolectric finds it through META-INF/services.
 */
public class NewProcess implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            field(AppPrefsHelper.class, "sInstance").set(null, null);
            field(LogoutHelper.class, "sInstance").set(null, null);
            field(ApplicationManager.class, "sApplicationManager").set(null, null);
            field(CacheImpl2FactoryBridge.class, "sCache").set(null, null);
            field(CacheImpl2FactoryBridge.class, "sUIManager").set(null, null);
            field(AppCompatDelegate.class, "sDefaultNightMode").setInt(null, AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
            ((Collection<?>) field(AppCompatDelegate.class, "sActivityDelegates").get(null)).clear();
            field(OLAuthenticationManager.class, "mManager").set(OLAuthenticationManager.getInstance(), null);
            field(com.orange.essentials.appsplus.manager.AppsPlusManager.class, "sharedInstance").set(null, null);
            field(WriteCacheAndroidJobService.class, "sNetworkStatusReceiver").set(null, null);
            field(TrustBadgeManager.class, "isInitialized").setBoolean(null, false);
            Security.removeProvider("AndroidKeyStore");
            Security.addProvider(new AndroidKeyStoreStandIn());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
