/*
 * Builds a banner view that inflates its layout into this LinearLayout, binds a title, a label, an
 * icon and an action button, and paints the main container with a theme color. The constructor
 * reads four attributes and sends them through setIcon, setTitleAndLabel and setAction in turn.
 * Each setter hides its view when given 0, null or empty text. The label, icon and action setters
 * show their view again when given content, but the title setters only set text and never restore
 * visibility. setAction also changes the label's padding depending on whether the action is shown.
 */
package com.orange.ob1.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

open class Ob1InformationBanner : LinearLayout {
    val tvTitle: TextView
    val tvLabel: TextView
    /**
     * Protected so subclasses can reach the icon and the main container.
     */
    protected val ivIcon: ImageView
    val btAction: TextView
    protected val llMain: View

    /**
     * inflateLayout must run before the lookups, because these non-null fields are assigned from
     * findViewById.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val a = context.obtainStyledAttributes(attrs,
                R.styleable.Ob1InformationBanner)

        inflateLayout()

        tvTitle = findViewById(R.id.ob1_information_banner_tv_title)
        tvLabel = findViewById(R.id.ob1_information_banner_tv_label)
        ivIcon = findViewById(R.id.ob1_information_banner_iv_icon)
        btAction = findViewById(R.id.ob1_information_banner_bt_action)
        llMain = findViewById(R.id.ob1_information_banner_ll_main)

        (llMain).setBackgroundColor(Ob1CoreUIUtils.getRessourceColor(context,
                R.attr.private_ob1_upload_item_background_color))

        // get the texts and icon specified using the names in attrs.xml
        val title = a.getString(R.styleable.Ob1InformationBanner_oib_title)
        val label = a.getString(R.styleable.Ob1InformationBanner_oib_label)
        val action = a.getString(R.styleable.Ob1InformationBanner_oib_action)
        // A missing icon gives 0, which makes setIcon hide the icon view.
        val icon = a.getResourceId(R.styleable.Ob1InformationBanner_oib_icon, 0)

        setIcon(icon)
        setTitleAndLabel(title, label)
        setAction(action)

        a.recycle()
    }

    /**
     * Inflates layout.
     */
    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.ob1_information_banner, this)
    }

    /**
     * Set the title of the information banner
     *
     * @param title
     */
    fun setTitle(title: Int = 0) {
        // A title hidden by an earlier call stays hidden here even after text is set; only the
        // text changes.
        if (title != 0) {
            tvTitle.setText(title)
        } else {
            tvTitle.visibility = View.GONE
        }
    }

    /**
     * Set the title of the information banner
     *
     * @param title
     */
    open fun setTitle(title: CharSequence? = null) {
        // Null and empty text are both treated as absent and hide the title.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.text = title
        } else {
            tvTitle.visibility = View.GONE
        }
    }

    /**
     * Set the label of the information banner
     *
     * @param label
     */
    fun setLabel(label: Int = 0) {
        // Unlike the title setters, the label is made visible again whenever a resource is given.
        if (label != 0) {
            tvLabel.setText(label)
            tvLabel.visibility = View.VISIBLE
        } else {
            tvLabel.visibility = View.GONE
        }
    }

    /**
     * Set the label of the information banner
     *
     * @param label
     */
    open fun setLabel(label: CharSequence? = null) {
        if (!TextUtils.isEmpty(label)) {
            tvLabel.text = label
            tvLabel.visibility = View.VISIBLE
        } else {
            tvLabel.visibility = View.GONE
        }
    }

    /**
     * Set the title and label of the information banner
     *
     * @param title
     * @param label
     */
    open fun setTitleAndLabel(title: CharSequence?, label: CharSequence?) {
        // Applies the same rules as setTitle and setLabel with text, but in one call, as the
        // constructor uses it.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.text = title
        } else {
            tvTitle.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(label)) {
            tvLabel.text = label
            tvLabel.visibility = View.VISIBLE
        } else {
            tvLabel.visibility = View.GONE
        }
    }

    /**
     * Set the icon of the information banner
     *
     * @param drawable
     */
    fun setIcon(drawable: Int = 0) {
        // A resource id of 0 means no icon and hides the view.
        if (drawable != 0) {
            ivIcon.setImageDrawable(resources.getDrawable(drawable))
            ivIcon.visibility = View.VISIBLE
        } else {
            ivIcon.visibility = View.GONE
        }
    }

    /**
     * Set the action of the information banner
     *
     * @param action
     */
    fun setAction(action: CharSequence?) {
        if (!TextUtils.isEmpty(action)) {
            btAction.text = action
            btAction.visibility = View.VISIBLE
            // When the action is shown, all label padding is cleared, which also replaces any
            // padding the layout gave it.
            tvLabel.setPadding(0, 0, 0, 0)
        } else {
                btAction.visibility = View.GONE
                // Without an action, only the bottom padding is set, to the pixel size that
                // getDimensionValuePixelSize returns for 21.
                tvLabel.setPadding(0, 0, 0,
                        Ob1CoreUIUtils.getDimensionValuePixelSize(context, 21))
        }
    }
}
