/*
 * An expandable list item: a title row with an optional left icon and a chevron, above a
 * description capped at a set number of lines. The constructor inflates the layout, reads the XML
 * attributes, applies the line cap and starts collapsed. Each tap toggles the description, the
 * chevron, the tint of both icons and the title style, then reports the new state through
 * didExpand. The setters change the title, description, icon or cap without touching the expanded
 * state.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

class Ob1ListItemExpandable(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    //[ListItem] Callback invoked with the new expanded state when the item is clicked
    var didExpand: ((Boolean) -> Unit)? = null
    /**
     * Starts false to match the collapse at the end of init. The click listener reads it before
     * flipping it, so during a tap it holds the state being left.
     */
    private var isExpanded = false
    private val mainView: View
    val ivChevron: ImageView
    val ivDrawableLeft: ImageView
    val tvTitle: TextView
    val tvDescription: TextView
    private val vSeparator: View
    private val DEFAULT_MAX_LINES = 6

    init {

        // With attachToRoot true, inflate returns the root, so mainView is this view itself and
        // its click listener covers the whole item.
        mainView = LayoutInflater.from(context).inflate(R.layout.ob1_list_item_expandable_layout, this, true)
        val a = context.obtainStyledAttributes(attrs, R.styleable.Ob1ListItemExpandable)

        this.minimumHeight = resources.getDimension(R.dimen.ob1_list_item_min_height).toInt()
        this.minHeight = resources.getDimension(R.dimen.ob1_list_item_min_height).toInt()
        this.setPadding(resources.getDimension(R.dimen.ob1_dimen_15_27).toInt(), 0, resources.getDimension(R.dimen.ob1_dimen_15_27).toInt(), 0)

        //INIT VIEW
        ivChevron = mainView.findViewById(R.id.ob1_list_item_expandable_iv_chevron)
        ivDrawableLeft = mainView.findViewById(R.id.ob1_list_item_expandable_iv_left_drawable)
        tvTitle = mainView.findViewById(R.id.ob1_list_item_expandable_tv_title)
        tvDescription = mainView.findViewById(R.id.ob1_list_item_expandable_tv_description)
        vSeparator = mainView.findViewById(R.id.ob1_list_item_expandable_v_separator)

        tvTitle.text = a.getString(R.styleable.Ob1ListItemExpandable_olie_title)
        tvDescription.text = a.getString(R.styleable.Ob1ListItemExpandable_olie_description)

        if (a.hasValue(R.styleable.Ob1ListItemExpandable_olie_left_drawable)) {
            val imgResources = a.getDrawable(R.styleable.Ob1ListItemExpandable_olie_left_drawable)
            ivDrawableLeft.setImageDrawable(imgResources)
            ivDrawableLeft.visibility = View.VISIBLE
        } else {
            ivDrawableLeft.visibility = View.GONE
        }

        // Defaults to 6. A value of 0 or less removes both the cap and the ellipsis, so 0 gives
        // maxLines Integer.MAX_VALUE.
        val lines = a.getInteger(R.styleable.Ob1ListItemExpandable_olie_max_lines, DEFAULT_MAX_LINES)
        // Recycled only after every attribute has been read; the typed array must not be used
        // after this.
        a.recycle()
        if (lines > 0) {
            tvDescription.maxLines = lines
            tvDescription.ellipsize = TextUtils.TruncateAt.END
        } else {
            tvDescription.maxLines = Integer.MAX_VALUE
            tvDescription.ellipsize = null
        }

        setupListener()

        // Runs last so the description starts collapsed, in line with isExpanded being false.
        Ob1CoreUIUtils.collapse(tvDescription)
    }

    private fun setupListener() {
        mainView.setOnClickListener {

            // Every branch below picks by the old state. From collapsed, the description expands,
            // the chevron becomes expand_less, both icons take ob1_color_main1 and the title takes
            // the main1Color style; from expanded, each step is reversed.
            if (isExpanded) Ob1CoreUIUtils.collapse(tvDescription)
            else Ob1CoreUIUtils.expand(tvDescription)

            val drawableChevron =
                if (isExpanded) R.drawable.ic_expand_more_black_24dp
                else R.drawable.ic_expand_less_black_24dp
            ivChevron.setImageResource(drawableChevron)

            val tintColor =
                if (isExpanded) Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_color_text)
                else Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_color_main1)

            ivDrawableLeft.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
            ivChevron.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)

            val textAppearanceResourceId =
                if (isExpanded) R.style.textstyle_oBodyBigBold
                else R.style.textstyle_oBodyBigBold_main1Color

            TextViewCompat.setTextAppearance(tvTitle, textAppearanceResourceId)

            // Flipped only after the visuals are updated, so didExpand receives the new state,
            // e.g. true right after the first tap.
            isExpanded = !isExpanded
            didExpand?.invoke(isExpanded)
        }
    }

    /**
     * Null or empty hides the title rather than clearing it; non-empty text shows it again.
     */
    fun setTitle(title: String?) {

        if (!TextUtils.isEmpty(title)) {
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = title
        } else tvTitle.visibility = View.GONE
    }

    fun setDescription(description: String?) {

        if (!TextUtils.isEmpty(description)) {
            tvDescription.visibility = View.VISIBLE
            tvDescription.text = description
        } else tvDescription.visibility = View.GONE
    }

    /**
     * Null hides the icon. A drawable set here still receives the tint that the click listener
     * applies to ivDrawableLeft.
     */
    fun setDrawableLeft(drawableNoColorFilter: Drawable?) =
        if (drawableNoColorFilter != null) {
            ivDrawableLeft.setImageDrawable(drawableNoColorFilter)
            ivDrawableLeft.visibility = View.VISIBLE
        } else ivDrawableLeft.visibility = View.GONE

    /**
     * Follows the same rule as the olie_max_lines attribute: 0 or less means unlimited lines with
     * no ellipsis.
     */
    fun setMaxLines(lines: Int) {
        if (lines > 0) {
            tvDescription.maxLines = lines
            tvDescription.ellipsize = TextUtils.TruncateAt.END
        } else {
            tvDescription.maxLines = Integer.MAX_VALUE
            tvDescription.ellipsize = null
        }
    }
}
