/*
 * A serializable bean implementing IAccount, holding an account id, a MetaId and a name, each a
 * plain field behind a getter and setter.
 */
package com.dranero.fiz.api.server;

import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;

import java.io.Serializable;

@EncodableClass
public class AccountBean implements IAccount, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * All three fields start null, and the getters return null until the setters run.
	 */
	private Long accountId;
	private MetaId metaId;
	private String name;

	@Override
	public Long getAccountId() {
		return accountId;
	}

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	@Override
	public MetaId getMetaId() {
		return metaId;
	}

	public void setMetaId(MetaId metaId) {
		this.metaId = metaId;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
