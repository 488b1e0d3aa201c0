/*
 * Serializable holder of three independent parts of an account's state: credits, an integration
 * status and a premium right. Getters return the stored references as they are, and each stays
 * null until its setter runs.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.auth.PremiumRightBean;
import com.dranero.fiz.api.billing.ICredit;
import com.dranero.orange.OrangeIntegrationStatusBean;
import java.util.List;

import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

@EncodableClass
public class AccountStateBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Elements are held through the ICredit interface, and the list is stored as passed, not
	 * copied.
	 */
	private List<ICredit> credits;

	public List<ICredit> getCredits() {
		return credits;
	}

	public void setCredits(List<ICredit> credits) {
		this.credits = credits;
	}

	private OrangeIntegrationStatusBean orangeState;

	public OrangeIntegrationStatusBean getOrangeState() {
		return orangeState;
	}

	public void setOrangeState(OrangeIntegrationStatusBean orangeState) {
		this.orangeState = orangeState;
	}

	private PremiumRightBean premium;

	public PremiumRightBean getPremium() {
		return premium;
	}

	public void setPremium(PremiumRightBean premium) {
		this.premium = premium;
	}
}
