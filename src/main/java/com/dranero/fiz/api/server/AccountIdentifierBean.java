/*
 * Holds one account identifier as a mutable bean implementing IAccountIdentifier: an id, a type, a
 * validated flag, a string value and a verified partner. Each setter stores its argument as given
 * and each getter returns it unchanged, with no checks or conversion. Being Serializable and
 * marked @EncodableClass, it can travel through Java serialization and through the encoding that
 * annotation drives.
 */
package com.dranero.fiz.api.server;

import com.dranero.fiz.api.account.AccountIdentifierTypeEnum;
import com.dranero.fiz.api.account.IAccountIdentifier;
import com.dranero.fiz.api.account.PartnerTypeEnum;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

@EncodableClass
public class AccountIdentifierBean implements IAccountIdentifier, Serializable {
	/**
	 * Kept at 1L; Java serialization compares this value when reading a stored object back, so a
	 * field change that breaks old streams needs a new value.
	 */
	private static final long serialVersionUID = 1L;
	private Long accountIdentifierId;
	private AccountIdentifierTypeEnum typeEnum;
	private Boolean validated;
	private String value;
	private PartnerTypeEnum verifiedPartner;

	@Override
	public Long getAccountIdentifierId() {
		return accountIdentifierId;
	}

	@Override
	public void setAccountIdentifierId(Long accountIdentifierId) {
		this.accountIdentifierId = accountIdentifierId;
	}

	@Override
	public AccountIdentifierTypeEnum getTypeEnum() {
		return typeEnum;
	}

	@Override
	public void setTypeEnum(AccountIdentifierTypeEnum typeEnum) {
		this.typeEnum = typeEnum;
	}

	@Override
	public Boolean getValidated() {
		return validated;
	}

	@Override
	public void setValidated(Boolean validated) {
		this.validated = validated;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public PartnerTypeEnum getVerifiedPartner() {
		return verifiedPartner;
	}

	@Override
	public void setVerifiedPartner(PartnerTypeEnum verifiedPartner) {
		this.verifiedPartner = verifiedPartner;
	}
}
