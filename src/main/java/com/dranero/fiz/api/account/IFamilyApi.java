/*
 * Declares the "family" API, whose calls go on the wire as "family." plus their @ApiMethod name.
 * It covers listing families and invitations, cancelling one and sending a new one;
 * IFamilyApiFutured mirrors every call.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.FizFile;
import java.util.List;

/**
 * The "family" interface. Every parameter may be null.
 */
@ApiInterface(name = "family")
public interface IFamilyApi {

	/**
	 * Lists IInvitation entries for the family with the given MetaId.
	 */
	@ApiMethod(name = "listInvite")
	List<IInvitation> listInvite(@Encodable(value = "familyId", isNullable = true) MetaId familyId);

	/**
	 * Returns InvitationReceivedBean entries, each carrying the invitation with its family and
	 * inviter names; filter is passed through as a plain string.
	 */
	@ApiMethod(name = "showIncomingInvite")
	List<InvitationReceivedBean> showIncomingInvite(@Encodable(value = "filter", isNullable = true) String filter);

	/**
	 * withMembers is a Boolean wrapper sent as is, so null, true and false are three distinct
	 * values on the wire.
	 */
	@ApiMethod(name = "listFamily")
	List<IExtendedFamily> listFamily(@Encodable(value = "withMembers", isNullable = true) Boolean withMembers);

	/**
	 * Takes the invitation's MetaId and a free-text reason and answers with a Boolean.
	 */
	@ApiMethod(name = "cancelInvitation")
	Boolean cancelInvitation(@Encodable(value = "invitationId", isNullable = true) MetaId invitationId, @Encodable(value = "reason", isNullable = true) String reason);

	/**
	 * The invitee can be given by email, msisdn or accountId, three separate nullable fields,
	 * along with names, role, message, picture and the admin and subAccount flags; it returns the
	 * created IInvitation.
	 */
	@ApiMethod(name = "sendNewInvitation")
	IInvitation sendNewInvitation(@Encodable(value = "email", isNullable = true) String email, @Encodable(value = "msisdn", isNullable = true) String msisdn, @Encodable(value = "accountId", isNullable = true) Long accountId, @Encodable(value = "firstName", isNullable = true) String firstName, @Encodable(value = "lastName", isNullable = true) String lastName, @Encodable(value = "role", isNullable = true) FamilyRoleTypeEnum role, @Encodable(value = "message", isNullable = true) String message, @Encodable(value = "picture", isNullable = true) FizFile picture, @Encodable(value = "admin", isNullable = true) Boolean admin, @Encodable(value = "subAccount", isNullable = true) Boolean subAccount);
}
