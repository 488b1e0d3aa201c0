/*
 * Feedback block showing a status icon on a tinted band, a title, a description, a second title
 * and description, and two buttons that callers set up. XML attributes can give the first title,
 * the first description and the status. Code can change them later through setStatus and the
 * message setters; the first pair of setters fall back to generic error texts when given empty
 * input. The second title and description are made visible only when given non-empty text, and
 * this class never hides them again.
 */
package com.orange.ob1.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.AttrRes

import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

import java.io.Serializable

class Ob1FeedbackView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    /**
     * Each status maps to a theme attribute for its large icon and another for its band color.
     * Declaration order matters, because the ofv_status integer is used as the index into
     * values().
     */
    enum class FeedbackStatus : Serializable {
        SUCCESS {
            override fun getResourceAttr(): Int {
                return R.attr.ob1_ico_xl_global_success
            }

            override fun getColorAttr(): Int {
                return R.attr.ob1_color_functional_success_10
            }
        },
        WARNING {
            override fun getResourceAttr(): Int {
                return R.attr.ob1_ico_xl_global_warning
            }

            override fun getColorAttr(): Int {
                return R.attr.ob1_color_functional_warning_10
            }
        },
        ERROR {
            override fun getResourceAttr(): Int {
                return R.attr.ob1_ico_xl_global_error
            }

            override fun getColorAttr(): Int {
                return R.attr.ob1_color_functional_error_10
            }
        },
        INFO {
            override fun getResourceAttr(): Int {
                return R.attr.ob1_ico_xl_global_info
            }

            override fun getColorAttr(): Int {
                return R.attr.ob1_color_functional_info_10
            }
        };

        @AttrRes
        abstract fun getResourceAttr(): Int

        @AttrRes
        abstract fun getColorAttr(): Int

    }

    val ivStatus: ImageView
    val tvTitle: TextView
    val tvSimpleDescription: TextView
    val tvTitle2: TextView
    val tvSimpleDescription2: TextView
    val btMain: Button
    val btDefault: Button
    val llBack: LinearLayout

    init {
        LayoutInflater.from(context).inflate(R.layout.ob1_feedback_view, this)

        ivStatus = findViewById(R.id.ob1_feedback_view_iv_status)
        tvTitle = findViewById(R.id.ob1_feedback_view_tv_title)
        tvSimpleDescription = findViewById(R.id.ob1_feedback_view_tv_simpleDescription)
        tvTitle2 = findViewById(R.id.ob1_feedback_view_tv_title2)
        tvSimpleDescription2 = findViewById(R.id.ob1_feedback_view_tv_simpleDescription2)
        btMain = findViewById(R.id.ob1_feedback_view_bt_mainAction)
        btDefault = findViewById(R.id.ob1_feedback_view_bt_defaultAction)
        // The status band whose background setStatus recolors.
        llBack = findViewById(R.id.ob1_feedback_view_ll_status)

        context.obtainStyledAttributes(attrs, R.styleable.Ob1FeedbackView).apply {
            val title = getString(R.styleable.Ob1FeedbackView_ofv_title)
            val description = getString(R.styleable.Ob1FeedbackView_ofv_description)
            // Empty or missing attribute values leave the layout's own text in place.
            if (!TextUtils.isEmpty(title)) {
                tvTitle.text = title
            }
            if (!TextUtils.isEmpty(description)) {
                tvSimpleDescription.text = description
            }
            if (hasValue(R.styleable.Ob1FeedbackView_ofv_status)) {
                // The integer is taken as the enum ordinal, so 0 gives SUCCESS and 2 gives ERROR.
                val index = getInt(R.styleable.Ob1FeedbackView_ofv_status, 0)
                setStatus(FeedbackStatus.values()[index])
            }
            recycle()
        }
    }

    /**
     * Null hides the icon but leaves the band's last background color as it was. A status has its
     * icon attribute turned into a drawable resource and its color attribute turned into a color,
     * both against this view's context.
     */
    fun setStatus(status: FeedbackStatus?) {
        if (status != null) {
            ivStatus.visibility = View.VISIBLE
            ivStatus.setImageResource(Ob1CoreUIUtils.getRessourceValue(context, status.getResourceAttr()))
            llBack.setBackgroundColor(Ob1CoreUIUtils.getRessourceColor(context, status.getColorAttr()))
        } else {
            ivStatus.visibility = View.GONE
        }
    }

    /**
     * Null or an empty string shows the generic error title instead.
     */
    fun setTitleOrGenericMessage(message: String?) {
        if (!TextUtils.isEmpty(message)) {
            tvTitle.text = message
        } else {
            tvTitle.setText(R.string.ob1_generic_error_title)
        }
    }

    /**
     * Null or an empty string shows the generic error text instead.
     */
    fun setDescriptionOrGenericMessage(message: String?) {
        if (!TextUtils.isEmpty(message)) {
            tvSimpleDescription.text = message
        } else {
            tvSimpleDescription.setText(R.string.ob1_generic_error)
        }
    }

    /**
     * Unlike the first title, empty input does nothing here: it sets no generic text and does not
     * change visibility.
     */
    fun setTitleOrGenericMessage2(message: String?) {
        if (!TextUtils.isEmpty(message)) {
            tvTitle2.text = message
            tvTitle2.visibility = View.VISIBLE
        }
    }

    fun setDescriptionOrGenericMessage2(message: String?) {
        if (!TextUtils.isEmpty(message)) {
            tvSimpleDescription2.text = message
            tvSimpleDescription2.visibility = View.VISIBLE
        }
    }

}
