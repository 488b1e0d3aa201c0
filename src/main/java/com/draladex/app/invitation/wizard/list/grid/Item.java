package com.draladex.app.invitation.wizard.list.grid;

import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.account.IInvitation;
import com.dranero.fiz.api.profile.IProfile;

/**
 * A cell of the invitation grid: the add button, the logged user (userProfile), a member or a pending invitation.
 */
class Item {

    boolean isAddButton;

    IProfile userProfile;

    IInvitation invitation;

    IExtendedFamilyMember memberProfile;

    IExtendedFamilyMember member;
}
