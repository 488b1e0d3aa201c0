/*
 * Renders a sharing picker where row 0 is a whole-family switch and later rows are per-member
 * switches, tracking chosen account ids in one mutable set. The constructor, setSharedToAll and
 * both switch listeners all write to the shared selectedIds set and the sharedToAll flag, and each
 * rebinds rows so the switches match that state. Callers read the result through getSelectedIds
 * and getSharedToAll, and can read the help snackbar through its public field.
 */
package com.draladex.app.event.browse.rightmenu

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.draladex.R
import com.draladex.widget.AvatarView
import com.draladex.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.profile.IProfile

class CalendarShareListAdapter(
    private val members: ArrayList<IExtendedFamilyMember?>,
    private val mFamily: IExtendedFamily,
    selected: HashSet<Long>?,
    sharedToAll: Boolean,
    private val showHelp: Boolean
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * When a set is passed in, that same object is mutated rather than a copy, so the caller's set
     * reflects every toggle.
     */
    private val selectedIds = selected ?: HashSet()

    private var sharedToAll: Boolean = sharedToAll

    var snackbar: Snackbar? = null

    /**
     * Seeding from sharedToAll makes member switches start checked: for members [null, A(id 5),
     * B(id 7)] the set becomes {5, 7}.
     */
    init {
        if (sharedToAll)
            for (member in members)
                if (member != null)
                    selectedIds.add(member.accountId)
    }

    companion object {
        private const val VIEW_FAMILY = 1
        private const val VIEW_MEMBER = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == VIEW_FAMILY) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.category_share_item_family, parent, false)
            FamilyViewHolder(v)
        } else {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.category_share_item_member, parent, false)
            MemberViewHolder(v)
        }
    }

    /**
     * Turning this on selects every non-null member. Turning it off leaves selectedIds untouched,
     * unlike the family switch, which clears them.
     */
    fun setSharedToAll(sharedToAll: Boolean) {
        this.sharedToAll = sharedToAll

        if (sharedToAll) {
            for (member in members)
                if (member != null)
                    selectedIds.add(member.accountId)
        }

        notifyDataSetChanged()
    }

    fun getSharedToAll() = sharedToAll

    /**
     * Adapter position indexes members directly, so members[0] sits under the family row and
     * member rows read members at their own position.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is MemberViewHolder) {
            if (members[position] != null) {
                holder.txtName.text = members[position]!!.firstName
                // The cast assumes every member object also implements IProfile, or the bind
                // throws ClassCastException.
                holder.avatar.fill(members[position] as IProfile)
                // The typeface is set on every bind so recycled member rows never keep a bold
                // style.
                holder.txtName.setTypeface(null, Typeface.NORMAL)

                holder.shareTo.isChecked = selectedIds.contains(members[position]!!.accountId)
                holder.shareTo.setOnClickListener {
                    // The position is read at click time rather than captured at bind, so the
                    // toggle hits the right member after rows shift.
                    val memberId = members[holder.absoluteAdapterPosition]?.accountId

                    if (memberId != null)
                        if (!selectedIds.contains(memberId)) {
                            selectedIds.add(memberId)
                        }
                        else {
                            selectedIds.remove(memberId)
                            sharedToAll = false
                        }

                    notifyItemChanged(holder.absoluteAdapterPosition)
                    // Row 0 is rebound so the family switch shows a sharedToAll that may have just
                    // been cleared.
                    notifyItemChanged(0)
                }
            }
        }
        else if (holder is FamilyViewHolder) {
            holder.txtName.setText(R.string.task_list_sharing_options_family)
            holder.avatar.fill(mFamily)
            holder.txtName.setTypeface(null, Typeface.BOLD)

            holder.shareTo.isChecked = sharedToAll
            holder.shareTo.setOnClickListener {
                // The family switch flips sharedToAll and rebuilds the whole selection: off
                // empties it and on fills it with every non-null member id. The full rebind then
                // updates every member switch.
                sharedToAll = !sharedToAll

                if (!sharedToAll) {
                    selectedIds.clear()
                } else {
                    selectedIds.clear()
                    for (member in members) {
                        if (member != null) {
                            selectedIds.add(member.accountId)
                        }
                    }
                }

                notifyDataSetChanged()
            }

            if (showHelp)
            {
                holder.icHelp.visibility = View.VISIBLE

                holder.icHelp.setOnClickListener {
                    val ctx = it.context
                    // The snackbar is kept in a field so the action lambda can dismiss it. A newer
                    // tap replaces the field, so the action dismisses whichever snackbar was made
                    // last. The 6000 passed to make is read as a duration in milliseconds.
                    snackbar =
                        Snackbar.make(
                            it,
                            ctx.resources.getString(R.string.task_list_snackbar_help),
                            6000
                        )
                            .setAction(ctx.resources.getString(R.string.checkin_placePick_gotit)) {
                                snackbar!!.dismiss()
                            }

                    snackbar!!.let {
                        // The snackbar_text and snackbar_action views are cast to AppCompat types,
                        // so the call fails if the snackbar layout holds other view classes.
                        val textView =
                            it.view.findViewById<View>(R.id.snackbar_text) as AppCompatTextView
                        val button =
                            it.view.findViewById<View>(R.id.snackbar_action) as AppCompatButton
                        button.textSize = 14f
                        textView.setTextColor(Color.WHITE)
                        textView.maxLines = 3

                        it.show()
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return members.size
    }

    // The first row is the whole family, the following rows are members
    override fun getItemViewType(position: Int): Int {
        // The row count equals members.size, so the family row takes the place of members[0] as a
        // member row.
        return if (position == 0) VIEW_FAMILY else VIEW_MEMBER
    }

    /**
     * Returns the live set, so later taps keep changing what the caller holds.
     */
    fun getSelectedIds() = selectedIds

    class MemberViewHolder(itemView: View) : ViewHolder(itemView) {
        var avatar: AvatarView = itemView.findViewById(R.id.vieAvatar)
        var txtName: TextView = itemView.findViewById(R.id.txtName)
        var shareTo: Switch = itemView.findViewById(R.id.swiShareTo)
    }

    class FamilyViewHolder(itemView: View) : ViewHolder(itemView) {
        var avatar: AvatarView = itemView.findViewById(R.id.vieAvatar)
        var txtName: TextView = itemView.findViewById(R.id.txtName)
        var shareTo: Switch = itemView.findViewById(R.id.swiShareTo)
        var icHelp: View = itemView.findViewById(R.id.icHelp)
    }
}
