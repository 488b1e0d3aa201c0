package com.dranero.fiz.api.account;

public enum FamilyAdminRightEnum {
	Admin, None, SOMETHING_ELSE, SubAccount, SuperAdmin
}
