/*
 * A scrollable TabLayout with fixed styling. The selected-tab indicator has the height given by
 * Ob1CoreUIUtils.getDimensionValuePixelSize(context, 5) and spans only the tab content, and both
 * sides get ob1_dimen_5 of horizontal padding. Only the XML constructor also reads darkStyle to
 * choose dark or light colours; instances created in code keep TabLayout's default colours.
 */
package com.orange.ob1.ui

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

class Ob1PageMenuTabLayout : TabLayout {

    constructor(context: Context) : super(context) {
        setSelectedTabIndicatorHeight(Ob1CoreUIUtils.getDimensionValuePixelSize(context, 5))
        setTabMode(MODE_SCROLLABLE)
        setTabIndicatorFullWidth(false)
        setPadding(resources.getDimension(R.dimen.ob1_dimen_5).toInt(), 0, resources.getDimension(R.dimen.ob1_dimen_5).toInt(), 0)
    }

    /**
     * Repeats the base setup of the one-argument constructor, so any change to that setup must be
     * made in both.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setSelectedTabIndicatorHeight(Ob1CoreUIUtils.getDimensionValuePixelSize(context, 5))
        setTabMode(MODE_SCROLLABLE)
        setTabIndicatorFullWidth(false)
        setPadding(resources.getDimension(R.dimen.ob1_dimen_5).toInt(), 0, resources.getDimension(R.dimen.ob1_dimen_5).toInt(), 0)

        val styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.Ob1PageMenuTabLayout)
        // When darkStyle is absent it counts as true, giving white text on black; otherwise the
        // text is black on white. The selected tab uses ob1_color_main1 in both cases.
        if (styledAttributes.getBoolean(R.styleable.Ob1PageMenuTabLayout_darkStyle, true)) {
            setTabTextColors(resources.getColor(R.color.white), Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_color_main1))
            setBackgroundColor(resources.getColor(R.color.black))
        } else {
            setTabTextColors(resources.getColor(R.color.black), Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_color_main1))
            setBackgroundColor(resources.getColor(R.color.white))
        }
        styledAttributes.recycle()
    }

}
