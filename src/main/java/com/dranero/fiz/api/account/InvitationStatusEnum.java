/*
 * Delivery states an invitation can report through IInvitation.getInvitationStatus.
 */
package com.dranero.fiz.api.account;

public enum InvitationStatusEnum {
	PENDING, PENDING_EMAIL_DELIVERED, SOMETHING_ELSE
}
