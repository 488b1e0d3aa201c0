/*
 * Expandable message variant with the same upload item background and optional ocmv_drawable icon,
 * both read from the Ob1ComplementaryMessageView attributes. Unlike the plain variant, it tints
 * the expandable action's icons with the main color whatever the style is. It also tints them
 * again after every expand icon change.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

class Ob1ComplementaryMessageViewExpandable(context: Context, attrs: AttributeSet) : Ob1MessageViewExpandable(context, attrs) {

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Ob1ComplementaryMessageView)
        llMain.setBackgroundColor(
            Ob1CoreUIUtils.getRessourceColor(
                context,
                R.attr.private_ob1_upload_item_background_color
            )
        )

        if (typedArray.hasValue(R.styleable.Ob1ComplementaryMessageView_ocmv_drawable)) {
            setImage(typedArray.getDrawable(R.styleable.Ob1ComplementaryMessageView_ocmv_drawable))
        }

        setLinkButtonColor()

        typedArray.recycle()
    }

    fun setImage(drawable: Drawable?){
        ivIcon.setImageDrawable(drawable)
    }

    /**
     * The parent updates the action for the new state first, so tinting afterwards puts whatever
     * icons it set into the main color.
     */
    override fun setExpandIcon(isCollapsed: Boolean) {
        super.setExpandIcon(isCollapsed)
        setLinkButtonColor()
    }

    private fun setLinkButtonColor() {
        // Inside apply the receiver is the action view, so the qualified this takes the color from
        // this view's context rather than the action's.
        expandableAction.apply {
            compoundDrawables.filterNotNull().forEach {
                it.colorFilter = PorterDuffColorFilter(
                    Ob1CoreUIUtils.getRessourceColor(this@Ob1ComplementaryMessageViewExpandable.context, R.attr.ob1_color_main1),
                    PorterDuff.Mode.SRC_IN
                )
            }
        }
    }
}
