/*
 * Provides a comparator that puts non-pending invitations before pending ones, where pending means
 * PENDING or PENDING_EMAIL_DELIVERED. Invitations with the same pending state are ordered by first
 * name.
 */
package com.draladex.util;

import com.dranero.fiz.api.account.IInvitation;
import com.dranero.fiz.api.account.InvitationStatusEnum;

import java.util.Comparator;

public class InvitationUtil {
    public static final Comparator<IInvitation> INVITATION_STATUS_COMPARATOR = new Comparator<IInvitation>() {
        @Override
        public int compare(IInvitation i1, IInvitation i2) {

            boolean thisPending = i1.getInvitationStatus().equals(InvitationStatusEnum.PENDING)
                    || i1.getInvitationStatus().equals(InvitationStatusEnum.PENDING_EMAIL_DELIVERED);
            boolean thatPending = i2.getInvitationStatus().equals(InvitationStatusEnum.PENDING)
                    || i2.getInvitationStatus().equals(InvitationStatusEnum.PENDING_EMAIL_DELIVERED);
            if (thisPending == thatPending) {
                return i1.getFirstname().compareTo(i2.getFirstname());
            }
            else if (thisPending) {
                // Here only i1 is pending, so it sorts after i2.
                return 1;
            }
            else {
                return -1;
            }
        }
    };
}
