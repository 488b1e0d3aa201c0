/*
 * Ends the comparator chain: ties from the wrapped comparator are settled by ascending cleaned
 * title.
 */
package com.draladex.app.mealplanner.adddish

import com.draladex.app.mealplanner.mealbox.SearchMealActivity
import java.util.Comparator
import kotlin.comparisons.compareValues

class TitleThenByComparator(val previous: Comparator<SearchMealActivity.SearchFriendlyRecipe>) :
    Comparator<SearchMealActivity.SearchFriendlyRecipe> {
    /**
     * Strings compare by their natural order, so "apple" sorts before "banana" and a title sorts
     * before any longer title it begins.
     */
    override fun compare(o1: SearchMealActivity.SearchFriendlyRecipe, o2: SearchMealActivity.SearchFriendlyRecipe) =
        previous.compare(o1, o2)
            .takeIf { it != 0 }
                // if same, order by title alpha
            ?: compareValues(
                o1.cleanTitle,
                o2.cleanTitle
            )
}
