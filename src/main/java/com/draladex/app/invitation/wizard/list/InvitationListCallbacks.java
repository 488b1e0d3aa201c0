package com.draladex.app.invitation.wizard.list;

import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.account.IInvitation;

/**
 * What the invitation lists (circle and grid) ask of the wizard.
 */
public interface InvitationListCallbacks {

    /** The "add" button: invite someone new. */
    void onAddClicked();

    /** A member of another circle was picked: invite that account. */
    void onMemberAdded(Long memberAccountId);

    void onMemberClicked(IExtendedFamilyMember member);

    void onInvitationClicked(IInvitation invitation);

    /** The overflow badge of the circle: show the whole list. */
    void onSeeMoreClicked();

    /** The logged user's own avatar. */
    void onUserClicked(Long userAccountId);
}
