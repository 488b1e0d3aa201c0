/*
 * A member's profile extended with account id, admin right, devices, first name, join date and two
 * flags.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.addressbook.IDevice;
import java.util.Date;
import java.util.Set;

public interface IExtendedFamilyMember extends IProfile {

	Long getAccountId();

	FamilyAdminRightEnum getAdminRight();

	Set<? extends IDevice> getDevices();

	String getFirstName();

	Date getJoinDate();

	boolean isLoggedAccount();

	/**
	 * Unlike isLoggedAccount's primitive boolean, this returns a Boolean that can be null.
	 */
	Boolean isPanicButtonActivated();

}
