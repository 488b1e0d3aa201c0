/*
 * Binds circles into one item layout that serves three row kinds. The list always has one row more
 * than there are families. In share mode, the families come first and a footer last, which calls
 * onStandardShare. Otherwise a title row comes first and each family moves down one position.
 * Family rows call onFamilySelected. With a null callback, clicks do nothing.
 */
package com.draladex.app.mealplanner.recipe

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draladex.GlideApp
import com.draladex.R
import com.draladex.databinding.ChooseCircleShareItemBinding
import com.draladex.util.PictureUtil
import com.draladex.util.html.HtmlUtil
import com.dranero.fiz.api.account.IExtendedFamily

class CircleChooserListAdapter(
    var items: List<IExtendedFamily>,
    private val callback: OnCircleChooserEvents?,
) :
    RecyclerView.Adapter<CircleChooserListAdapter.ViewHolder>() {

    private val TITLE_VIEW = 2
    private var FAMILY_VIEW = 0
    private val FOOTER_VIEW = 1

    /**
     * Set by setIsShare; it chooses between the footer layout and the title layout, and
     * notifyDataSetChanged must follow for rows to change.
     */
    private var addShareFooter = false

    class ViewHolder(val binding: ChooseCircleShareItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ChooseCircleShareItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    fun setIsShare(isShare: Boolean) {
        addShareFooter = isShare
    }

    /**
     * The extra row is the footer in share mode and the title otherwise.
     */
    override fun getItemCount() = items.size + 1

    /**
     * With three families in share mode, positions 0 to 2 are families and 3 is the footer;
     * otherwise 0 is the title and 1 to 3 are families.
     */
    override fun getItemViewType(position: Int): Int {
        return if (addShareFooter) {
            if(position < items.size) {
                FAMILY_VIEW
            }
            else {
                FOOTER_VIEW
            }
        }else {
            if(position == 0) {
                TITLE_VIEW
            }else {
              FAMILY_VIEW
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if(getItemViewType(position) == TITLE_VIEW){
            holder.binding.txtName.text = holder.binding.root.resources.getString(R.string.choose_circle_title)
            holder.binding.txtName.setPadding(holder.binding.root.context.resources.getDimensionPixelSize(R.dimen.common_bigPadding), 0, 0, 0)
            holder.binding.txtDetails.visibility = View.GONE
            holder.binding.imgCover.visibility = View.GONE
        }
        else if(getItemViewType(position) == FOOTER_VIEW) {
            holder.binding.txtName.text = holder.binding.root.resources.getString(R.string.recipe_share_options)
            holder.binding.txtDetails.visibility = View.GONE
            GlideApp.with(holder.binding.imgCover.context)
                .load(R.drawable.ic_email_round_background)
                .circleCrop()
                .into(holder.binding.imgCover)

            holder.binding.root.setOnClickListener {
                callback?.onStandardShare()
            }
        }
        else {
            // Maps the row back to a list index by removing the title offset: position 2 without
            // share mode is family index 1.
            val currentPosition = if(addShareFooter) {
                position
            }else {
                position - 1
            }
            val familyBean = items[currentPosition]
            holder.binding.txtName.text = familyBean.name
            val photoUrl = PictureUtil.getCoverUrlStr(familyBean)
            GlideApp.with(holder.binding.imgCover.context)
                .load(photoUrl)
                .circleCrop()
                .placeholder(R.drawable.common_photo_placeholder)
                .into(holder.binding.imgCover)
            //details
            val nbr: Int = familyBean.extendedFamilyMembers.size
            val txtDetail = holder.binding.root.resources.getQuantityString(
                R.plurals.family_pick_txtDetails,
                nbr,
                nbr
            )
            holder.binding.txtDetails.text = HtmlUtil.fromHtml(holder.binding.txtDetails.context, txtDetail)

            holder.binding.root.setOnClickListener {
                callback?.onFamilySelected(familyBean)
            }
        }

        // Applies the binding now rather than on the next frame, so the row is complete before it
        // is measured.
        holder.binding.executePendingBindings()
    }
}
