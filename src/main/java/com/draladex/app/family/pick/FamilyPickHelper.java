package com.draladex.app.family.pick;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.draladex.app.common.base.BaseFragment;
import com.draladex.app.common.data.DataLoader;
import com.draladex.app.family.list.FamilyListFragment;
import com.draladex.app.family.receivedinvitation.ReceivedInvitationDialogActivity;
import com.draladex.backend.cache.CacheControl;
import com.draladex.multifamily.MultiFamilyManager;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.InvitationReceivedBean;

import java.util.List;

/**
 * The work behind a screen's family switcher, as a fragment with no view: switching the family in use and loading
 * the screen again, showing an invitation received, the family's name as the title, and closing the open switcher
 * on back.
 */
public class FamilyPickHelper extends BaseFragment<FamilyPickCallbacks> {

	private boolean mInvitationShown;

	public static FamilyPickHelper newInstance() {
		return new FamilyPickHelper();
	}

	private FamilyListFragment getFamilyList() {
		for (Fragment fragment : getParentFragmentManager().getFragments()) {
			if (fragment instanceof FamilyListFragment) {
				return (FamilyListFragment) fragment;
			}
		}
		return null;
	}

	/**
	 * @return true when back closed the open switcher
	 */
	public boolean onBackPressed() {
		FamilyListFragment familyList = getFamilyList();
		if (familyList != null && familyList.isOpen()) {
			familyList.setOpen(false);
			return true;
		}
		return false;
	}

	public void onFamilyPicked(IExtendedFamily family) {
		String familyScope = family.getMetaId().toString();
		if (!familyScope.equals(MultiFamilyManager.get().getFamilyScope())) {
			MultiFamilyManager.get().setFamilyScope(familyScope);
			onFamilyNameAvailable(family.getName());
			for (DataLoader loader : getCallbacks().getDataFragmentsToReloadAfterFamilySwitch()) {
				loader.requestLoadData(CacheControl.CACHE_AND_NETWORK_IF_STALE);
			}
		}
	}

	/**
	 * No screen or call of this app makes another family; the switchers it serves have no new-family row.
	 */
	public void onNewFamily() {
	}

	public void onInvitationPicked(InvitationReceivedBean invitation) {
		Intent intent = new Intent(requireContext(), ReceivedInvitationDialogActivity.class);
		intent.putExtra(ReceivedInvitationDialogActivity.EXTRA_RECEIVED_INVITATION, invitation);
		startActivity(intent);
	}

	/**
	 * The switcher it serves shows no wall badge.
	 */
	public void setWallCount(int wallInvitNumber, int wallNotReadNumber) {
	}

	/**
	 * Shows the first invitation received once for this screen.
	 */
	public void showInvitationDialog(InvitationReceivedBean firstInvitation) {
		if (!mInvitationShown) {
			mInvitationShown = true;
			onInvitationPicked(firstInvitation);
		}
	}

	/**
	 * The switcher it serves picks one family at a time (onFamilyPicked).
	 */
	public void onFamilySelectionChanged(List<IExtendedFamily> selectedFamilyList) {
	}

	public void onFamilyNameAvailable(String familyName) {
		requireActivity().setTitle(familyName);
	}
}
