package com.draladex.app.location.settings.sharing;

import android.content.Context;
import android.text.format.DateUtils;

import com.draladex.R;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.place.ILocation;
import com.dranero.fiz.api.settings.GeolocSharingEnum;

/**
 * One row of the sharing settings: a member, its location entry, and what the member may see of the user's
 * location (always, until a time, or nothing).
 */
public class Item {
    public final ILocation location;
    public final IExtendedFamilyMember member;
    public final String sharing;

    public Item(Context context, ILocation location, IExtendedFamilyMember member) {
        this.location = location;
        this.member = member;
        if (location.getAuthorized() == null || location.getAuthorized() == GeolocSharingEnum.NEVER) {
            sharing = context.getString(R.string.location_map_sharingSettings_notSharing);
        } else if (location.getAuthorizedEndDate() != null) {
            sharing = context.getString(R.string.location_map_sharingSettings_sharingUntil, DateUtils.formatDateTime(context,
                    location.getAuthorizedEndDate().getTime(), DateUtils.FORMAT_SHOW_TIME));
        } else {
            sharing = context.getString(R.string.location_map_sharingSettings_sharing);
        }
    }
}
