package com.dranero.fiz.api.account;

import java.io.Serializable;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MetaId;

public interface IInvitation extends IHasMetaId, Serializable {

	void setEditable(Boolean editable);

	Boolean getEditable();

	String getFirstname();

	InvitationStatusEnum getInvitationStatus();

	MetaId getMetaId();

	/** The invitation's token: for an invited account, its accountId. */
	IToken getToken();
}
