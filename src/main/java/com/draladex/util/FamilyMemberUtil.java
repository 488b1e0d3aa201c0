/*
 * Sorts the members of an extended family and finds its founder, using the admin right SuperAdmin
 * as the founder mark. A fixed rank list drives a reusable comparator for admin rights, and a
 * member comparator is fed to a TreeSet to rebuild a family's member collection in display order.
 * Sorting replaces the family's member collection with the sorted set, so callers see the new
 * order through the same family object.
 */
package com.draladex.util;

import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.addressbook.DeviceTypeEnum;
import com.dranero.fiz.api.addressbook.IDevice;
import com.dranero.fiz.api.server.ExtendedFamilyBean;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

public class FamilyMemberUtil {

    /**
     * Rank order used by ADMIN_RIGHT_COMPARATOR; a lower index sorts earlier.
     */
    private static final List<FamilyAdminRightEnum> ADMIN_RIGHT_ORDER = Arrays.asList(FamilyAdminRightEnum.SuperAdmin, FamilyAdminRightEnum.Admin,
            FamilyAdminRightEnum.None, FamilyAdminRightEnum.SubAccount, FamilyAdminRightEnum.SOMETHING_ELSE);

    public static final Comparator<FamilyAdminRightEnum> ADMIN_RIGHT_COMPARATOR = new Comparator<FamilyAdminRightEnum>() {

        @Override
        public int compare(FamilyAdminRightEnum thiz, FamilyAdminRightEnum that) {
            // Ranks by position in ADMIN_RIGHT_ORDER; a value not in the list gets index -1 and so
            // sorts before SuperAdmin. Admin against None gives 1 against 2, so -1.
            if (ADMIN_RIGHT_ORDER.indexOf(thiz) < ADMIN_RIGHT_ORDER.indexOf(that)) {
                return -1;
            }
            else if (ADMIN_RIGHT_ORDER.indexOf(thiz) > ADMIN_RIGHT_ORDER.indexOf(that)) {
                return 1;
            }
            else {
                return 0;
            }
        }

    };

    public static void sortFamilyMembersByRightAndName(IExtendedFamily inExtendedFamily) {
        if (inExtendedFamily != null) {
            // A TreeSet keeps only one of any members the comparator rates as 0, for example two
            // members with the same first name and account id in the same branch.
            TreeSet<IExtendedFamilyMember> sortedMembers = new TreeSet<>(new ExtendedMemberComparator());
            sortedMembers.addAll(inExtendedFamily.getExtendedFamilyMembers());
            inExtendedFamily.setExtendedFamilyMembers(sortedMembers);
        }
    }

    /**
     * Returns the last SuperAdmin met while iterating, or null when the family, its member list or
     * any SuperAdmin is missing.
     */
    public static IExtendedFamilyMember getCircleFounder(ExtendedFamilyBean inExtendedFamily) {
        IExtendedFamilyMember founder = null;
        if (inExtendedFamily != null && inExtendedFamily.getExtendedFamilyMembers() != null) {
            for (IExtendedFamilyMember member : inExtendedFamily.getExtendedFamilyMembers()) {
                if (member.getAdminRight() == FamilyAdminRightEnum.SuperAdmin) {
                    founder = member;
                }
            }
        }
        return founder;
    }

    /**
     * Orders the logged account first, then SuperAdmin members, then members without an email
     * device ahead of those with one. Ties at each level fall back to first name and then account
     * id.
     */
    public static class ExtendedMemberComparator implements Comparator<IExtendedFamilyMember>, Serializable {

        /**
         * True as soon as any device has type EMAIL; an empty device list gives false.
         */
        private boolean memberHasEmail(IExtendedFamilyMember member) {
            for (IDevice device : member.getDevices()) {
                if (device.getDeviceType().equals(DeviceTypeEnum.EMAIL)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int compare(IExtendedFamilyMember member1, IExtendedFamilyMember member2) {
            // Only when neither member is the logged account do admin right and email matter;
            // otherwise the logged one wins.
            if (!member1.isLoggedAccount() && !member2.isLoggedAccount()) {
                if (member1.getAdminRight() == FamilyAdminRightEnum.SuperAdmin || member2.getAdminRight() == FamilyAdminRightEnum.SuperAdmin) {
                    // Two SuperAdmins: first names "Ana" and "Bo" give a negative result so Ana
                    // comes first; equal first names defer to account id.
                    if (member1.getAdminRight() == member2.getAdminRight()) {
                        return member1.getFirstName().compareTo(member2.getFirstName()) == 0 ? member1.getAccountId().compareTo(member2.getAccountId())
                                : member1.getFirstName().compareTo(member2.getFirstName());
                    }
                    else if (member1.getAdminRight() == FamilyAdminRightEnum.SuperAdmin) {
                        return -1;
                    }
                    else {
                        return 1;
                    }
                }
                else {
                    // Reached only when neither member is SuperAdmin.
                    boolean email1 = memberHasEmail(member1);
                    boolean email2 = memberHasEmail(member2);
                    if (email1 && email2) {
                        if (ADMIN_RIGHT_COMPARATOR.compare(member1.getAdminRight(), member2.getAdminRight()) == 0) {
                            return member1.getFirstName().compareTo(member2.getFirstName()) == 0 ? member1.getAccountId().compareTo(member2.getAccountId())
                                    : member1.getFirstName().compareTo(member2.getFirstName());
                        }
                        else {
                            int c = ADMIN_RIGHT_COMPARATOR.compare(member1.getAdminRight(), member2.getAdminRight());
                            return member1.getFirstName().compareTo(member2.getFirstName()) == 0 ? member1.getAccountId().compareTo(member2.getAccountId())
                                    : member1.getFirstName().compareTo(member2.getFirstName());
                        }
                    }
                    else if (!email1 && !email2) {
                        return member1.getFirstName().compareTo(member2.getFirstName()) == 0 ? member1.getAccountId().compareTo(member2.getAccountId())
                                : member1.getFirstName().compareTo(member2.getFirstName());
                    }
                    else {
                        // Mixed case: the member with an email device sorts after the one without.
                        if (email1) {
                            return 1;
                        }
                        else {
                            return -1;
                        }
                    }
                }
            }
            else {
                // If both are the logged account this still returns -1.
                if (member1.isLoggedAccount()) {
                    return -1;
                }
                else {
                    return 1;
                }
            }
        }

    }
}
