package com.draladex.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccessFactory;
import com.dranero.fiz.api.account.FamilyAdminRightEnum;

import java.util.UUID;

/** The device and its surroundings: its id, its mobile network, its storage. */
public final class EnvironmentUtil {

    /** Mobile networks the app treats apart, by MCC and MNC. */
    public enum NetworkOperator {
        DE_TMOBILE_TELEKOM("262", "01", "06"),
        UNKNOWN("");

        private final String mMcc;
        private final String[] mMncs;

        NetworkOperator(String mcc, String... mncs) {
            mMcc = mcc;
            mMncs = mncs;
        }

        static NetworkOperator of(String mcc, String mnc) {
            for (NetworkOperator operator : values()) {
                if (operator.mMcc.equals(mcc)) {
                    for (String m : operator.mMncs) {
                        if (m.equals(mnc)) {
                            return operator;
                        }
                    }
                }
            }
            return UNKNOWN;
        }
    }

    private static final String PREFS = "environment";
    private static final String PREF_DEVICE_ID = "deviceId";

    private EnvironmentUtil() {
    }

    /**
     * The id of this installation on this device: the Android id, or a random id kept in the preferences where the
     * device has none.
     */
    @SuppressLint("HardwareIds")
    public static synchronized String getUniqueDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null && !androidId.isEmpty()) {
            return androidId;
        }
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(PREF_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(PREF_DEVICE_ID, id).apply();
        }
        return id;
    }

    /** The mobile country code of the network in use ("" without one). */
    public static String getMcc(Context context) {
        String operator = getNetworkOperator(context, false);
        return operator.length() >= 3 ? operator.substring(0, 3) : "";
    }

    /** The mobile network code of the network in use ("" without one). */
    public static String getMnc(Context context) {
        String operator = getNetworkOperator(context, false);
        return operator.length() > 3 ? operator.substring(3) : "";
    }

    /**
     * True when the logged user is a sub-account of the current family (as last read from the server): such a user
     * may look but not create or change.
     */
    public static boolean isUserReadOnly(Context context) {
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        CacheResult<FamilyAdminRightEnum> adminRight = DataAccessFactory.getDataAccess().getLoggedAdminRight(request, CacheControl.CACHE);
        request.doItInThisThread();
        return adminRight.getCurrent() == FamilyAdminRightEnum.SubAccount;
    }

    /** The operator of the network in use, or of the SIM card when fromSim. */
    public static NetworkOperator getCurrentNetworkOperator(Context context, boolean fromSim) {
        String operator = getNetworkOperator(context, fromSim);
        if (operator.length() < 4) {
            return NetworkOperator.UNKNOWN;
        }
        return NetworkOperator.of(operator.substring(0, 3), operator.substring(3));
    }

    private static String getNetworkOperator(Context context, boolean fromSim) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : fromSim ? tm.getSimOperator() : tm.getNetworkOperator();
        return operator == null ? "" : operator;
    }

    public static boolean isSdCardMountedReadWrite() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
