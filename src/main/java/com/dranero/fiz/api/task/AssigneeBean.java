/*
 * Holds one task assignee's account id; it does not override equals or hashCode, so a set of these
 * keeps beans with the same id apart.
 */
package com.dranero.fiz.api.task;

import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class AssigneeBean implements java.io.Serializable {

	private static final long serialVersionUID = 1L;


	private Long accountId;

	public Long getAccountId() {
		return accountId;
	}

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}
}
