/*
 * Shows one meal-planning tab with two parts, a carousel of external recipes marked ROLLING and a
 * vertical list of the host's recipes, both taken from the callbacks. The category comes from the
 * fragment arguments that newInstance sets and that onCreate reads. onLoadData saves each
 * adapter's current contents, swaps in the new lists and calls notifyDataLoaded. onDataLoaded
 * compares those saved lists with the new ones, so each adapter gets item-level updates instead of
 * a full rebind, and it smooth-scrolls the list to the first added recipe. The header, list title
 * and empty screen are shown or hidden again after every load.
 */
package com.draladex.app.mealplanner.mealbox

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.OrangeEvent
import com.draladex.app.common.data.DataFragment
import com.draladex.app.common.data.LoadDataControl
import com.draladex.app.mealplanner.categories.CategoryEnum
import com.draladex.app.mealplanner.categories.MealPlannerCategory
import com.draladex.backend.cache.CacheControl
import com.draladex.databinding.FragmentRecipepageAllBinding
import com.dranero.fiz.api.mealplanner.RecipeExternalDisplaySectionEnum

class FragmentDishRecyclerAll : DataFragment<MealBoxRecyclerActions>() {
    /**
     * The list adapter's items as they were just before the last reload; when it is empty,
     * onDataLoaded skips diffing and rebinds everything.
     */
    private var oldrecipelistbottom: ArrayList<MealBoxListViewModel> = ArrayList()
    private var oldItems: List<MappedExternalRecipeBean> = ArrayList()
    /**
     * The external recipes marked ROLLING; besides filling the carousel, this list decides whether
     * the header shows and whether tapping the title navigates.
     */
    private var newExternalItems: List<MappedExternalRecipeBean> = ArrayList()
    private var externalRecipeList: List<MappedExternalRecipeBean> = ArrayList()
    private lateinit var category: MealPlannerCategory

    private lateinit var adaptBottom: MealBoxListAdapter
    private lateinit var photoAdapter: RecipeCarouselAdapter
    lateinit var mBinding: FragmentRecipepageAllBinding

    companion object {
        private const val ARG_CATEGORY = "category"

        /**
         * Create a new instance
         */
        fun newInstance(category: MealPlannerCategory): FragmentDishRecyclerAll {
            val arg = Bundle()
            arg.putSerializable(ARG_CATEGORY, category)
            val fragmentDishRecyclerAll = FragmentDishRecyclerAll()
            fragmentDishRecyclerAll.arguments = arg

            return fragmentDishRecyclerAll
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The non-null cast throws if the argument is missing, so the fragment has to be built
        // through newInstance.
        category = arguments?.getSerializable(ARG_CATEGORY) as MealPlannerCategory
    }

    override fun getLoadDataControl(): LoadDataControl {
        return LoadDataControl.ON_CREATE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentRecipepageAllBinding.inflate(LayoutInflater.from(context), container, false)
        return mBinding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (callbacks.isAddDish()) {
            mBinding.headerView.visibility = View.GONE
        }
        mBinding.titleBar.setOnClickListener {
            // The first external category in the host's list; with no such category, or with an
            // empty carousel, the tap sends no navigation.
            val category = callbacks.categoryList.firstOrNull { it.external }
            if (category?.categoryEnum == CategoryEnum.TENDANCE_CUISINE) {
                AnalyticsHelperFactory.get().trackEvent(OrangeEvent(OrangeEvent.EventId.TAP_INSPIRATION_MORE))
            }
            if (category != null && newExternalItems.isNotEmpty()) {
                callbacks.goToCategory(category)
            }
        }

        with(mBinding.coverPager) {
            clipToPadding = false
            clipChildren = false
            // With clipping turned off above, keeping three pages built on each side lets the
            // neighbouring pages stay drawn next to the current one.
            offscreenPageLimit = 3
            photoAdapter = RecipeCarouselAdapter(true) {
                // The saved recipe when there is one, otherwise the external recipe.
                callbacks.onMealClick(it.recipeBean ?: it.externalBean)
            }

            mBinding.recycler.setHasFixedSize(true)
            // disable state-change animations
            stateListAnimator = null
            mBinding.recycler.layoutManager = LinearLayoutManager(this@FragmentDishRecyclerAll.context, LinearLayoutManager.VERTICAL, false)
            // Starts empty; onLoadData supplies the first real list.
            adaptBottom = MealBoxListAdapter(ArrayList()) {
                callbacks.onMealClick(it)
            }
            mBinding.recycler.adapter = adaptBottom
            adapter = photoAdapter

        }

        // The indicator listens for adapter changes, so its page count follows the carousel items
        // after each diff.
        photoAdapter.registerAdapterDataObserver(mBinding.photoIndicator.adapterDataObserver)
        mBinding.photoIndicator.setViewPager(mBinding.coverPager)

        // onLoadData reads photoAdapter and adaptBottom, which are lateinit and are only set
        // above, so super must run after they exist.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onLoadData(cacheControl: CacheControl?) {
        externalRecipeList = callbacks.externalRecipeList
        // Keep the references from before the swap below, because the adapters get new list
        // objects and the old contents are needed for the diff.
        oldrecipelistbottom = adaptBottom.itemList
        oldItems = photoAdapter.items
        newExternalItems =
            externalRecipeList.filter { it.externalBean.displaySectionList.contains(RecipeExternalDisplaySectionEnum.ROLLING) }
        // Both flags are the opposite of isAddDish, so in add-dish mode the two options they
        // control are off.
        val recipeList = callbacks.recipeList.map {
            MealBoxListViewModel(
                context, it, callbacks.extendedFamilyMembers, !callbacks.isAddDish(), !callbacks.isAddDish()
            )
        }
        photoAdapter.items = newExternalItems
        adaptBottom.itemList = ArrayList(recipeList)

        notifyDataLoaded()
    }


    override fun onDataLoaded() {
        //header should only exist if it contains items
        if (newExternalItems.isNotEmpty() && callbacks.isAddDish().not()) {
            mBinding.headerView.visibility = View.VISIBLE
        } else {
            mBinding.headerView.visibility = View.GONE
        }
        // This covers the first load, and also any load where the list was empty before, since
        // that has nothing to compare against.
        if (oldrecipelistbottom.isEmpty()) {
            adaptBottom.notifyDataSetChanged()
        } else {
            // The new list goes first and the old list second, matching the order the callback's
            // constructor takes.
            val result = DiffUtil.calculateDiff(
                RecipeListDiffCallBack(
                    adaptBottom.itemList, oldrecipelistbottom
                )
            )
            // This callback passes the diff's changes on to adaptBottom and records firstInsert,
            // the position of the first added item, which stays negative when nothing was added.
            val diffCallBack = MealBoxListViewModel.MealBoxListCallBack()
            diffCallBack.bind(adaptBottom)
            result.dispatchUpdatesTo(diffCallBack)

            // scroll to the first inserted item
            if (diffCallBack.firstInsert >= 0 && this.oldrecipelistbottom.size != 0) {
                // A non-touch nested scroll is started first, so a nested scrolling parent can
                // follow the programmatic scroll.
                if (!mBinding.recycler.hasNestedScrollingParent(ViewCompat.TYPE_NON_TOUCH)) {
                    mBinding.recycler.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH)
                }
                val context: Context = mBinding.recycler.context
                // Example: at 480 dpi the speed is 15 / 480 = 0.03125 ms per pixel, so a
                // 1000-pixel scroll takes about 31 ms.
                val linearSmoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(context) {
                    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                        //default milliseconds per inch is 25 so 15 is a little faster
                        return (15 / displayMetrics.densityDpi.toFloat())
                    }
                }
                linearSmoothScroller.targetPosition = diffCallBack.firstInsert
                mBinding.recycler.layoutManager?.startSmoothScroll(linearSmoothScroller)
            }
        }

        if (oldItems.isEmpty()) {
            photoAdapter.notifyDataSetChanged()
        } else {
            val result = DiffUtil.calculateDiff(MappedRecipeListDiffCallBack(newExternalItems, oldItems))
            result.dispatchUpdatesTo(photoAdapter)
        }
        mBinding.emptyScreen.visibility = View.GONE
        mBinding.listTitle.visibility = View.VISIBLE
        // When the carousel is empty, the empty screen is handled for the current recipes and
        // category; when it has items, only the list title is hidden, and only if there are no
        // recipes.
        if (newExternalItems.isEmpty()) {
            FragmentDishRecycler.manageEmptyScreen(activity, mBinding.emptyScreen, adaptBottom.itemList, callbacks.isAddDish(), category)

        } else {
            if (adaptBottom.itemList.isEmpty()) {
                mBinding.listTitle.visibility = View.GONE
            }
        }
    }
}
