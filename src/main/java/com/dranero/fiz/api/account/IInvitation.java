package com.dranero.fiz.api.account;

public interface IInvitation {

	void setEditable(Boolean editable);

	Boolean getEditable();

	String getFirstname();

	InvitationStatusEnum getInvitationStatus();
}
