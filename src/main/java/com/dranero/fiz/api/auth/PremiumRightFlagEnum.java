package com.dranero.fiz.api.auth;

public enum PremiumRightFlagEnum {
	KO_HIDE, SOMETHING_ELSE, KO_PREMIUM, OK
}
