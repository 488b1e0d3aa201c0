package com.draladex.dataextensions

import com.draladex.R
import com.dranero.fiz.api.mealplanner.RecipeExternalBean

/**
 * Retrieves the **external** provider for [RecipeExternalBean]
 * @return the provider's name string resource if known or null
 */
fun RecipeExternalBean.getProviderName(): Int? {
    // Matches on a substring of metaId's string form; unknown providers give null.
    val host = metaId.toString()
    if (host.contains("tendancecuisine")) {
        return R.string.tendance_cuisine
    }
    return null
}
