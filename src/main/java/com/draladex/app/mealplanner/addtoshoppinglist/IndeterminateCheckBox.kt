package com.draladex.app.mealplanner.addtoshoppinglist

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

/**
 * The check box of a dish group in the shopping list: checked, unchecked, or indeterminate (some of
 * the dish's ingredients checked), which shows the checked box faded.
 */
class IndeterminateCheckBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatCheckBox(context, attrs) {

    fun setChecked(checked: Boolean, indeterminate: Boolean) {
        isChecked = checked
        buttonDrawable?.alpha = if (indeterminate) 128 else 255
    }
}
