/*
 * Shows the recipes of one meal-planner category in a vertical RecyclerView. newInstance stores
 * the category in the fragment arguments, and onCreate reads it back. onLoadData filters, and for
 * some categories sorts, the host's recipes and rebuilds viewModelItems from them. onDataLoaded
 * compares the previous adapterList with the new one and sends only the differences to
 * bottomadapter. It then shows or hides the empty screen and scrolls to a newly inserted or
 * selected recipe.
 */
package com.draladex.app.mealplanner.mealbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.common.data.DataFragment
import com.draladex.app.common.data.LoadDataControl
import com.draladex.app.mealplanner.adddish.AddDishActivity
import com.draladex.app.mealplanner.categories.CategoryEnum
import com.draladex.app.mealplanner.categories.CategoryItemSortMode
import com.draladex.app.mealplanner.categories.MealPlannerCategory
import com.draladex.backend.cache.CacheControl
import com.draladex.databinding.FragmentRecipepageBinding
import com.draladex.widget.EmptyScreenViews
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.mealplanner.RecipeInputBean
import com.dranero.fiz.api.mealplanner.RecipeSystemCategoryEnum

class FragmentDishRecycler : DataFragment<MealBoxRecyclerActions>() {

    private lateinit var mBinding: FragmentRecipepageBinding

    private var extendedFamilyMembers: Set<IExtendedFamilyMember> = HashSet()

    private lateinit var category: MealPlannerCategory

    /**
     * Filtered, and possibly sorted, recipes from the last onLoadData, in display order.
     */
    protected var recipelist: List<RecipeInputBean> = ArrayList()

    /**
     * Snapshot of the items shown after the last onDataLoaded; it is the new side of the next
     * diff.
     */
    protected val adapterList = ArrayList<MealBoxListViewModel>()

    /**
     * Handed to bottomadapter at construction and refilled in place by onLoadData, never
     * reassigned.
     */
    private var viewModelItems = ArrayList<MealBoxListViewModel>()
    /**
     * An item click is forwarded to the host through callbacks.onMealClick.
     */
    val bottomadapter: MealBoxListAdapter = MealBoxListAdapter(viewModelItems) {
        callbacks.onMealClick(it)
    }
    /**
     * Holds the previous adapterList so the diff has an old side to compare against.
     */
    var oldRecipeList = ArrayList<MealBoxListViewModel>()

    override fun getLoadDataControl(): LoadDataControl = LoadDataControl.ON_RESUME

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the category argument is missing, so the fragment must be built through
        // newInstance.
        category = arguments?.getSerializable(ARG_CATEGORY) as MealPlannerCategory
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentRecipepageBinding.inflate(LayoutInflater.from(context), container, false)

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.recycler.layoutManager =
            LinearLayoutManager(mBinding.recycler.context, RecyclerView.VERTICAL, false)
        ViewCompat.setNestedScrollingEnabled(mBinding.recycler, true)
        mBinding.recycler.adapter = bottomadapter
    }

    override fun onLoadData(cacheControl: CacheControl?) {
        // A recipe is kept if its category ids contain this category's metaId, or if the category
        // has an enum whose filterCateg is false, which shows every recipe.
        recipelist = callbacks.getRecipeList().filter {
            // A null id list is replaced on the recipe itself with an empty list, so contains
            // cannot fail; such a recipe then passes only through the filterCateg branch.
            if (it.recipeCategoryIdList == null)
                it.recipeCategoryIdList =
                    ArrayList() // the category id list may be missing on some recipes

            it.recipeCategoryIdList.contains(category.categoryBean?.metaId)
                    || category.categoryEnum != null && !category.categoryEnum!!.filterCateg
        }
        // Newest first: each item is cast to RecipeBean to read creationDate.
        if (category.categoryEnum?.sortMode == CategoryItemSortMode.MODE_CREATION_DESCENDING) {
            recipelist = recipelist.sortedByDescending { (it as RecipeBean).creationDate }
        }
        extendedFamilyMembers = callbacks.getExtendedFamilyMembers()

        // Rebuilds the view models only while attached to an activity; otherwise viewModelItems
        // keeps its previous contents. Both boolean flags are the negation of add-dish mode.
        activity?.let {
            viewModelItems.clear()
            viewModelItems.addAll(recipelist.map { recipe ->
                MealBoxListViewModel(
                    it, recipe, callbacks.getExtendedFamilyMembers(),
                    !callbacks.isAddDish(), !callbacks.isAddDish()
                )
            })
        }

        notifyDataLoaded()

    }

    override fun onDataLoaded() {

        activity?.invalidateOptionsMenu()

        mBinding.progressBar.visibility = View.GONE

        // Order matters: the old snapshot must be copied before adapterList is replaced. Otherwise
        // the diff would compare two identical lists and dispatch no changes.
        oldRecipeList.clear()
        oldRecipeList.addAll(adapterList)

        adapterList.clear()
        adapterList.addAll(viewModelItems)

        activity?.let {

            manageEmptyScreen(
                it,
                mBinding.emptyScreen, adapterList, callbacks.isAddDish(), category
            )

        }

        val myDiffAdapter =
            RecipeListDiffCallBack(
                adapterList,
                oldRecipeList
            )

        // Computed synchronously on the calling thread over both full lists.
        var myDiffResult = DiffUtil.calculateDiff(myDiffAdapter)
        mBinding.recycler.adapter?.let {
            // The callback applies the diff's updates to bottomadapter and records firstInsert. A
            // negative firstInsert is treated as no insertion.
            var callback = MealBoxListViewModel.MealBoxListCallBack().apply { bind(bottomadapter) }
            myDiffResult.dispatchUpdatesTo(callback)
            with(callback) {
                if (firstInsert >= 0) {
                    // Skips scrolling on the first fill, when there was no previous list. For
                    // example, if 3 items were shown and a new recipe lands at 0, the list
                    // smooth-scrolls to 0.
                    if (oldRecipeList.size != 0) {

                        mBinding.recycler.smoothScrollToPosition(firstInsert)

                    }
                }
            }
        }

        callbacks.getSelectedRecipeId()?.let {
            // Returns -1 when the selected id is not in the list, and then nothing scrolls.
            val index = adapterList.indexOfFirst { viewmodel -> viewmodel.item.metaId == it }
            if (index >= 0) {
                // After 400 ms the selected recipe is placed at the top of the list with no
                // offset.
                mBinding.recycler.postDelayed({
                    val lm = mBinding.recycler.layoutManager as LinearLayoutManager
                    lm.scrollToPositionWithOffset(index, 0)
                }, 400)
            }
        }
    }


    companion object {

        private const val ARG_CATEGORY = "category"

        fun newInstance(category: MealPlannerCategory): FragmentDishRecycler {

            val args = Bundle()
            args.putSerializable(ARG_CATEGORY, category)
            val fragment = FragmentDishRecycler()
            fragment.arguments = args
            return fragment
        }

        /**
         * Shows the empty screen only for an empty list and hides it otherwise. ALL_RECIPE is
         * checked first, then the FAVORITE system category, and any other category gets the
         * collection texts.
         */
        fun manageEmptyScreen(
            activity: FragmentActivity?,
            emptyScreen: EmptyScreenViews,
            adapterList: Collection<*>,
            isAddDish: Boolean,
            category: MealPlannerCategory
        ) {

            if (adapterList.isEmpty()) {
                emptyScreen.visibility = View.VISIBLE

                // In add-dish mode, only ALL_RECIPE gets an action button. Favorites and
                // collections hide it.
                if (isAddDish) {

                    if (category.categoryEnum == CategoryEnum.ALL_RECIPE) {
                        emptyScreen.setImageResource(R.drawable.recipe_category_empty_all)
                        emptyScreen.setTextAction(R.string.recipe_empty_dish_all_button)
                        emptyScreen.setTextMessage(R.string.recipe_empty_dish_all_text)
                        emptyScreen.setTextTitle(R.string.recipe_empty_dish_all_title)
                        // The cast to AddDishActivity happens at click time, so the host must be
                        // that activity or the click throws.
                        emptyScreen.setActionClickListener {
                            (activity as AddDishActivity).startAddDish()
                        }
                    } else if (category.categoryBean?.categorySystem == RecipeSystemCategoryEnum.FAVORITE) {
                        emptyScreen.setImageResource(R.drawable.recipe_category_empty_favorites)
                        emptyScreen.setTextMessage(R.string.recipe_empty_dish_favorite_text)
                        emptyScreen.setTextTitle(R.string.recipe_empty_dish_favorite_title)
                        emptyScreen.hideActionMessage()

                    } else {
                        emptyScreen.setImageResource(R.drawable.recipe_category_empty_collection)
                        emptyScreen.setTextMessage(R.string.recipe_empty_dish_collection_text)
                        emptyScreen.setTextTitle(R.string.recipe_empty_dish_collection_title)
                        emptyScreen.hideActionMessage()
                    }

                } else {
                    if (category.categoryEnum == CategoryEnum.ALL_RECIPE) {
                        emptyScreen.setImageResource(R.drawable.recipe_category_empty_all)
                        emptyScreen.setTextMessage(R.string.recipe_empty_mealbox_all_text)
                        emptyScreen.setTextTitle(R.string.recipe_empty_mealbox_all_title)
                    } else if (category.categoryBean?.categorySystem == RecipeSystemCategoryEnum.FAVORITE) {
                        emptyScreen.setImageResource(R.drawable.recipe_category_empty_favorites)
                        emptyScreen.setTextMessage(R.string.recipe_empty_mealbox_favorite_text)
                        emptyScreen.setTextTitle(R.string.recipe_empty_mealbox_favorite_title)
                    } else {
                        emptyScreen.setImageResource(R.drawable.recipe_category_empty_collection)
                        emptyScreen.setTextMessage(R.string.recipe_empty_mealbox_collection_text)
                        emptyScreen.setTextTitle(R.string.recipe_empty_mealbox_collection_title)
                    }
                    // Outside add-dish mode, every empty variant shares one button, which calls
                    // launchAddRecipe on a MealBoxActivity host.
                    emptyScreen.setTextAction(R.string.recipe_empty_mealbox_all_button)
                    emptyScreen.setActionClickListener { (activity as MealBoxActivity).launchAddRecipe() }
                }
            } else {
                emptyScreen.visibility = View.GONE
            }

        }

    }


}
