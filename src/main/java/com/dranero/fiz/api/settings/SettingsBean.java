package com.dranero.fiz.api.settings;

public class SettingsBean {

	private boolean promoAccept;

	public boolean getPromoAccept() {
		return promoAccept;
	}

	public void setPromoAccept(boolean promoAccept) {
		this.promoAccept = promoAccept;
	}
}
