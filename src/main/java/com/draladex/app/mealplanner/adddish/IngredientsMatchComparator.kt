/*
 * Breaks ties left by the wrapped comparator by putting recipes whose cleaned ingredients contain
 * the search term first.
 */
package com.draladex.app.mealplanner.adddish

import com.draladex.app.mealplanner.mealbox.SearchMealActivity
import java.util.Comparator
import kotlin.comparisons.compareValues

class IngredientsMatchComparator(
    val previous: Comparator<SearchMealActivity.SearchFriendlyRecipe>,
    val toSearch: String
) : Comparator<SearchMealActivity.SearchFriendlyRecipe> {
    /**
     * The arguments are swapped, so a match ranks earlier: o1 matching and o2 not gives
     * compareValues(false, true), which is negative.
     */
    override fun compare(o1: SearchMealActivity.SearchFriendlyRecipe, o2: SearchMealActivity.SearchFriendlyRecipe) =
        previous.compare(o1, o2)
            .takeIf { it != 0 }
            // if same, order by ingredient matching
            ?: compareValues(
                o2.cleanIngredients.contains(toSearch),
                o1.cleanIngredients.contains(toSearch)
            )
}
