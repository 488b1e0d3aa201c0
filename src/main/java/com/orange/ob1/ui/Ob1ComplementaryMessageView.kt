/*
 * Message view variant with its own colors: while it is built, it fills the inherited main
 * container with the upload item background color. It tints the action button's icons with the
 * main color, but only in COMPACT style, and shows an icon given by the ocmv_drawable attribute.
 * setImage can swap that icon at any later time.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

class Ob1ComplementaryMessageView(context: Context, attrs: AttributeSet) : Ob1MessageView(context, attrs) {

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Ob1ComplementaryMessageView)
        llMain.setBackgroundColor(
            Ob1CoreUIUtils.getRessourceColor(
                context,
                R.attr.private_ob1_upload_item_background_color
            )
        )

        // SRC_IN keeps each icon's shape and alpha but replaces its colors with the main color;
        // compound drawable slots with nothing in them are null and get skipped.
        if (messageStyle == MessageStyle.COMPACT) {
            findViewById<Ob1LinkButton>(R.id.ob1_message_view_bt_action).apply {
                compoundDrawables.filterNotNull().forEach {
                    it.colorFilter = PorterDuffColorFilter(
                        Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_color_main1),
                        PorterDuff.Mode.SRC_IN
                    )
                }
            }
        }

        if (typedArray.hasValue(R.styleable.Ob1ComplementaryMessageView_ocmv_drawable)) {
            setImage(typedArray.getDrawable(R.styleable.Ob1ComplementaryMessageView_ocmv_drawable))
        }
        // Recycled only after the drawable has been read, since the array must not be used once
        // recycled.
        typedArray.recycle()
    }

    fun setImage(drawable: Drawable?){
        ivIcon.setImageDrawable(drawable)
    }

}
