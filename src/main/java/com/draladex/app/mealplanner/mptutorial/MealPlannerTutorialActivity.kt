/*
 * Shows the meal planner tutorial in a view pager whose adapter gets a callback that either moves
 * to the next page or finishes the activity.
 */
package com.draladex.app.mealplanner.mptutorial

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.databinding.ActivityMealplannerTutorialBinding

/**
 * Meal planner tutorial.
 */
class MealPlannerTutorialActivity : BaseActivity() {

    private lateinit var mBinding: ActivityMealplannerTutorialBinding

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(thiz, R.layout.activity_mealplanner_tutorial)
        mBinding.viewPager.setPagingEnabled(true)
        mBinding.viewPager.adapter=MealplannerTutorialViewPagerAdapter(supportFragmentManager) {
            // Index 3 is the last Pages entry in FragmentMPTutorial, so its button closes the
            // tutorial rather than advancing.
            if (mBinding.viewPager.currentItem == 3) finish() else mBinding.viewPager.currentItem++
        }

    }
}
