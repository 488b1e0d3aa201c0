/*
 * Builds, in code, a horizontally scrollable row of columns, each with an avatar and a name. The
 * row holds "everyone", then each family member, then each pending invitation, then an add button.
 * The host first calls setFamily and setInvitationList and then notifyDataLoaded. onDataLoaded
 * then rebuilds the row from whatever was stored. Taps on "everyone" or on a member go to the host
 * callbacks. The add button opens the invitation wizard and passes along the Caller given to
 * newInstance.
 */
package com.draladex.app.event.browse.member

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.draladex.R
import com.draladex.app.common.data.DataFragment
import com.draladex.app.invitation.wizard.InvitationWizardActivity
import com.draladex.backend.cache.CacheControl
import com.draladex.databinding.EventMemberSelectorBinding
import com.draladex.widget.AvatarView
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.account.IInvitation
import com.dranero.fiz.api.server.ExtendedFamilyBean

/**
 * A row of the family: "everyone", each member (tap to filter on that member), the pending invitations,
 * and a button that opens the invitation wizard. The host hands the family and invitations over
 * (setFamily, setInvitationList) and then calls notifyDataLoaded.
 */
class MemberSelectorFragment : DataFragment<MemberSelectorCallbacks?>() {

    /** The screen that shows the selector, passed on to the invitation wizard. */
    enum class Caller {
        /**
         * The value is stored in the fragment arguments by newInstance and sent to the wizard as
         * the "CALLER" extra.
         */
        FROM_TASKS_SECTION, FROM_EVENT_SECTION, FROM_LOCATION_SECTION, FROM_COVER_ICON, FROM_FAMILY_MAIN_MENU
    }

    private var mFamily: ExtendedFamilyBean? = null
    private var mInvitations: List<IInvitation>? = null
    private var mShowGeolocBadges = true
    /**
     * Only present between onCreateView and onDestroyView. onDataLoaded draws nothing while it is
     * null.
     */
    private var mRow: LinearLayout? = null

    private val caller: Caller?
        get() = arguments?.getSerializable(ARG_CALLER) as Caller?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = EventMemberSelectorBinding.inflate(inflater, container, false)
        val scroll = HorizontalScrollView(inflater.context)
        val row = LinearLayout(inflater.context)
        row.orientation = LinearLayout.HORIZONTAL
        scroll.addView(row)
        (binding.root as ViewGroup).addView(scroll)
        mRow = row
        return binding.root
    }

    override fun onDestroyView() {
        mRow = null
        super.onDestroyView()
    }

    /** The host loads the data. */
    override fun onLoadData(cacheControl: CacheControl) {
    }

    fun setFamily(family: ExtendedFamilyBean?) {
        // Only stored here. The row shows the new family at the next onDataLoaded.
        mFamily = family
    }

    fun setInvitationList(invitations: List<IInvitation>?) {
        mInvitations = invitations
    }

    /** Whether members with a device (that can share its location) carry the location badge. */
    fun setShowGeolocBadges(show: Boolean) {
        mShowGeolocBadges = show
    }

    override fun onDataLoaded() {
        val row = mRow ?: return
        // The row is cleared first, so each reload rebuilds it instead of adding a second copy of
        // every column.
        row.removeAllViews()
        // A null member gives this column the family icon.
        addItem(row, null, getString(R.string.event_browse_btnMemberFilter_all), false) { _ -> callbacks?.onFamilySelected() }
        mFamily?.extendedFamilyMembers?.forEach { member ->
            addItem(row, member, member.firstName, mShowGeolocBadges && !member.devices.isNullOrEmpty()) { avatar ->
                callbacks?.onMemberSelected(member, avatar)
            }
        }
        mInvitations?.forEach { invitation ->
            val item = addItem(row, null, invitation.firstname, false, null)
            (item.getChildAt(0) as AvatarView).fill(invitation)
            item.alpha = 0.5f
        }
        // The add button has an empty name, and its avatar's icon is then replaced by the add
        // icon.
        val invite = addItem(row, null, "", false) { _ ->
            val intent = Intent(requireContext(), InvitationWizardActivity::class.java)
            intent.putExtra(InvitationWizardActivity.EXTRA_MODE, InvitationWizardActivity.Mode.ADD_MEMBERS_TO_CURRENT_FAMILY)
            intent.putExtra("CALLER", caller)
            startActivity(intent)
        }
        (invite.getChildAt(0) as AvatarView).setImageResource(R.drawable.common_add_24dp)
    }

    /** One column: avatar (the family icon when no member), name, optional location badge. */
    private fun addItem(row: LinearLayout, member: IExtendedFamilyMember?, name: String?, badge: Boolean,
                        onClick: ((View) -> Unit)?): LinearLayout {
        val context = row.context
        // 48 dp converted to pixels. At a density of 2 this is 96 px for the avatar side and 16 px
        // (96 / 6) of padding on each edge.
        val size = (48 * resources.displayMetrics.density).toInt()
        val item = LinearLayout(context)
        item.orientation = LinearLayout.VERTICAL
        item.gravity = Gravity.CENTER_HORIZONTAL
        item.setPadding(size / 6, size / 6, size / 6, size / 6)
        val avatar = AvatarView(context)
        if (member != null) avatar.fill(member) else avatar.setImageResource(R.drawable.common_family_32dp)
        // The avatar is always the first child, which the callers rely on when they use
        // getChildAt(0).
        item.addView(avatar, LinearLayout.LayoutParams(size, size))
        val txtName = TextView(context)
        txtName.text = name
        item.addView(txtName)
        if (badge) {
            val pin = ImageView(context)
            pin.setImageResource(R.drawable.common_locate_12dp)
            item.addView(pin)
        }
        // The avatar is passed to the click handler, and onMemberSelected receives it as the
        // shared view.
        if (onClick != null) item.setOnClickListener { onClick(avatar) }
        row.addView(item)
        return item
    }

    companion object {
        private const val ARG_CALLER = "ARG_CALLER"

        @JvmStatic
        fun newInstance(caller: Caller): MemberSelectorFragment {
            val fragment = MemberSelectorFragment()
            val args = Bundle()
            // The caller is kept in the arguments so that the caller getter can read it later.
            args.putSerializable(ARG_CALLER, caller)
            fragment.arguments = args
            return fragment
        }
    }
}
