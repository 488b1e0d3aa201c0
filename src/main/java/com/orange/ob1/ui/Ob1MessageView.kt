/*
 * A message banner with an icon, a title, a label and optional action text, whose layout depends
 * on a style fixed at construction. The constructor reads the style, inflates the matching layout
 * and finds the child views. It then applies status, title, label and action from XML through the
 * same setters callers use later. The status sets the icon and the background of the main
 * container.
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
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils
import java.io.Serializable

open class Ob1MessageView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs)  {
    /**
     * Read by ordinal: init indexes values() with the omv_style integer, so reordering the entries
     * changes which layout an XML value picks, e.g. 2 selects NORMAL_WITH_LINK.
     */
    enum class MessageStyle : Serializable {
        NORMAL,
        COMPACT,
        NORMAL_WITH_LINK,
        COMPACT_WITH_LINK
    }

    /**
     * Also indexed by ordinal, from omv_status, so that attribute must be 0 to 3. Each entry gives
     * an icon attribute and a background colour attribute.
     */
    enum class MessageStatus : Serializable {
        SUCCESS {
            override fun getResourceAttr() = R.attr.ob1_ico_s_success
            override fun getColorAttr() = R.attr.ob1_color_functional_success_10
        },
        ERROR {
            override fun getResourceAttr() = R.attr.ob1_ico_s_error
            override fun getColorAttr() = R.attr.ob1_color_functional_error_10
        },
        WARNING {
            override fun getResourceAttr() = R.attr.ob1_ico_s_warning
            override fun getColorAttr() = R.attr.ob1_color_functional_warning_10
        },
        INFO {
            override fun getResourceAttr() = R.attr.ob1_ico_s_info
            override fun getColorAttr() = R.attr.ob1_color_functional_info_10
        };
        abstract fun getResourceAttr() : Int
        abstract fun getColorAttr() : Int
    }

    protected val llMain: View
    val tvTitle: TextView
    val tvLabel: TextView
    val ivIcon: ImageView
    val btAction: TextView
    /**
     * Assigned before inflateLayout runs because its when reads it. An override of inflateLayout
     * runs during this constructor, before the subclass's own properties are initialized.
     */
    protected val messageStyle: MessageStyle

    init {
        val arr = context.obtainStyledAttributes(attrs, R.styleable.Ob1MessageView)
        val style :Int = if(arr.hasValue(R.styleable.Ob1MessageView_omv_style)) {
            arr.getInt(R.styleable.Ob1MessageView_omv_style, 0)
        } else 0
        messageStyle = MessageStyle.values()[style]

        // Must come before the findViewById calls, which look up views in the inflated layout.
        // COMPACT and COMPACT_WITH_LINK share one layout.
        inflateLayout()

        tvTitle = findViewById(R.id.ob1_message_view_tv_title)
        tvLabel = findViewById(R.id.ob1_message_view_tv_label)
        ivIcon = findViewById(R.id.ob1_message_view_iv_icon)
        btAction = findViewById(R.id.ob1_message_view_bt_action)
        llMain = findViewById(R.id.ob1_message_view_ll_main)

        // Without omv_status, the icon and the background stay as the layout defines them.
        if(arr.hasValue(R.styleable.Ob1MessageView_omv_status)) {
            val status = arr.getInt(R.styleable.Ob1MessageView_omv_status, 0)
            setStatus(MessageStatus.values()[status])
        }

        val title = arr.getString(R.styleable.Ob1MessageView_omv_title)
        val label = arr.getString(R.styleable.Ob1MessageView_omv_label)
        val action = arr.getString(R.styleable.Ob1MessageView_omv_action)

        setTitleAndLabel(title, label)
        // Runs after setTitleAndLabel and sets tvLabel's bottom padding.
        setAction(action)

        arr.recycle()
    }

    open fun inflateLayout() {
        val vi = LayoutInflater.from(context)
        val viewLayout = when(messageStyle) {
            MessageStyle.NORMAL -> R.layout.ob1_message_view
            MessageStyle.NORMAL_WITH_LINK -> R.layout.ob1_message_view_link
            MessageStyle.COMPACT, MessageStyle.COMPACT_WITH_LINK -> R.layout.ob1_message_view_compact
        }
        vi.inflate(viewLayout, this)
    }

    fun setTitle(@StringRes oresid: Int = 0) {
        if(oresid != 0) {
            tvTitle.visibility = View.VISIBLE
            tvTitle.setText(oresid)
        } else tvTitle.visibility = View.GONE
    }

    open fun setTitle(title: CharSequence? = null) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = title
        } else tvTitle.visibility = View.GONE
    }

    fun setLabel(@StringRes labelId: Int = 0) {
        if(labelId != 0) {
            tvLabel.setText(labelId)
            tvLabel.visibility = View.VISIBLE
        } else tvLabel.visibility = View.GONE
    }

    /**
     * Unlike setLabel with a resource id, this hides the label for COMPACT even when text is
     * given; COMPACT_WITH_LINK still shows it.
     */
    open fun setLabel(label: CharSequence? = null) {
        if (!TextUtils.isEmpty(label)) {
            tvLabel.text = label
            tvLabel.visibility = View.VISIBLE
        } else tvLabel.visibility = View.GONE

        // hide label for small message
        if (messageStyle == MessageStyle.COMPACT) tvLabel.visibility = View.GONE
    }

    open fun setTitleAndLabel(title: CharSequence?, label: CharSequence?) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = title
        } else tvTitle.visibility = View.GONE


        if (!TextUtils.isEmpty(label)) {
            tvLabel.text = label
            tvLabel.visibility = View.VISIBLE
        } else tvLabel.visibility = View.GONE

        // hide label for small message
        if (messageStyle == MessageStyle.COMPACT) tvLabel.visibility = View.GONE
    }

    /**
     * Null leaves the icon and the background unchanged. Otherwise both theme attributes are
     * resolved through Ob1CoreUIUtils against this view's context.
     */
    fun setStatus(status: MessageStatus?) {
        if (status != null) {
            ivIcon.setImageResource(Ob1CoreUIUtils.getRessourceValue(context, status.getResourceAttr()))
            llMain.setBackgroundColor(
                Ob1CoreUIUtils.getRessourceColor(
                    context,
                    status.getColorAttr()
                )
            )
        }
    }

    /**
     * With an action shown, the label loses its bottom padding. Without one, the action is hidden
     * and the label gets a bottom padding from getDimensionValuePixelSize with 21.
     */
    fun setAction(action: CharSequence?) {
        if (!TextUtils.isEmpty(action)) {
            btAction.text = action
            btAction.visibility = View.VISIBLE
            tvLabel.setPadding(0, 0, 0, 0)
        } else {
            btAction.visibility = View.GONE
            tvLabel.setPadding(0, 0, 0, Ob1CoreUIUtils.getDimensionValuePixelSize(context, 21))
        }
    }

    /**
     * Takes a resolved colour int, not a resource id, and replaces any background set by
     * setStatus; whichever is called last wins.
     */
    fun setMessageBackgroundColor(@ColorInt colorId: Int) = llMain.setBackgroundColor(colorId)
}
