/*
 * Builds a list row view with a title, an optional description, a status icon, a left image, a
 * chevron, a separator and a horizontal progress gauge. Both constructors first call initLayout,
 * which inflates the layout into this view, looks up the children and applies the INIT status.
 * Only the attribute-set constructor then reads XML attributes, sets the minimum height,
 * horizontal padding and background, and passes the values to the public setters. Most methods
 * reach the child fields through !!, so they rely on initLayout having run. setEnabled reads the
 * stored status to restore the description color.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.PorterDuff
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

class Ob1GaugeListItem : ConstraintLayout {

    private var ivStatus: ImageView? = null
    private var ivChevron: ImageView? = null
    private var ivDrawableLeft: ImageView? = null

    private var tvTitle: TextView? = null
    private var tvDescription: TextView? = null
    private var progressBar: ProgressBar? = null
    private var tvDescriptionSecondary: TextView? = null

    private var vSeparator: View? = null

    /**
     * Holds the last non-null status given to setStatus; initLayout sets it to INIT, and a later
     * null call leaves it unchanged.
     */
    private var status: Ob1ListItemStatus? = null

    /**
     * NORMAL is only recorded here; the left image's layout params change only when setImageSize
     * runs.
     */
    private var imageSize: Ob1ListItemImageSize = Ob1ListItemImageSize.NORMAL
    private var gaugePercent = 0

    /**
     * Applies no XML defaults: min height, padding and background are left as they are, and the
     * description keeps the visibility it has in the layout.
     */
    constructor(context: Context) : super(context) {
        initLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Obtained before inflation but read after it; it is released by the recycle call at the
        // end of this constructor.
        val a = getContext().obtainStyledAttributes(attrs, R.styleable.Ob1GaugeListItem)
        initLayout(context)

        //attributes used to define minimal height
        minimumHeight = resources.getDimension(R.dimen.ob1_list_item_min_height).toInt()
        // Sets both the View minimum and ConstraintLayout's own minimum height to the same
        // dimension.
        minHeight = resources.getDimension(R.dimen.ob1_list_item_min_height).toInt()

        //attributes used to define horizontal padding
        setPadding(resources.getDimension(R.dimen.ob1_dimen_15_27).toInt(), 0,
                resources.getDimension(R.dimen.ob1_dimen_15_27).toInt(), 0)
        // An explicit background wins, but getResourceId falls back to the theme's list selector
        // when the value is not a resource, for example a literal color.
        if (a.hasValue(R.styleable.Ob1GaugeListItem_android_background)) {
            setBackgroundResource(
                    a.getResourceId(R.styleable.Ob1GaugeListItem_android_background,
                            Ob1CoreUIUtils.getRessourceValue(context, R.attr.ob1_list_selector)))
        } else {
            setBackgroundResource(
                    Ob1CoreUIUtils.getRessourceValue(context, R.attr.ob1_list_selector))
        }

        //title and description attributes
        val title = a.getString(R.styleable.Ob1GaugeListItem_ogli_title)
        val description = a.getString(R.styleable.Ob1GaugeListItem_ogli_description)

        // A missing or empty title keeps whatever text the layout declares.
        if (!TextUtils.isEmpty(title)) {
            tvTitle!!.text = title
        }

        if (!TextUtils.isEmpty(description)) {
            tvDescription!!.visibility = View.VISIBLE
            tvDescription!!.text = description
        } else {
            tvDescription!!.visibility = View.GONE
        }

        if (a.hasValue(R.styleable.Ob1GaugeListItem_ogli_status)) {
            // The attribute's integer is used as an index into the enum's values, so the enum
            // order must match the attribute values; an index out of range throws.
            setStatus(Ob1ListItemStatus.values()[a.getInt(R.styleable.Ob1GaugeListItem_ogli_status, 0)])
        }

        if (a.hasValue(R.styleable.Ob1GaugeListItem_ogli_chevron)) {
            // When absent, the chevron keeps the visibility the layout declares; the separator and
            // gauge below follow the same rule.
            showChevron(a.getBoolean(R.styleable.Ob1GaugeListItem_ogli_chevron, false))
        }

        if (a.hasValue(R.styleable.Ob1GaugeListItem_ogli_left_drawable)) {
            ivDrawableLeft!!.setImageDrawable(
                    a.getDrawable(R.styleable.Ob1GaugeListItem_ogli_left_drawable))
            ivDrawableLeft!!.visibility = View.VISIBLE
        } else {
            ivDrawableLeft!!.visibility = View.GONE
        }

        if (a.hasValue(R.styleable.Ob1GaugeListItem_ogli_separator)) {
            showSeparator(a.getBoolean(R.styleable.Ob1GaugeListItem_ogli_separator, true))
        }

        if (a.hasValue(R.styleable.Ob1GaugeListItem_ogli_gauge)) {
            showGauge(a.getBoolean(R.styleable.Ob1GaugeListItem_ogli_gauge, false))
        }

        if (a.hasValue(R.styleable.Ob1GaugeListItem_ogli_left_drawable_size)) {
            // The default 1 is never used because hasValue is checked first; the index follows the
            // same ordering rule as the status.
            imageSize = Ob1ListItemImageSize.values()[a.getInt(
                    R.styleable.Ob1GaugeListItem_ogli_left_drawable_size, 1)]
            setImageSize(imageSize)
        }

        // This runs after the gauge flag, and setGaugePercent always shows the gauge, so
        // ogli_gauge=false with ogli_gauge_percent=40 still gives a visible gauge at 40.
        if (a.hasValue(R.styleable.Ob1GaugeListItem_ogli_gauge_percent)) {
            gaugePercent = a.getInt(R.styleable.Ob1GaugeListItem_ogli_gauge_percent, 0)
            setGaugePercent(gaugePercent)
        }
        a.recycle()
    }

    private fun initLayout(context: Context) {
        // Passing this as the root attaches the inflated children directly, so the findViewById
        // lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.ob1_gauge_list_item_layout, this)

        ivStatus = findViewById(R.id.ob1_gauge_list_item_iv_status)
        ivChevron = findViewById(R.id.ob1_gauge_list_item_iv_chevron)
        ivDrawableLeft = findViewById(R.id.ob1_gauge_list_item_iv_left_drawable)

        tvTitle = findViewById(R.id.ob1_gauge_list_item_tv_title)
        tvDescription = findViewById(R.id.ob1_gauge_list_item_tv_description)
        tvDescriptionSecondary = findViewById(R.id.ob1_gauge_list_item_tv_description_secondary)

        vSeparator = findViewById(R.id.ob1_gauge_list_item_v_separator)
        progressBar = findViewById(R.id.progressBar)
        // The gauge starts hidden until showGauge or setGaugePercent is called.
        progressBar?.visibility = View.GONE

        // Must come after the lookups, because setStatus dereferences ivStatus and tvDescription.
        setStatus(Ob1ListItemStatus.INIT)
        isFocusable = true
    }

    fun showGauge(show: Boolean) {
        progressBar!!.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showSeparator(show: Boolean) {
        vSeparator!!.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showChevron(show: Boolean) {
        ivChevron!!.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * A null status is ignored. A drawable attribute of 0 hides the icon; otherwise the theme
     * attribute is resolved to a drawable resource. The description color is always reset from the
     * status, whatever the enabled state.
     */
    fun setStatus(status: Ob1ListItemStatus?) {
        if (status != null) {
            this.status = status
            val drawableAttr = status.getDrawableAttr()
            if (drawableAttr == 0) {
                ivStatus!!.visibility = View.GONE
            } else {
                ivStatus!!.visibility = View.VISIBLE
                ivStatus!!.setImageResource(
                        Ob1CoreUIUtils.getRessourceValue(context, drawableAttr))
            }
            //change description text color
            tvDescription!!
                    .setTextColor(
                            Ob1CoreUIUtils.getRessourceColor(context,
                                    status.getDescriptionColorAttr()))
        }
    }

    /**
     * Converts the dimension resource from getImgSize to pixels and writes it into the existing
     * layout params; if they are null, nothing changes.
     */
    fun setImageSize(imageSize: Ob1ListItemImageSize) {
        this.imageSize = imageSize
        val dimensionPixelSize = context.resources.getDimensionPixelSize(
                imageSize.getImgSize())
        ivDrawableLeft?.layoutParams?.width = dimensionPixelSize
        ivDrawableLeft?.layoutParams?.height = dimensionPixelSize
    }

    /**
     * The getters return the bound child views so callers can customize them directly; each is
     * null if the layout lacks that id.
     */
    fun getIvStatus(): ImageView? {
        return ivStatus
    }

    fun getIvChevron(): ImageView? {
        return ivChevron
    }

    fun getIvDrawableLeft(): ImageView? {
        return ivDrawableLeft
    }

    fun getProgressBar(): ProgressBar? {
        return progressBar
    }

    fun getTvTitle(): TextView? {
        return tvTitle
    }

    fun getTvDescription(): TextView? {
        return tvDescription
    }

    fun getTvDescriptionSecondary(): TextView? {
        return tvDescriptionSecondary
    }

    /**
     * Enabling clears the icon tint and restores the title and status-based description colors.
     * Disabling greys the title and description, and tints the icon grey. The chevron and left
     * image are not changed.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (enabled) {
            ivStatus!!.clearColorFilter()

            tvTitle!!.setTextColor(
                    (Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_color_text)))

            // The local copy lets the mutable field be smart-cast to non-null.
            val status = status
            if (status != null) {
                tvDescription!!.setTextColor(
                        Ob1CoreUIUtils.getRessourceColor(context, status.getDescriptionColorAttr()))
            } else {
                // Reached only when no status has been stored.
                tvDescription!!.setTextColor(Ob1CoreUIUtils.getRessourceColor(context,
                        R.attr.ob1_color_grey3))
            }
        } else {
            tvTitle!!.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_color_grey4))
            tvDescription!!
                    .setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_color_grey4))

            // SRC_IN keeps the icon's shape and alpha but replaces its colors with grey.
            ivStatus!!.setColorFilter(
                    Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_color_grey4),
                    PorterDuff.Mode.SRC_IN)
        }
    }

    fun getvSeparator(): View? {
        return vSeparator
    }

    /**
     * Shows the gauge and sets its percent value.
     * The animate flag is currently not used.
     */
    fun setGaugePercent(percent: Int, animate: Boolean = false) {
        showGauge(true)

        // ProgressBar clamps the value to its range; the content description reads, for example,
        // "40 %" for 40.
        progressBar?.progress = percent
        progressBar?.contentDescription = "$percent %"
    }
}
