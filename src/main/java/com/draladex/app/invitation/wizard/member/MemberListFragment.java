package com.draladex.app.invitation.wizard.member;

import com.draladex.app.invitation.othercircles.InvitationFromCirclesFragment;

/**
 * The members of the user's other circles, as the invitation wizard's circle list shows them: the list of
 * InvitationFromCirclesFragment, where "invite" invites that member into the current family. The current family's
 * members show as already invited.
 */
public class MemberListFragment extends InvitationFromCirclesFragment {

    public static MemberListFragment newInstance(boolean excludeCurrentFamily) {
        return new MemberListFragment();
    }

    /** Tells the host (the wizard's circle list) whether there is anyone to show, so it hides the part when there is none. */
    @Override
    public void onDataLoaded() {
        super.onDataLoaded();
        if (getCallbacks() instanceof MemberListFragmentCallbacks) {
            ((MemberListFragmentCallbacks) getCallbacks()).setMemberListVisible(getRecyclerView().getAdapter().getItemCount() > 0);
        }
    }
}
