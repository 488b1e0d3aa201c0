/*
 * Serializable pair of an access token string and a boxed account id; both stay null until set, so
 * callers must check before unboxing the id.
 */
package com.dranero.fiz.api.account;


import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

@EncodableClass
public class AccessTokenBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String accessToken;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	private Long accountId;

	public Long getAccountId() {
		return accountId;
	}

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}
}
