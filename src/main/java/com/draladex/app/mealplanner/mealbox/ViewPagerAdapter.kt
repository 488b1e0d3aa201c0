/*
 * Supplies one pager page per meal-planner category and picks the fragment kind from the
 * category's display mode. Because every fragment reports POSITION_NONE, a data-set change makes
 * the pager rebuild all its pages instead of keeping the old ones.
 */
package com.draladex.app.mealplanner.mealbox

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.draladex.app.mealplanner.categories.CategoryDisplayMode
import com.draladex.app.mealplanner.categories.MealPlannerCategory

class ViewPagerAdapter(
    fm: FragmentManager,
    private var categList: ArrayList<MealPlannerCategory> = ArrayList(),
    private val isAddDish: Boolean
) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Return the Fragment associated with a specified position.
     */
    override fun getItem(position: Int): Fragment {
        // A null categoryEnum or display mode falls through to the else branch, so such a category
        // gets the plain FragmentDishRecycler.
        return when (categList[position].categoryEnum?.displayMode) {
            CategoryDisplayMode.MODE_CAROUSEL_NORMAL -> FragmentDishRecyclerAll.newInstance(
                categList[position]
            )
            CategoryDisplayMode.MODE_CAROUSEL_GRID -> FragmentDishRecyclerCarouselGrid.newInstance(
                categList[position]
            )
            else -> FragmentDishRecycler.newInstance(categList[position])
        }
    }

    /**
     * Return the number of views available.
     */
    override fun getCount(): Int {
        return categList.size
    }

    override fun getItemPosition(fragment: Any): Int {
        return POSITION_NONE
    }
}
