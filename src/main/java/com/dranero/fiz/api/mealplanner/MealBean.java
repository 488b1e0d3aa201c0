/*
 * A meal as mealPut returns it: every MealInputBean field plus the account id, which the input
 * bean does not carry.
 */
package com.dranero.fiz.api.mealplanner;

import com.dranero.fiz.api.common.MetaId;

import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

@EncodableClass
public class MealBean extends MealInputBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long accountId;

	public Long getAccountId() {
		return accountId;
	}

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

}
