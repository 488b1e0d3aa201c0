/*
 * Holds one checkable entry tied to a dish, with isChecked its only mutable field, and nullable
 * quantity and unit given non-null defaults.
 */
package com.draladex.app.mealplanner.model

import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.mealplanner.DishBean

data class IngredientToList(
    val metaId: MetaId,
    var isChecked: Boolean,
    val isaDish: Boolean,
    val name: String,
    val quantity: Int? = 0,
    val unit: String? = "",
    val dateClean: String,
    val typeClean: String,
    val dish: DishBean
)
