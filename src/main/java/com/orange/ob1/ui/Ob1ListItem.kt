/*
 * Builds a list row from an inflated layout holding a title, complement, description, price, a
 * left image, status, level and chevron icons, a loading spinner and a separator. The constructors
 * inflate the children through initLayout first, then apply the XML attributes in a fixed order
 * through the same public setters callers use later. Those setters share the child views, so the
 * last call decides visibility: setComplement and setLevel hide the status, chevron and level
 * icons, while setStatus or a chevron attribute can show them again. The stored status and
 * chevronColor are read back by setEnabled to restore colors after the row is disabled.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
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

class Ob1ListItem : ConstraintLayout {
    /**
     * Stays NORMAL unless the oli_left_drawable_size attribute or setImageSize replaces it; the
     * constructor reads it at the end to size the left image.
     */
    private var imageSize = Ob1ListItemImageSize.NORMAL
    /**
     * Zero means no custom chevron tint, so a real color value of 0 (fully transparent) is handled
     * by setEnabled(true) as unset and clears the filter.
     */
    private var chevronColor = 0

    private var level: Ob1ListItemLevel? = null

    lateinit var ivStatus: ImageView
        private set
    lateinit var pbLoading: ProgressBar
        private set
    lateinit var ivLevel: ImageView
        private set
    lateinit var ivChevron: ImageView
        private set
    lateinit var ivDrawableLeft: ImageView
        private set
    lateinit var tvTitle: TextView
        private set
    lateinit var tvComplement: TextView
        private set
    lateinit var tvDescription: TextView
        private set
    lateinit var tvDescriptionSecondary: TextView
        private set
    lateinit var tvPrice: TextView
        private set
    private lateinit var vSeparator: View

    /**
     * Set to INIT by initLayout and changed only by a non-null setStatus argument;
     * setEnabled(true) uses it to restore the description color.
     */
    private var status: Ob1ListItemStatus? = null

    constructor(context: Context) : super(context) {
        initLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // The typed array is read for the whole constructor and must stay open until the recycle
        // call at the end.
        val a = getContext().obtainStyledAttributes(attrs, R.styleable.Ob1ListItem)
        initLayout(context)

        // minimumHeight is the View minimum and minHeight is the ConstraintLayout minimum, so both
        // are set to the same dimension.
        minimumHeight = resources.getDimension(R.dimen.ob1_list_item_min_height).toInt()
        minHeight = resources.getDimension(R.dimen.ob1_list_item_min_height).toInt()

        if (a.hasValue(R.styleable.Ob1ListItem_android_background)) {
            // The default passed to getResourceId is only a fallback, because hasValue has already
            // confirmed the attribute exists.
            setBackgroundResource(a.getResourceId(R.styleable.Ob1ListItem_android_background, Ob1CoreUIUtils.getRessourceValue(context, R.attr.ob1_list_selector)))
        } else {
            setBackgroundResource(Ob1CoreUIUtils.getRessourceValue(context, R.attr.ob1_list_selector))
        }

        val title = a.getString(R.styleable.Ob1ListItem_oli_title)
        val complement = a.getString(R.styleable.Ob1ListItem_oli_complement)
        val description = a.getString(R.styleable.Ob1ListItem_oli_description)

        if (!TextUtils.isEmpty(title)) {
            tvTitle.text = title
        }
        // Runs before status, level and chevron are applied, so those attributes can re-show icons
        // this call hid; for example, a complement plus oli_chevron=true leaves the chevron
        // visible.
        setComplement(complement)
        val price = a.getString(R.styleable.Ob1ListItem_oli_price)
        if(!TextUtils.isEmpty(price)) {
            tvPrice.visibility = View.VISIBLE
            tvPrice.text = price
        } else {
            tvPrice.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(description)) {
            tvDescription.visibility = View.VISIBLE
            tvDescription.text = description
        } else {
            tvDescription.visibility = View.GONE
        }

        if (a.hasValue(R.styleable.Ob1ListItem_oli_status)) {
            val statusIndex = a.getInt(R.styleable.Ob1ListItem_oli_status, 0)

            // The XML integer is used as an enum ordinal, so the attribute's values must follow
            // the declaration order of Ob1ListItemStatus.
            val status = Ob1ListItemStatus.values()[statusIndex]
            setStatus(status)
        }
        setLevel(null)
        if (a.hasValue(R.styleable.Ob1ListItem_oli_level)) {
            val levelIndex = a.getInt(R.styleable.Ob1ListItem_oli_level, 0)

            // Same ordinal rule as status: the attribute values must match the order of
            // Ob1ListItemLevel.
            val level = Ob1ListItemLevel.values()[levelIndex]
            setLevel(level)
        }

        if (a.hasValue(R.styleable.Ob1ListItem_oli_chevron)) {
            val chevron = a.getBoolean(R.styleable.Ob1ListItem_oli_chevron, false)
            ivChevron.visibility = if (chevron) View.VISIBLE else View.GONE
        }

        if (a.hasValue(R.styleable.Ob1ListItem_oli_left_drawable)) {
            val drawableLeft = a.getDrawable(R.styleable.Ob1ListItem_oli_left_drawable)
            ivDrawableLeft.setImageDrawable(drawableLeft)
            ivDrawableLeft.visibility = View.VISIBLE
        } else {
            ivDrawableLeft.visibility = View.GONE
        }

        if (a.hasValue(R.styleable.Ob1ListItem_oli_separator)) {
            val separator = a.getBoolean(R.styleable.Ob1ListItem_oli_separator, true)
            // Without the attribute the separator keeps whatever visibility the inflated layout
            // gave it.
            showSeparator(separator)
        }

        if (a.hasValue(R.styleable.Ob1ListItem_oli_left_drawable_size)) {
            val left_drawable_size_index = a.getInt(R.styleable.Ob1ListItem_oli_left_drawable_size, 1)
            val size = Ob1ListItemImageSize.values()[left_drawable_size_index]
            setImageSize(size)
        }

        if (a.hasValue(R.styleable.Ob1ListItem_oli_title_maxLines)) {
            val maxlines = a.getInt(R.styleable.Ob1ListItem_oli_title_maxLines, 0)
            // A value of 0 leaves the title's line limit from the layout unchanged.
            if (maxlines != 0) tvTitle.setMaxLines(maxlines)
        }

        if (a.hasValue(R.styleable.Ob1ListItem_oli_description_maxLines)) {
            val maxlines = a.getInt(R.styleable.Ob1ListItem_oli_description_maxLines, 0)
            if (maxlines != 0) tvDescription.setMaxLines(maxlines)
        }

        if (a.hasValue(R.styleable.Ob1ListItem_oli_color_chevron)) {
            val color = a.getColor(R.styleable.Ob1ListItem_oli_color_chevron, Color.BLACK)
            chevronColor = color
            ivChevron.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }

        if (a.hasValue(R.styleable.Ob1ListItem_oli_left_drawable_tint)) {
            val color = a.getInt(R.styleable.Ob1ListItem_oli_left_drawable_tint, Color.BLACK)
            ivDrawableLeft.setColorFilter(color)
        }

        // Padding is replaced only when both sides are given; top and bottom are forced to 0, and
        // otherwise the default from initLayout stays.
        if (a.hasValue(R.styleable.Ob1ListItem_oli_padding_left) &&
                a.hasValue(R.styleable.Ob1ListItem_oli_padding_right)) {
            val left = a.getDimensionPixelSize(R.styleable.Ob1ListItem_oli_padding_left, 0)
            val right = a.getDimensionPixelSize(R.styleable.Ob1ListItem_oli_padding_right, 0)
            setPadding(left, 0, right, 0)
        }

        // Re-applies the left image size after all attributes, so the size is set even when no
        // size attribute was present.
        val sizeImg = context.resources.getDimensionPixelSize(imageSize.getImgSize())
        ivDrawableLeft.layoutParams.width = sizeImg
        ivDrawableLeft.layoutParams.height = sizeImg

        a.recycle()
    }

    private fun initLayout(context: Context) {
        // With attachToRoot true, inflate returns this view, so each findViewById below searches
        // the row's new children.
        val v = LayoutInflater.from(context).inflate(R.layout.ob1_list_item_layout, this, true)
        ivStatus = v.findViewById(R.id.ob1_list_item_iv_status)
        pbLoading = v.findViewById(R.id.ob1_list_item_pb_loading)
        ivLevel = v.findViewById(R.id.ob1_list_item_iv_level)
        ivChevron = v.findViewById(R.id.ob1_list_item_iv_chevron)
        ivDrawableLeft = v.findViewById(R.id.ob1_list_item_iv_left_drawable)
        tvTitle = v.findViewById(R.id.ob1_list_item_tv_title)
        tvComplement = v.findViewById(R.id.ob1_list_item_tv_complement)
        tvDescription = v.findViewById(R.id.ob1_list_item_tv_description)
        tvDescriptionSecondary = v.findViewById(R.id.ob1_list_item_tv_description_secondary)
        tvPrice = v.findViewById(R.id.ob1_list_item_tv_price)
        vSeparator = v.findViewById(R.id.ob1_list_item_v_separator)

        // Gives the row an initial status, so status is non-null once construction finishes.
        setStatus(Ob1ListItemStatus.INIT)
        this.isFocusable = true
        // Default horizontal padding for both constructors; the attribute constructor may
        // overwrite it afterwards.
        setPadding(resources.getDimension(R.dimen.ob1_dimen_15_27).toInt(), 0, resources.getDimension(R.dimen.ob1_dimen_15_27).toInt(), 0)
    }

    fun showSeparator(show: Boolean) {
        vSeparator.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showChevron(show: Boolean) {
        ivChevron.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * A null or empty complement only hides the complement text; it does not bring back the icons
     * an earlier call hid.
     */
    fun setComplement(complement: String?) {
        if (!TextUtils.isEmpty(complement)) {
            tvComplement.visibility = View.VISIBLE
            ivStatus.visibility = View.GONE
            ivChevron.visibility = View.GONE
            ivLevel.visibility = View.GONE
            tvComplement.text = complement
        } else {
            tvComplement.visibility = View.GONE
        }
    }

    /**
     * A null argument is ignored, leaving the previous status, icon and description color in
     * place.
     */
    fun setStatus(status: Ob1ListItemStatus?) {
        status?.let {
            this.status = it

            val drawableRes = it.getDrawableAttr()
            // A status whose drawable attribute is 0 hides the status icon instead of resolving a
            // resource.
            if (drawableRes == 0) {
                ivStatus.visibility = View.GONE
            } else {
                ivStatus.visibility = View.VISIBLE
                ivStatus.setImageResource(Ob1CoreUIUtils.getRessourceValue(context, drawableRes))
            }

            val ctx = context
            // The description color follows the status; setLevel and setEnabled may later override
            // it.
            tvDescription.setTextColor(Ob1CoreUIUtils.getRessourceColor(ctx, it.getDescriptionColorAttr()))

            // The spinner is shown only for LOADING and hidden for every other status.
            pbLoading.visibility = if (status == Ob1ListItemStatus.LOADING) View.VISIBLE else View.GONE
        }
    }

    /**
     * A null level does nothing, so the level icon keeps the visibility it has.
     */
    fun setLevel(level: Ob1ListItemLevel?) {
        if (level != null) {
            this.level = level

            // the level's drawable value is used directly as the image resource
            val drawableRes = level.drawableAttr
            if (drawableRes == 0) {
                ivLevel.visibility = View.GONE
            } else {
                ivLevel.visibility = View.VISIBLE
                // A visible level icon takes the trailing slot, hiding the complement, status icon
                // and chevron.
                tvComplement.visibility = View.GONE
                ivStatus.visibility = View.GONE
                ivChevron.visibility = View.GONE
                ivLevel.setImageResource(drawableRes)
            }

            val ctx = context
            // Resets the description to the default description color, replacing any color the
            // status set.
            tvDescription.setTextColor(Ob1CoreUIUtils.getRessourceColor(ctx, R.attr.private_ob1_color_description_text))
        }
    }

    fun setImageSize(imageSize: Ob1ListItemImageSize) {
        this.imageSize = imageSize

        // Only the layout params are changed; the image keeps its drawable and visibility.
        val sizeImg = context.resources.getDimensionPixelSize(imageSize.getImgSize())
        ivDrawableLeft.layoutParams.width = sizeImg
        ivDrawableLeft.layoutParams.height = sizeImg
    }

    /**
     * Null or empty text hides the description instead of showing a blank line; setPrice and
     * setTitle work the same way.
     */
    fun setDescription(description: String?) {
        if (!TextUtils.isEmpty(description)) {
            tvDescription.visibility = View.VISIBLE
            tvDescription.text = description
        } else {
            tvDescription.visibility = View.GONE
        }
    }

    fun setPrice(price: String?) {
        if (!TextUtils.isEmpty(price)) {
            tvPrice.visibility = View.VISIBLE
            tvPrice.text = price
        } else {
            tvPrice.visibility = View.GONE
        }
    }

    fun setTitle(title: String?) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = title
        } else {
            tvTitle.visibility = View.GONE
        }
    }

    fun setDrawableLeft(drawable: Drawable?) {
        if (drawable != null) {
            ivDrawableLeft.setImageDrawable(drawable)
            ivDrawableLeft.visibility = View.VISIBLE
        } else {
            ivDrawableLeft.visibility = View.GONE
        }
    }

    /**
     * Disabling tints the chevron, status icon, title and description with the disabled color;
     * enabling rebuilds each color from chevronColor and the stored status.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        val ctx = context
        if (enabled) {
            ivStatus.clearColorFilter()
            // Zero is the no-custom-tint marker, so the chevron filter is cleared instead of
            // reapplied.
            if (chevronColor != 0) {
                ivChevron.setColorFilter(chevronColor, PorterDuff.Mode.SRC_IN)
            } else {
                resetColorChevron()
            }
            tvTitle.setTextColor(Ob1CoreUIUtils.getRessourceColor(ctx, R.attr.private_ob1_color_text))

            // With a stored status the description gets that status's color, otherwise the default
            // description color.
            status?.let {
                tvDescription.setTextColor(Ob1CoreUIUtils.getRessourceColor(ctx, it.getDescriptionColorAttr()))
            }?: run {
                tvDescription.setTextColor(Ob1CoreUIUtils.getRessourceColor(ctx, R.attr.private_ob1_color_description_text))
            }
        } else {
            val color = Ob1CoreUIUtils.getRessourceColor(ctx, R.attr.color_disable)
            ivChevron.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            tvTitle.setTextColor(color)
            tvDescription.setTextColor(color)
            ivStatus.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * Exposes the separator view so callers can change it beyond the show and hide of
     * showSeparator.
     */
    fun getvSeparator(): View = vSeparator

    fun setResourceColorChevron(colorRes : Int) {
        // Stored so setEnabled(true) can reapply this value after a disabled state tinted the
        // chevron.
        chevronColor = colorRes
        ivChevron.setColorFilter(chevronColor, PorterDuff.Mode.SRC_IN)
    }

    /**
     * Sets chevronColor back to the zero marker, so later enabling leaves the chevron without a
     * filter.
     */
    fun resetColorChevron() {
        ivChevron.clearColorFilter()
        chevronColor = 0
    }

}
