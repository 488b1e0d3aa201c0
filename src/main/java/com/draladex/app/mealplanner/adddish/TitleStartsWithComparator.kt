/*
 * Orders recipes whose cleaned title starts with the search term first; it is the highest-priority
 * comparator in the search sort chain.
 */
package com.draladex.app.mealplanner.adddish

import com.draladex.app.mealplanner.mealbox.SearchMealActivity
import java.util.Comparator
import kotlin.comparisons.compareValues

class TitleStartsWithComparator(val toSearch: String) : Comparator<SearchMealActivity.SearchFriendlyRecipe> {
    override fun compare(o1: SearchMealActivity.SearchFriendlyRecipe, o2: SearchMealActivity.SearchFriendlyRecipe) =
        compareValues(o2.cleanTitle.startsWith(toSearch), o1.cleanTitle.startsWith(toSearch))
}
