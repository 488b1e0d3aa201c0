package com.draladex.app.family.pick;

import com.draladex.app.common.data.DataLoader;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.InvitationReceivedBean;

import java.util.List;

/**
 * Host of a family switcher (FamilyListFragment): told which family or received invitation was picked. A host
 * hands these on to its FamilyPickHelper, which does the switch.
 */
public interface FamilyPickCallbacks {

	void onFamilyPicked(IExtendedFamily family);

	void onNewFamily();

	void onInvitationPicked(InvitationReceivedBean invitation);

	/**
	 * The counts shown on the switcher's badge: invitations received and wall messages not read.
	 */
	void setWallCount(int wallInvitNumber, int wallNotReadNumber);

	void showInvitationDialog(InvitationReceivedBean firstInvitation);

	void onFamilySelectionChanged(List<IExtendedFamily> selectedFamilyList);

	/**
	 * The name of the family in use, once the switcher has loaded it.
	 */
	void onFamilyNameAvailable(String familyName);

	/**
	 * What loads again once another family is in use.
	 */
	DataLoader[] getDataFragmentsToReloadAfterFamilySwitch();
}
