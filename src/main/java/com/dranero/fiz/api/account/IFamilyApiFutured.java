/*
 * Asynchronous counterpart of IFamilyApi with identical names, parameters and order, each result
 * wrapped in FutureResult of the synchronous return type.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.core.codec.FutureResult;
import java.util.List;

/**
 * Asynchronous mirror of IFamilyApi: each call is queued on the request and returns its FutureResult.
 */
public interface IFamilyApiFutured {

	FutureResult<List<IInvitation>> listInvite(MetaId familyId);

	FutureResult<List<InvitationReceivedBean>> showIncomingInvite(String filter);

	FutureResult<List<IExtendedFamily>> listFamily(Boolean withMembers);

	FutureResult<Boolean> cancelInvitation(MetaId invitationId, String reason);

	/**
	 * The ten arguments must stay in the same order as the synchronous sendNewInvitation.
	 */
	FutureResult<IInvitation> sendNewInvitation(String email, String msisdn, Long accountId, String firstName, String lastName, FamilyRoleTypeEnum role, String message, FizFile picture, Boolean admin, Boolean subAccount);
}
