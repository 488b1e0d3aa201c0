/*
 * Shows a text view drawn as a capsule, whose background and text color come from theme attributes
 * chosen by a status. The XML constructor applies text, fixed padding, a bold text appearance on
 * API 23+ and an optional status. setStatus resolves the attributes through Ob1CoreUIUtils.
 */
package com.orange.ob1.ui

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils
import java.io.Serializable

class Ob1CapsuleTextView : AppCompatTextView {


    /**
     * Each status holds theme attribute ids, not resources: one for the background and one for the
     * text color. SUCCESS and ERROR share the active text color, while INACTIVE uses the inactive
     * one.
     */
    enum class CapsuleStatus : Serializable {
        SUCCESS {
            override val resourceAttr: Int
                get() = R.attr.ob1_capsule_background_success

            override val textColorAttr: Int
                get() = R.attr.private_ob1_capsule_active_color_text

        },
        ERROR {
            override val resourceAttr: Int
                get() = R.attr.ob1_capsule_background_error

            override val textColorAttr: Int
                get() = R.attr.private_ob1_capsule_active_color_text
        },
        INACTIVE {
            override val resourceAttr: Int
                get() = R.attr.ob1_capsule_background_inactive

            override val textColorAttr: Int
                get() = R.attr.private_ob1_capsule_inactive_color_text
        };

        abstract val resourceAttr: Int

        abstract val textColorAttr: Int


    }

    /**
     * Built in code, the view gets no padding, text appearance or status until setStatus or other
     * setters are called.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.Ob1CapsuleTextView)

        if (typedArray.hasValue(R.styleable.Ob1CapsuleTextView_android_text)) {
            setText(typedArray.getText(R.styleable.Ob1CapsuleTextView_android_text))
        }

        // Horizontal padding is 15 on both sides, with 5 at the top and 7 at the bottom, each
        // converted by getDimensionValuePixelSize.
        setPadding(
            Ob1CoreUIUtils.getDimensionValuePixelSize(context, 15),
            Ob1CoreUIUtils.getDimensionValuePixelSize(context, 5),
            Ob1CoreUIUtils.getDimensionValuePixelSize(context, 15),
            Ob1CoreUIUtils.getDimensionValuePixelSize(context, 7)
        )

        // setTextAppearance(int) is only available from API 23
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below API 23 the text keeps its default appearance.
            setTextAppearance(R.style.textstyle_oBodyBold)
        }

        if (typedArray.hasValue(R.styleable.Ob1CapsuleTextView_oct_status)) {
            // The XML value is used as an index into values(): 0 is SUCCESS, 1 is ERROR and 2 is
            // INACTIVE. Any other value throws ArrayIndexOutOfBoundsException.
            val ordinal = typedArray.getInt(R.styleable.Ob1CapsuleTextView_oct_status, 0)
            setStatus(CapsuleStatus.values()[ordinal])
        }

        typedArray.recycle()
    }

    fun setStatus(status: CapsuleStatus?) {
        // A null status changes nothing, so the previous background and text color remain.
        status?.let {
            val ctx = context

            // Set background resource
            val background = Ob1CoreUIUtils.getRessourceValue(ctx, it.resourceAttr)
            setBackgroundResource(background)

            // Set text color
            val color = Ob1CoreUIUtils.getRessourceColor(ctx, it.textColorAttr)
            setTextColor(color)
        }
    }

}
