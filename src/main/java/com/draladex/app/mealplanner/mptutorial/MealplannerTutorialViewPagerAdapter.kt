package com.draladex.app.mealplanner.mptutorial

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The tutorial's pages, one [FragmentMPTutorial] per [FragmentMPTutorial.Pages] entry; each page's
 * button calls [onGo].
 */
class MealplannerTutorialViewPagerAdapter(fm: FragmentManager, private val onGo: () -> Unit) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = FragmentMPTutorial.Pages.values().size

    override fun getItem(position: Int): Fragment = FragmentMPTutorial.newInstance(position, onGo)

    // A page the system restored (after a rotation) was not made by getItem, so it gets onGo here.
    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        (super.instantiateItem(container, position) as FragmentMPTutorial).also { it.onGo = onGo }
}
