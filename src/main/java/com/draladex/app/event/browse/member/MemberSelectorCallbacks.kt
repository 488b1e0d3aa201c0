package com.draladex.app.event.browse.member

import android.view.View
import com.dranero.fiz.api.account.IExtendedFamilyMember

/**
 * Host of a [MemberSelectorFragment]: told which member, or the whole family, was chosen.
 */
interface MemberSelectorCallbacks {

    /** A member was tapped; sharedViewProfile is the avatar that was tapped, when there is one. */
    fun onMemberSelected(member: IExtendedFamilyMember, sharedViewProfile: View?)

    /** The whole family was tapped. */
    fun onFamilySelected()
}
