/*
 * Shows a RecyclerView list that mixes circle section headers with family members, each member row
 * carrying an invite button. getItemViewType decides the row type from the item's runtime class.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts both holder and item
 * to that type. A set of account ids marks members who count as already invited: their button
 * shows the invited state and has no click handler, while any other member's button calls
 * onInviteClick.
 */
package com.draladex.app.invitation.othercircles

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.family.list.FamilyListSectionHeader
import com.draladex.widget.AvatarView
import com.draladex.widget.Button
import com.dranero.fiz.api.account.IExtendedFamilyMember

class CircleMemberAdapter(
    items: ArrayList<Any>,
    val onInviteClick: (IExtendedFamilyMember) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var TYPE_HEADER = 0
    private val TYPE_ITEM = 1
    /**
     * A fresh copy of the constructor list, so later changes to the caller's list do not reach the
     * adapter; setItems replaces it the same way.
     */
    internal var items = ArrayList(items)
    /**
     * Account ids only ever get added here; no method clears or removes them.
     */
    private val mAlreadyInvitedContactIdList = HashSet<Long>()

    override fun getItemViewType(position: Int): Int {
        // Anything that is not a FamilyListSectionHeader becomes an item row, and bindItem then
        // casts it to IExtendedFamilyMember, so items must hold only these two kinds.
        return when (items[position]) {
            is FamilyListSectionHeader -> TYPE_HEADER
            else -> TYPE_ITEM
        }
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById<TextView>(R.id.txtManageCircleHeader)
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val memberName: TextView = itemView.findViewById<TextView>(R.id.txtName)
        val avatar: AvatarView = itemView.findViewById<AvatarView>(R.id.vieAvatar)
        val btnInvited: Button = itemView.findViewById<Button>(R.id.btnInvite)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null
        if (viewType == TYPE_HEADER) {
            val v: View = LayoutInflater.from(parent.context).inflate(R.layout.family_list_header, parent, false)
            viewHolder = HeaderViewHolder(v)
        } else {
            val v: View = LayoutInflater.from(parent.context).inflate(R.layout.contact_data_list_item_invite, parent, false)
            viewHolder = ItemViewHolder(v)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_HEADER) {
            bindHeader(holder as HeaderViewHolder, position)
        } else if (getItemViewType(position) == TYPE_ITEM) {
            bindItem(holder as ItemViewHolder, position)
        }
    }

    private fun bindHeader(holder: HeaderViewHolder, position: Int) {
        val header = items[position]
        holder.title.text = (header as FamilyListSectionHeader).title.uppercase()
    }

    private fun bindItem(holder: ItemViewHolder, position: Int) {
        val member = items[position] as IExtendedFamilyMember
        holder.memberName.text = member.firstName
        holder.avatar.fill(member)

        // Holders are recycled, so every branch must reset text, background and listener;
        // otherwise a reused row would keep the previous member's state.
        if (mAlreadyInvitedContactIdList.contains(member.accountId)) {
            holder.btnInvited.setText(R.string.contact_native_pick_btnInvited)
            holder.btnInvited.setBackgroundResource(R.drawable.phonebook_invited_button_background)
            // Clearing the listener stops an invited row from firing a click it got while bound to
            // an uninvited member.
            holder.btnInvited.setOnClickListener(null)
        } else {
            holder.btnInvited.setText(R.string.contact_native_pick_btnInvite)
            holder.btnInvited.setBackgroundResource(R.drawable.phonebook_invite_button_background)
            // The lambda captures the member bound at this moment, so a click always invites the
            // member currently shown in this row.
            holder.btnInvited.setOnClickListener {
                this.onInviteClick(member)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(newItems: ArrayList<Any>) {
        items = ArrayList(newItems)
        notifyDataSetChanged()
    }

    /**
     * Merges into the existing set without notifying; the caller must refresh the list afterwards,
     * as setItems does.
     */
    fun setAlreadyAddedContactList(addedList: HashSet<Long>) {
        mAlreadyInvitedContactIdList.addAll(addedList)
    }

    /**
     * The refresh rebinds the rows, so this member's button switches to the invited state.
     */
    fun addAlreadyInvitedContactId(memberId: Long) {
        mAlreadyInvitedContactIdList.add(memberId)
        notifyDataSetChanged()
    }
}
