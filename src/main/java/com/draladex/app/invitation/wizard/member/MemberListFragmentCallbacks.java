package com.draladex.app.invitation.wizard.member;

import com.draladex.app.invitation.othercircles.InvitationFromCirclesCallbacks;

/**
 * What the list of the members of the user's other circles tells its host.
 */
public interface MemberListFragmentCallbacks extends InvitationFromCirclesCallbacks {

    /** A member was picked: invite that account. */
    void onMemberAdded(Long memberAccountId);

    /** Whether the list has anyone to show. */
    void setMemberListVisible(boolean visible);
}
