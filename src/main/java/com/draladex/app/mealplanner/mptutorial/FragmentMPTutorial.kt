/*
 * Builds one page of the meal planner tutorial from a position stored in its arguments. The
 * position picks a Pages entry whose title, description and image fill the binding, and the button
 * label changes on the page at index 3. newInstance sets the arguments and the onGo callback,
 * which the button calls when pressed.
 */
package com.draladex.app.mealplanner.mptutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.draladex.R
import com.draladex.databinding.FragmentMealplannerTutorialPageBinding

/**
 * Page for meal planner tutorial.
 */
class FragmentMPTutorial : Fragment() {

    /**
     * Enum of view pager item.
     */
    enum class Pages(@StringRes val title: Int, @StringRes val desc: Int, @DrawableRes val image: Int) {
        /**
         * Declaration order, not the number in each resource name, sets the page index: SHOPPING
         * uses the _2 strings but sits at index 3.
         */
        WEEK(R.string.mealplanner_tutorial_title_1, R.string.mealplanner_tutorial_description_1,
            R.drawable.mealplanner_tutorial_image_week),
        MEALBOX(R.string.mealplanner_tutorial_title_3, R.string.mealplanner_tutorial_description_3,
            R.drawable.mealplanner_tutorial_image_mealbox),
        FAVORITES(R.string.mealplanner_tutorial_title_4, R.string.mealplanner_tutorial_description_4,
            R.drawable.mealplanner_tutorial_image_recipe),
        SHOPPING(R.string.mealplanner_tutorial_title_2, R.string.mealplanner_tutorial_description_2,
            R.drawable.mealplanner_tutorial_image_shopping)
    }

    // View binding.
    lateinit var mBinding: FragmentMealplannerTutorialPageBinding

    /**
     * Assigned only by newInstance; a click before it is set is ignored.
     */
    lateinit var onGo: () -> Unit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = FragmentMealplannerTutorialPageBinding.inflate(LayoutInflater.from(context), container, false)
        // Missing arguments fall back to page 0, and a position outside 0..3 makes the
        // Pages.values() lookups below throw.
        val position = arguments?.getInt(ARG_POSITION) ?: 0
        mBinding.position = position
        mBinding.title = getString(Pages.values()[position].title)
        mBinding.description = getString(Pages.values()[position].desc)
        // Index 3 is SHOPPING, the last entry, so only that page shows the discover label instead
        // of next.
        mBinding.btnNext.text = getString(if (position == 3) R.string.discover_mealplanner else R.string.common_next)
        mBinding.imageView6.setImageResource(Pages.values()[position].image)
        mBinding.btnNext.setOnClickListener { if (::onGo.isInitialized) onGo() }
        return mBinding.root
    }

    companion object {
        private const val ARG_POSITION = "position"

        /**
         * The position goes into the arguments bundle, while onGo is set only on this new
         * instance.
         */
        fun newInstance(position: Int, onGo: () -> Unit): FragmentMPTutorial {
            val args = Bundle()
            args.putInt(ARG_POSITION, position)

            return FragmentMPTutorial().apply {
                this.onGo = onGo
                arguments = args
            }
        }
    }
}
