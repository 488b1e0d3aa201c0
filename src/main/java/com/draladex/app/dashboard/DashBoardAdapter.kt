/*
 * Drives the dashboard's list of navigation cards, one per NavigationItem. A ViewHolderModel
 * registered for an item's type can override the card's title, icon, subtitles, colors, background
 * and badges. Binding first restores default colors and hides optional views, then applies
 * whatever that model sets. Card clicks go to DashBoardCallbacks with the item, its card view and
 * its position, and dragPosition marks the one card that shows the drop helper.
 */
package com.draladex.app.dashboard

import android.annotation.SuppressLint
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.navigationdrawer.navigation.NavigationItem

class DashBoardAdapter internal constructor(dashBoardCallbacks: DashBoardCallbacks) : RecyclerView.Adapter<DashBoardAdapter.ViewHolder>() {
    internal var items: ArrayList<NavigationItem> = ArrayList()
    var lockMove = false
    internal var callbacks: DashBoardCallbacks
    /**
     * Keyed by item type, so all items sharing a type share one model. A type with no entry binds
     * with only the NavigationItem's own title and icon.
     */
    internal var viewHolderModels: HashMap<NavigationItem.Type?, ViewHolderModel> = HashMap()
    private var startPos = -1
    /**
     * Compared with each holder's adapter position during bind. A change only shows once the
     * affected cards are rebound.
     */
    var dragPosition = -1

    init {
        this.callbacks = dashBoardCallbacks
    }

    /**
     * Replaces the whole map and rebinds every card, since any type's model may have changed.
     */
    fun setViewHolderModels(viewHolderModels: HashMap<NavigationItem.Type?, ViewHolderModel>) {
        this.viewHolderModels = viewHolderModels
        notifyDataSetChanged()
    }

    fun getViewHolderModels(): HashMap<NavigationItem.Type?, ViewHolderModel> {
        return viewHolderModels
    }

    fun getItems(): ArrayList<NavigationItem> {
        return items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_dashboard, parent, false)
        return ViewHolder(v)
    }

    /**
     * A zero in a resource field means not set, so binding keeps the default for that field.
     */
    class ViewHolderModel {
        @StringRes
        var title: Int = 0
        var subtitle1text: String = ""
        var subtitle2text: String = ""

        @ColorRes
        var titleColor: Int = 0

        @ColorRes
        var subTitleColor: Int = 0

        @StringRes
        var subtitle1: Int = 0
        /**
         * Chooses how subtitle1 appears when subtitle1text is empty: a positive count formats the
         * plural resource with that count, -1 shows the resource as plain text, and 0 leaves the
         * line hidden.
         */
        var subtitle1Count: Int = 0

        @StringRes
        var subtitle2: Int = 0
        var subtitle2Count: Int = 0

        @DrawableRes
        var icon: Int = 0
        var isNew: Boolean = false
        /**
         * Shown in textIcon whenever a model exists for the type, even when this text is empty.
         */
        var txtIcon: String = ""

        @DrawableRes
        var background: Int = 0
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val root: View = itemView
        internal val icon: ImageView = itemView.findViewById(R.id.imgIcon)
        internal val title: TextView = itemView.findViewById(R.id.textView)
        internal val subtitle1: TextView = itemView.findViewById(R.id.textView2)
        internal val subtitle2: TextView = itemView.findViewById(R.id.textView3)
        internal val cardview: PushScale = itemView.findViewById(R.id.cardView2)
        internal val cardContent: View = itemView.findViewById(R.id.cardContent)
        internal val textIcon: TextView = itemView.findViewById(R.id.textIcon)
        internal val icNew: View = itemView.findViewById(R.id.circleNew)
        internal val dropHelper: View = itemView.findViewById(R.id.dropHelper)
    }

    /**
     * Every optional view and color is reset to its default before the model is applied, because
     * holders are recycled and would otherwise keep the previous card's state. A non-empty
     * subtitle text wins over the subtitle resource. For example, a plural resource with a count
     * of 3 shows the quantity string for 3, but setting the text to "New" shows that text instead.
     */
    @SuppressLint("ResourceType")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val vhmodel: ViewHolderModel? = viewHolderModels.get(items[position].type)
        holder.title.setText(items[position].titleResId)
        if (vhmodel != null && vhmodel.icon != 0) {
            holder.icon.setImageResource(vhmodel.icon)
        } else {
            holder.icon.setImageResource(items[position].iconResId)
        }
        holder.textIcon.visibility = View.GONE
        holder.subtitle1.visibility = View.GONE
        holder.subtitle2.visibility = View.GONE
        holder.icNew.visibility = View.GONE
        holder.cardContent.setBackgroundResource(R.color.common_white)
        holder.title.setTextColor(ContextCompat.getColor(holder.cardview.context, R.color.black_100))
        holder.subtitle1.setTextColor(ContextCompat.getColor(holder.cardview.context, R.color.black_35))
        holder.subtitle2.setTextColor(ContextCompat.getColor(holder.cardview.context, R.color.black_35))
        if (dragPosition == holder.adapterPosition) {
            holder.dropHelper.visibility = View.VISIBLE
        } else {
            holder.dropHelper.visibility = View.GONE
        }
        val resources: Resources = holder.subtitle2.context.resources

        if (vhmodel != null) {
            if (vhmodel.title > 0) {
                holder.title.text = resources.getString(vhmodel.title)
            }
            if (vhmodel.titleColor > 0) {
                holder.title.setTextColor(ContextCompat.getColor(holder.cardview.context, vhmodel.titleColor))
            }
            if (vhmodel.subTitleColor > 0) {
                holder.subtitle1.setTextColor(ContextCompat.getColor(holder.cardview.context, vhmodel.subTitleColor))
                holder.subtitle2.setTextColor(ContextCompat.getColor(holder.cardview.context, vhmodel.subTitleColor))
            }
            if (vhmodel.subtitle1text.isEmpty()) {
                if (vhmodel.subtitle1 > 0) {
                    if (vhmodel.subtitle1Count != 0) {
                        holder.subtitle1.visibility = View.VISIBLE
                    }
                    if (vhmodel.subtitle1Count > 0) {
                        holder.subtitle1.text = resources.getQuantityString(vhmodel.subtitle1, vhmodel.subtitle1Count, vhmodel.subtitle1Count)
                    } else if (vhmodel.subtitle1Count == -1) {
                        holder.subtitle1.text = resources.getString(vhmodel.subtitle1)
                    }
                }
            } else {
                holder.subtitle1.visibility = View.VISIBLE
                holder.subtitle1.text = vhmodel.subtitle1text
            }
            if (vhmodel.subtitle2text.isEmpty()) {
                if (vhmodel.subtitle2 > 0) {
                    if (vhmodel.subtitle2Count != 0) {
                        holder.subtitle2.visibility = View.VISIBLE
                    }
                    if (vhmodel.subtitle2Count > 0) {
                        holder.subtitle2.text = resources.getQuantityString(vhmodel.subtitle2, vhmodel.subtitle2Count, vhmodel.subtitle2Count)
                    } else if (vhmodel.subtitle2Count == -1) {
                        holder.subtitle2.text = resources.getString(vhmodel.subtitle2)
                    }
                }
            } else {
                holder.subtitle2.visibility = View.VISIBLE
                holder.subtitle2.text = vhmodel.subtitle2text
            }
            if (vhmodel.isNew) {
                holder.icNew.visibility = View.VISIBLE
            }
            if (vhmodel.background > 0) {
                holder.cardContent.setBackgroundResource(vhmodel.background)
            }
            holder.textIcon.visibility = View.VISIBLE
            holder.textIcon.text = vhmodel.txtIcon
        }

        if (holder.adapterPosition >= 0) {
            // The position is read again at click time, so a card shifted by later inserts or
            // removes reports its current item.
            holder.cardview.setOnClickListener {
                if (holder.adapterPosition >= 0) {
                    callbacks.onDashboardItemClick(items[holder.adapterPosition], holder.cardview, holder.adapterPosition)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * If an item of the same type is already present, the first match is replaced in place. For
     * example, a type found at index 2 rebinds only index 2. A new type is appended with a full
     * refresh.
     */
    fun add(item: NavigationItem) {
        for (i in 0..<items.size) {
            if (items[i].type == item.type) {
                items[i] = item
                notifyItemChanged(i)
                return
            }
        }
        items.add(item)
        notifyDataSetChanged()
    }

    /**
     * Negative positions are silently ignored, and a position above items.size throws from
     * ArrayList.add. No check is made for an existing item of the same type.
     */
    fun add(item: NavigationItem, position: Int) {
        var pos = position
        if (pos >= 0) {
            items.add(pos, item)
            notifyItemInserted(pos)
        }
    }

    /**
     * pos counts only the kept items, so each notification uses the index in the already-shrunk
     * list. Removing type A from [A, B, A] notifies 0, then 1.
     */
    fun remove(type: NavigationItem.Type) {
        val iterator = items.iterator()
        var pos = 0
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.type == type) {
                iterator.remove()
                notifyItemRemoved(pos)
            } else {
                pos++
            }
        }
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * newPos is an index in the list after removal, which is also the item's final index. Moving 0
     * to 2 in [A, B, C, D] gives [B, C, A, D], which matches notifyItemMoved(0, 2).
     */
    fun moveItem(old: Int, newPos: Int) {
        val x = items[old]
        items.removeAt(old)
        items.add(newPos, x)
        notifyItemMoved(old, newPos)
    }

}
