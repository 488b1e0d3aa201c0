package com.draladex.app.location.settings.sharing;

import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.place.ILocation;

/**
 * Implemented by the host of {@link LocationSharingSettingsFragment}: its header clicked, a member's row clicked
 * (to change what the member may see), the empty list clicked (to invite someone).
 */
public interface LocationSharingSettingsCallbacks {
    void onLocationSharingSettingsHeaderClick();

    void onLocationSharingSettingsClick(IExtendedFamilyMember member, ILocation location);

    void onInviteClick();
}
