package com.orange.ob1.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/**
 * The ob1 switch: a checkable switch whose thumb can carry an on and an off label.
 */
class Ob1Switch : SwitchCompat {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /** The label shown while on; empty shows none. */
    fun setLabelOn(label: String) {
        textOn = label
        showText = !textOn.isNullOrEmpty() || !textOff.isNullOrEmpty()
    }

    /** The label shown while off; empty shows none. */
    fun setLabelOff(label: String) {
        textOff = label
        showText = !textOn.isNullOrEmpty() || !textOff.isNullOrEmpty()
    }
}
