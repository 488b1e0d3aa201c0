/*
 * Encodable, serializable bean that pairs a received IInvitation with the family's name and the
 * inviter's name, as returned by showIncomingInvite.
 */
package com.dranero.fiz.api.account;


import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

/**
 * Each field is declared just above its getter and setter; the accessors store and return values
 * unchanged, so every property can be null.
 */
@EncodableClass
public class InvitationReceivedBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String familyName;

	public String getFamilyName() {
		return familyName;
	}

	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}

	private String inviterName;

	public String getInviterName() {
		return inviterName;
	}

	public void setInviterName(String inviterName) {
		this.inviterName = inviterName;
	}

	/**
	 * Holds the invitation by reference; getInvitation returns that same object, not a copy.
	 */
	private IInvitation invitation;

	public IInvitation getInvitation() {
		return invitation;
	}

	public void setInvitation(IInvitation invitation) {
		this.invitation = invitation;
	}
}
