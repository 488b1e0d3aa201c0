/*
 * Mutable identifier attached to an account: its id, type, a validated flag, the value itself and
 * a verifying partner.
 */
package com.dranero.fiz.api.account;

public interface IAccountIdentifier {

	Long getAccountIdentifierId();

	void setAccountIdentifierId(Long accountIdentifierId);

	AccountIdentifierTypeEnum getTypeEnum();

	void setTypeEnum(AccountIdentifierTypeEnum typeEnum);

	/**
	 * A Boolean wrapper, so a reader must handle null as well as true and false.
	 */
	Boolean getValidated();

	void setValidated(Boolean validated);

	String getValue();

	void setValue(String value);

	PartnerTypeEnum getVerifiedPartner();

	void setVerifiedPartner(PartnerTypeEnum verifiedPartner);
}
