/*
 * Member status values stored in the member-status field of PremiumRightBean.
 */
package com.dranero.fiz.api.auth;

public enum MovistarMemberStatusEnum {
	MOVISTAR_ADMIN_GEOLOC_PREMIUM, SOMETHING_ELSE
}
