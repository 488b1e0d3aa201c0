/*
 * The family roles a member can hold, used as the role in setProfile, sendNewInvitation and
 * IFamilyMember.
 */
package com.dranero.fiz.api.account;

public enum FamilyRoleTypeEnum {
	Custom, Dad, Daughter, GrandFather, GrandMother, Mom, Son, SOMETHING_ELSE
}
