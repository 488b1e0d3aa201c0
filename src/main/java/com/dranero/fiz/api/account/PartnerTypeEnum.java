/*
 * Partner kinds held by identifiers and tokens as their partner type.
 */
package com.dranero.fiz.api.account;

public enum PartnerTypeEnum {
	Family, SOMETHING_ELSE
}
