/*
 * Lists family members in a RecyclerView, each row with an avatar, a bound profile and a switch,
 * and keeps a set of checked account ids. The set starts from the constructor's selection. The
 * switch or the row button can toggle a member, and each toggle passes the whole set to the
 * callback.
 */
package com.draladex.app.task.category.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draladex.databinding.ListSharingMemberItemBinding
import com.dranero.fiz.api.account.IExtendedFamilyMember
import java.util.HashSet

class CategoryShareMembersAdapter(
    private var users: List<IExtendedFamilyMember>,
    selectedMembers: Set<Long>?,
    val onSelectionChange: (Set<Long>) -> Unit
) : RecyclerView.Adapter<CategoryShareMembersAdapter.ViewHolder>() {

    /**
     * The callback receives this same mutable set, not a snapshot, so a receiver that keeps it
     * sees later toggles as well.
     */
    val selected: MutableSet<Long> = HashSet()

    init {
        // A null selection starts the list with no member checked.
        selectedMembers?.let {
            selected.addAll(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ListSharingMemberItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.avatar.fill(users[position])
        holder.binding.profile = users[position]
        holder.binding.switchMember.isChecked = selected.contains(users[position].accountId)
        holder.binding.buttonMember.setOnClickListener {
            // The row button only flips the switch, so both taps go through the switch's
            // checked-change listener below.
            holder.binding.switchMember.isChecked = !holder.binding.switchMember.isChecked
        }
        holder.binding.switchMember.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // The holder's current position is read at toggle time, so the id comes from the
                // row the holder shows now.
                selected.add(users[holder.absoluteAdapterPosition].accountId!!)
            }
            else{
                selected.remove(users[holder.absoluteAdapterPosition].accountId)
            }
            onSelectionChange(selected)
        }
    }

    override fun getItemCount(): Int {
        return users.size
    }

    class ViewHolder(val binding: ListSharingMemberItemBinding) : RecyclerView.ViewHolder(binding.root)
}
