/*
 * Shows external recipes in two views: entries whose display sections include ROLLING go to a
 * horizontal carousel in which neighbouring pages peek in, and all other entries go to a
 * two-column grid. onViewCreated sets up both views and wires their adapters to the host
 * callbacks. onLoadData then reads callbacks.externalRecipeList, snapshots what each adapter
 * currently holds, computes the new split and calls notifyDataLoaded. onDataLoaded puts the
 * prepared lists into the adapters and dispatches DiffUtil updates against the snapshots. A click
 * in either view passes the loaded recipe to the callbacks, or the external bean when there is
 * none, and the carousel page last selected is copied to savedPosition on each pause.
 */
package com.draladex.app.mealplanner.mealbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.draladex.R
import com.draladex.app.common.data.DataFragment
import com.draladex.app.mealplanner.categories.MealPlannerCategory
import com.draladex.backend.cache.CacheControl
import com.draladex.databinding.FragmentRecipepageAllBinding
import com.draladex.util.ui.ItemEqualSpacer
import com.draladex.view.extensions.dpToPx
import com.dranero.fiz.api.mealplanner.RecipeExternalDisplaySectionEnum
import java.util.ArrayList

class FragmentDishRecyclerCarouselGrid : DataFragment<MealBoxRecyclerActions>() {

    lateinit var mBinding: FragmentRecipepageAllBinding

    private lateinit var adapterBotom: RecipeGridAdapter
    private lateinit var photoAdapter: RecipeCarouselAdapter
    /**
     * Index of the carousel page last reported by onPageSelected; it starts at 0.
     */
    var currentItem = 0
    /**
     * Set from currentItem in every onPause.
     */
    var savedPosition = 0

    /**
     * Snapshots taken in onLoadData serve as the old side of each diff in onDataLoaded, while the
     * new lists hold the filtered results waiting to be applied.
     */
    private var oldCarouselItems: List<MappedExternalRecipeBean> = ArrayList()
    private var newCarouselItems: List<MappedExternalRecipeBean> = ArrayList()

    private var newBottomItems: List<MappedExternalRecipeBean> = ArrayList()
    private var oldBottomItems: List<MappedExternalRecipeBean> = ArrayList()

    private var externalRecipeList: List<MappedExternalRecipeBean> = ArrayList()

    companion object {
        private const val ARG_CATEGORY = "category"
        private const val REQUEST_SEE_RECIPE = 900
        // Stores the category as a Serializable argument under ARG_CATEGORY.
        fun newInstance(category: MealPlannerCategory): FragmentDishRecyclerCarouselGrid {
            val args = Bundle()
            args.putSerializable(ARG_CATEGORY, category)
            val fragment = FragmentDishRecyclerCarouselGrid()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = FragmentRecipepageAllBinding.inflate(LayoutInflater.from(context), container, false)
        return mBinding.root
    }

    override fun onPause() {
        super.onPause()
        savedPosition = currentItem
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        mBinding.carouselTitle.text = getString(R.string.recipes_of_the_week)
        mBinding.listTitle.text = getString(R.string.more_inspiration)
        mBinding.btnSeeAll.visibility = View.GONE
        // Adds 16dp gaps between grid cells, or 0 when the fragment has no activity.
        val itemSpacing = activity?.dpToPx(16)?.toInt() ?: 0
        mBinding.recycler.addItemDecoration(ItemEqualSpacer(itemSpacing))
        mBinding.recycler.layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
        mBinding.photoIndicator.visibility = View.GONE

        val itemSpaceSep: Float = activity?.dpToPx(0) ?: 0f
        val peakPadding: Float = activity?.dpToPx(26) ?: 0f

        mBinding.coverPager.apply {
            // Lets shifted neighbouring pages draw outside the pager's padding and bounds instead
            // of being clipped.
            clipToPadding = false
            clipChildren = false
            // Keeps up to three pages on each side laid out, so the pages the transformer pulls
            // inward exist to be drawn.
            offscreenPageLimit = 3
            // Shifts pages so that the neighbouring ones peek in at the edges
            mBinding.coverPager.setPageTransformer { page: View, position: Float ->
                val viewPager = page.parent.parent as ViewPager2
                // position is the page's distance from the current page, counted in pages. With
                // peakPadding at 26dp and no separator, a page at position 1 moves by minus 52dp
                // towards the centre, so its edge shows, while the current page at 0 does not
                // move.
                val offset = position * -(2 * peakPadding + itemSpaceSep)
                if (viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                    // In right-to-left layouts the pages run the other way, so the shift is
                    // mirrored.
                    if (ViewCompat.getLayoutDirection(viewPager) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        page.translationX = -offset
                    } else {
                        page.translationX = offset
                    }
                } else {
                    page.translationY = offset
                }
            }
        }

        // An add click passes the loaded recipe, or the external bean when there is none; without
        // isAddDish, both adapters receive null instead of a handler.
        val clickAdd: ((MappedExternalRecipeBean) -> Unit)? = if (callbacks.isAddDish) {
            { callbacks.onSeeRecipeClick(it.recipeBean ?: it.externalBean) }
        } else {
            null
        }
        adapterBotom = RecipeGridAdapter(
            clickAdd,
            { callbacks.onMealClick(it.recipeBean ?: it.externalBean) })
        mBinding.recycler.adapter = adapterBotom
        photoAdapter = RecipeCarouselAdapter(
            false,
            clickAdd,
            { callbacks.onMealClick(it.recipeBean ?: it.externalBean) }
        )
        mBinding.coverPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentItem = position
                super.onPageSelected(position)
            }
        })
        // Lets the indicator follow the inserts and removals that DiffUtil dispatches to the
        // carousel.
        photoAdapter.registerAdapterDataObserver(mBinding.photoIndicator.adapterDataObserver)
        mBinding.coverPager.adapter = photoAdapter
        mBinding.photoIndicator.setViewPager(mBinding.coverPager)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onLoadData(cacheControl: CacheControl) {
        externalRecipeList = callbacks.externalRecipeList
        // Each adapter's old list is read before the new lists are computed, so onDataLoaded can
        // diff against what is currently shown.
        oldBottomItems = adapterBotom.items
        adapterBotom.items = externalRecipeList
        // The split depends on ROLLING alone: an entry that carries it goes only to the carousel,
        // and every other entry goes only to the grid.
        newBottomItems =
            externalRecipeList.filter { !it.externalBean.displaySectionList.contains(RecipeExternalDisplaySectionEnum.ROLLING) }

        oldCarouselItems = photoAdapter.items
        newCarouselItems =
            externalRecipeList.filter { it.externalBean.displaySectionList.contains(RecipeExternalDisplaySectionEnum.ROLLING) }
        notifyDataLoaded()
    }

    override fun onDataLoaded() {
        adapterBotom.items = newBottomItems
        // The constructor takes the new list first, so the adapter's freshly set items come before
        // the old snapshot; the items are set before dispatching, so the item count matches the
        // updates.
        MappedRecipeListDiffCallBack(adapterBotom.items, oldBottomItems).also { diffCallback ->
            DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(adapterBotom)
        }
        photoAdapter.items = newCarouselItems
        MappedRecipeListDiffCallBack(photoAdapter.items, oldCarouselItems).also { diffCallback ->
            DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(photoAdapter)
        }
    }
}
