/*
 * Looks up families by scope id and answers questions about them. The lookup matches the scope id
 * against each family's meta id as a string, then sorts that family's members in place through
 * FamilyMemberUtil before returning it. A nested comparator orders families by when one given
 * member joined each of them.
 */
package com.draladex.util;

import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.server.ExtendedFamilyBean;

import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class FamilyUtil {

    /**
     * Returns null when scopeId is null or no family matches; the sort call ignores a null family.
     */
    public static ExtendedFamilyBean getExtendedFamily(List<IExtendedFamily> extendedFamilyBeans, String scopeId) {
        ExtendedFamilyBean extendedFamily = null;

        if (scopeId == null) {
            Log.d("FamilyUtils: CurrentFamilyId is null");
            return null;
        }

        for (IExtendedFamily extendedFamilyBean : extendedFamilyBeans) {
            if (scopeId.equals(extendedFamilyBean.getMetaId().toString())) {
                // The first match wins and is cast to ExtendedFamilyBean, so the list must hold
                // that type for matching entries.
                extendedFamily = (ExtendedFamilyBean) extendedFamilyBean;
                break;
            }
        }

        FamilyMemberUtil.sortFamilyMembersByRightAndName(extendedFamily);
        return extendedFamily;
    }

    public static ExtendedFamilyBean getCurrentExtendedFamily(List<IExtendedFamily> extendedFamilyBeans) {
        // The scope id comes from the MultiFamilyManager singleton's current family scope.
        return getExtendedFamily(extendedFamilyBeans, MultiFamilyManager.get().getFamilyScope());
    }

    /**
     * True when at least one member who is not the logged account exists in any family other than
     * the one with scopeId; a null list gives false.
     */
    public static boolean canInviteOtherMembers(List<IExtendedFamily> extendedFamilyBeans, String scopeId) {
        if (extendedFamilyBeans == null) {
            return false;
        }
        int memberCount = 0;
        for (IExtendedFamily extendedFamilyBean : extendedFamilyBeans) {
            if (scopeId.equals(extendedFamilyBean.getMetaId().toString())) {
                // do not check current family.
                continue;
            }
            for (IExtendedFamilyMember member : extendedFamilyBean.getExtendedFamilyMembers()) {
                if (!member.isLoggedAccount()) {
                    memberCount++;
                }
            }
        }

        if (memberCount > 0) {
            return true;
        }
        return false;
    }

    /**
     * Compares two families by the join date that the member given at construction has in each.
     */
    public static class JoinDateFamilyComparator implements Comparator<IExtendedFamily> {

        private IExtendedFamilyMember mSelf;

        public JoinDateFamilyComparator(IExtendedFamilyMember pSelf) {
            mSelf = pSelf;
        }

        @Override
        public int compare(IExtendedFamily pfamily1, IExtendedFamily pfamily2) {
            Date thisJoin = null, thatJoin = null;
            // If a null is met while scanning, the exception is logged and the dates found so far
            // are used.
            try {
                for (IExtendedFamilyMember familyMember : pfamily1.getExtendedFamilyMembers()) {
                    if (familyMember.getAccountId().equals(mSelf.getAccountId())) {
                        thisJoin = familyMember.getJoinDate();
                        break;
                    }
                }
                for (IExtendedFamilyMember familyMember : pfamily2.getExtendedFamilyMembers()) {
                    if (familyMember.getAccountId().equals(mSelf.getAccountId())) {
                        thatJoin = familyMember.getJoinDate();
                        break;
                    }
                }
            }
            catch (NullPointerException e) {
                Log.d(e.getMessage(), e);
            }

            // A family that lacks the member, or a missing date, makes the two families compare as
            // equal.
            if (thisJoin == null || thatJoin == null) {
                return 0;
            }
            else {
                return thisJoin.compareTo(thatJoin);
            }
        }

        @Override
        public boolean equals(Object object) {
            return false;
        }

    }
}
