/*
 * Five flags for premium rights; OK is the only one without the KO prefix.
 */
package com.dranero.fiz.api.auth;

public enum PremiumRightFlagEnum {
	KO_HIDE, KO_LIMIT, SOMETHING_ELSE, KO_PREMIUM, OK
}
