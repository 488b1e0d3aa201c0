/*
 * On a tie from the wrapped comparator, puts first the recipes whose cleaned title holds the
 * search term with a space on each side.
 */
package com.draladex.app.mealplanner.adddish

import com.draladex.app.mealplanner.mealbox.SearchMealActivity
import java.util.Comparator
import kotlin.comparisons.compareValues

class TitleWordMatchComparator(
    val previous: Comparator<SearchMealActivity.SearchFriendlyRecipe>,
    val toSearch: String
) : Comparator<SearchMealActivity.SearchFriendlyRecipe> {
    /**
     * Both spaces are needed: for "rice", "fried rice bowl" matches but "fried rice" does not.
     */
    override fun compare(o1: SearchMealActivity.SearchFriendlyRecipe, o2: SearchMealActivity.SearchFriendlyRecipe) =
        previous.compare(o1, o2)
            .takeIf { it != 0 }
            // if same, order by containing a separate word
            ?: compareValues(
                o2.cleanTitle.contains(" $toSearch "),
                o1.cleanTitle.contains(" $toSearch ")
            )
}
