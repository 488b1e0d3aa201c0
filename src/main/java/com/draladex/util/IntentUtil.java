package com.draladex.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.profile.IProfile;

import java.io.Serializable;
import java.util.List;

/**
 * The extras the app's screens hand each other: the id of the object to show (a string, a number or a MetaId), the
 * profile it concerns and the family scope it belongs to.
 */
public final class IntentUtil {

    static final String EXTRA_ID = "com.draladex.extra.ID";
    static final String EXTRA_PROFILE = "com.draladex.extra.PROFILE";
    static final String EXTRA_FAMILY_SCOPE = "com.draladex.extra.FAMILY_SCOPE";

    private IntentUtil() {
    }

    public static Intent setId(Intent intent, String id) {
        return intent.putExtra(EXTRA_ID, id);
    }

    public static Intent setId(Intent intent, Long id) {
        return intent.putExtra(EXTRA_ID, id);
    }

    public static Intent setId(Intent intent, MetaId metaId) {
        return intent.putExtra(EXTRA_ID, metaId);
    }

    /** The object's MetaId as the id. */
    public static Intent setId(Intent intent, IHasMetaId object) {
        return setId(intent, object == null ? null : object.getMetaId());
    }

    /** The id as text (a number or a MetaId in its written form), or null. */
    public static String getId(Intent intent) {
        Object id = intent.getExtras() == null ? null : intent.getExtras().get(EXTRA_ID);
        return id == null ? null : id.toString();
    }

    /**
     * The id as a number: a number id, a string id that is a number, or the object (else owner) of a MetaId id;
     * null otherwise.
     */
    public static Long getIdAsLong(Intent intent) {
        Object id = intent.getExtras() == null ? null : intent.getExtras().get(EXTRA_ID);
        if (id instanceof Long) {
            return (Long) id;
        }
        if (id instanceof MetaId) {
            MetaId metaId = (MetaId) id;
            return metaId.getObjectId() != null ? metaId.getObjectId() : metaId.getOwnerId();
        }
        if (id instanceof String) {
            try {
                return Long.valueOf((String) id);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /** The id as a MetaId (a MetaId id, or a string id in the MetaId's written form), or null. */
    public static MetaId getMetaId(Intent intent) {
        Object id = intent.getExtras() == null ? null : intent.getExtras().get(EXTRA_ID);
        if (id instanceof MetaId) {
            return (MetaId) id;
        }
        if (id instanceof String) {
            try {
                return MetaId.parse((String) id, true);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return null;
    }

    /** The profile, which must be Serializable (as the API's beans are). */
    public static Intent setProfile(Intent intent, IProfile profile) {
        return intent.putExtra(EXTRA_PROFILE, (Serializable) profile);
    }

    public static IProfile getProfile(Intent intent) {
        return (IProfile) intent.getSerializableExtra(EXTRA_PROFILE);
    }

    public static Intent setFamilyScope(Intent intent, String familyScope) {
        return intent.putExtra(EXTRA_FAMILY_SCOPE, familyScope);
    }

    public static String getFamilyScope(Intent intent) {
        return intent.getStringExtra(EXTRA_FAMILY_SCOPE);
    }

    /** Whether an activity on the device can handle the intent. */
    public static boolean isCallable(Context context, Intent intent) {
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return !list.isEmpty();
    }

    /**
     * The service intent made explicit for the one service that handles it (services must be started explicitly);
     * null when none or several do.
     */
    public static Intent getExplicitIntent(Context context, Intent implicitIntent) {
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentServices(implicitIntent, 0);
        if (resolveInfo == null || resolveInfo.size() != 1) {
            return null;
        }
        ResolveInfo serviceInfo = resolveInfo.get(0);
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(new ComponentName(serviceInfo.serviceInfo.packageName, serviceInfo.serviceInfo.name));
        return explicitIntent;
    }
}
