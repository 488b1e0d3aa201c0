package com.draladex.app.mealplanner.recipe

import com.dranero.fiz.api.account.IExtendedFamily

/**
 * What the circle chooser sheet ([CircleChooserBottomSheet], [CircleChooserListAdapter]) reports to its host.
 */
interface OnCircleChooserEvents {

    /** The "share options" row: the standard share of the recipe link. */
    fun onStandardShare()

    /** A circle was picked to copy the recipe into. */
    fun onFamilySelected(family: IExtendedFamily)
}
