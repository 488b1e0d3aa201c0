package com.dranero.fiz.api.account;

/**
 * The rights of a member in the family.
 */
public enum FamilyAdminRightEnum {
	Admin, None, SOMETHING_ELSE, SubAccount, SuperAdmin;

	/**
	 * True for Admin and SuperAdmin.
	 */
	public static boolean isAdmin(FamilyAdminRightEnum right) {
		return right == Admin || right == SuperAdmin;
	}
}
