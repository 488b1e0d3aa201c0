/*
 * Lets the user search recipes by title and ingredients, then open a match or start a new recipe
 * named after the query. onLoadData fetches the family, local recipes, external recipes and
 * settings through one cache request. Its callback merges them on the UI thread into
 * SearchFriendlyRecipe wrappers and replays the text watcher against the current input. The
 * watcher filters and ranks those wrappers into viewModelItems, the list the adapter shows, and
 * appends a creation row. The adapter is built in onInitViews, before onStart attaches it to the
 * recycler and the watcher.
 */
package com.draladex.app.mealplanner.mealbox

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.app.mealplanner.recipe.EditRecipeActivity
import com.draladex.app.mealplanner.recipe.RecipeActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheRequest
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.databinding.ActivityMealboxsearchSearchBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.FamilyUtil
import com.draladex.util.KeyboardUtil
import com.draladex.util.normalize
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.mealplanner.MealSettingsBean
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.mealplanner.RecipeInputBean
import java.util.Locale

class SearchMealActivity : DataActivity() {
    lateinit var mBinding: ActivityMealboxsearchSearchBinding
    private var settings: MealSettingsBean? = null
    private val viewModelItems = ArrayList<MealBoxListViewModel>()
    private val allRecipelist = ArrayList<RecipeInputBean>()
    /**
     * Holds each recipe's cleaned title and ingredients so a keystroke compares strings without
     * cleaning every recipe again.
     */
    private val allRecipelistForSearch = ArrayList<SearchFriendlyRecipe>()
    private lateinit var mAdapter: MealBoxListAdapter
    private val extendedFamilyMembers = HashSet<IExtendedFamilyMember>()
    /**
     * Kept so onStart can detach the previous watcher before adding a fresh one, and so the load
     * callback can rerun the search.
     */
    private var searchWatcher: TextWatcher? = null

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(thiz, R.layout.activity_mealboxsearch_search)
        // A recipe with no metaId opens the editor, which is how the creation row is handled; any
        // other recipe opens its detail screen. Both branches close this search screen.
        mAdapter = MealBoxListAdapter(viewModelItems) { recipe: RecipeInputBean ->
            if (recipe.metaId == null) {
                //creation
                val intent = Intent(thiz, EditRecipeActivity::class.java)
                intent.putExtra("recipe", recipe)
                startActivity(intent)
                finish()
            } else {
                //edition
                val intent = Intent(thiz, RecipeActivity::class.java)
                intent.putExtra("recipe", recipe)
                startActivity(intent)
                finish()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        mBinding.btnClose.setOnClickListener { finish() }
        // onStart can run several times for one instance, so the old watcher is removed first to
        // avoid filtering twice per keystroke.
        searchWatcher?.let { mBinding.btnEnter.removeTextChangedListener(it) }
        mBinding.btnEnter.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s != null) {
                        val query = s.toString().trim()
                        // Empty or whitespace-only input only clears the list, so no creation row
                        // appears.
                        if (query.isNotEmpty()) {
                            viewModelItems.clear()
                            val cleanquery = SearchFriendlyRecipe.cleanStringForSearch(query)
                            // Ranking for "pie": titles starting with it come first, then titles
                            // containing " pie " with a space on each side, then other title
                            // matches, then ingredient-only matches, then alphabetical title
                            // order. For Booleans, descending puts true before false.
                            val newList = allRecipelistForSearch
                                .filter { recipe ->
                                    recipe.cleanTitle.contains(cleanquery) || recipe.cleanIngredients.contains(cleanquery)
                                }
                                .sortedWith(
                                    compareByDescending<SearchFriendlyRecipe> { it.cleanTitle.startsWith(cleanquery) }
                                        .thenByDescending { it.cleanTitle.contains(" $cleanquery ") }
                                        .thenByDescending { it.cleanTitle.contains(cleanquery) }
                                        .thenByDescending { it.cleanIngredients.contains(cleanquery) }
                                        .thenBy { it.cleanTitle })
                                .map { r: SearchFriendlyRecipe -> r.recipeBean }
                            viewModelItems.addAll(newList)

                            //add the option to create a new item with the search
                            val emptyRecipe = RecipeBean()
                            // Uses the field's untrimmed text, so the new recipe keeps any spaces
                            // the user typed around the name.
                            emptyRecipe.name = mBinding.btnEnter.text.toString()

                            val titleString = SpannableStringBuilder(getString(R.string.create_a_new_recipe))
                            val descriptionString = SpannableStringBuilder("« ${emptyRecipe.name} »")

                            val boldSpan = StyleSpan(Typeface.BOLD)
                            titleString.setSpan(boldSpan, 0, titleString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            descriptionString.setSpan(boldSpan, 0, descriptionString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            descriptionString.setSpan(ForegroundColorSpan(Color.BLACK), 0, descriptionString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                            // Empty member set and isCreator mark this as the synthetic creation
                            // row; its title and description are replaced with the styled text
                            // just built.
                            val vm = MealBoxListViewModel(thiz, emptyRecipe, HashSet(), isCreator = true)
                            vm.title = titleString
                            vm.description = descriptionString

                            // The creation row is always last, and it is shown even when nothing
                            // matched.
                            viewModelItems.add(vm)
                        } else {
                            viewModelItems.clear()
                        }
                    }
                    // Runs on every change, including a null sequence, so the recycler always
                    // reflects viewModelItems.
                    mAdapter.notifyDataSetChanged()
                }

                override fun afterTextChanged(editable: Editable) {}
            }.also { searchWatcher = it })
        val mRecyclerView = mBinding.recycler
        val mLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(thiz, RecyclerView.VERTICAL, false)
        mRecyclerView.layoutManager = mLayoutManager
        ViewCompat.setNestedScrollingEnabled(mRecyclerView, true)
        mRecyclerView.adapter = mAdapter
    }

    override fun onLoadData(cacheControl: CacheControl) {
        val request: CacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val familyData = DataAccessFactory.getDataAccess()
        val extendedResult = familyData.getExtendedFamilyList(request, cacheControl)
        // Recipes, external recipes and settings always use CACHE_AND_NETWORK_FORCE; only the
        // family list follows the cacheControl passed in.
        val recipeResult = familyData.getMealPlannerRecipeList(request, CacheControl.CACHE_AND_NETWORK_FORCE, MultiFamilyManager.get().familyScope)
        val recipeExternalResult = familyData.getMealPlannerRecipeExternalList(request, CacheControl.CACHE_AND_NETWORK_FORCE, MultiFamilyManager.get().familyScope)

        val settingsResult = familyData.getMealPlannerSettings(request, CacheControl.CACHE_AND_NETWORK_FORCE, MultiFamilyManager.get().familyScope)

        request.addCallback(
            {
                runOnUiThread {
                // Results on screen are cleared on reload and rebuilt from the current text once
                // the new data is in, on the UI thread that the adapter and the watcher use.
                viewModelItems.clear()
                allRecipelist.clear()
                allRecipelist.addAll(recipeResult.current)
                // An external recipe is dropped when some local recipe's externalId equals its
                // metaId, so an imported recipe appears once, as its local copy.
                allRecipelist.addAll(recipeExternalResult.current.filter { rec -> recipeResult.current.none { local -> local.externalId == rec.metaId } })

                extendedFamilyMembers.clear()
                // Rebuilt before the wrappers below, which take this set when they are built.
                extendedFamilyMembers.addAll(FamilyUtil.getExtendedFamily(extendedResult.current, MultiFamilyManager.get().familyScope).extendedFamilyMembers)

                allRecipelistForSearch.clear()

                // Only entries whose isRecipe is exactly true are searchable; null or false
                // entries are left out.
                allRecipelistForSearch.addAll(allRecipelist.filter { it.isRecipe == true }.map { SearchFriendlyRecipe(MealBoxListViewModel(thiz, it, extendedFamilyMembers)) })
                settings = settingsResult.current
                // Reruns the watcher on the current text so results use the new data; the position
                // arguments are ignored by the watcher.
                searchWatcher?.onTextChanged(mBinding.btnEnter.text, 0, 0, 0)

                notifyDataLoaded() //let the onDataLoaded be called
                }
            },
            { ex -> onLoadDataException(ex) })
        request.doIt()

        notifyDataLoaded()
    }

    override fun isHomeDrawer(): Boolean = true

    override fun onDataLoaded() {
        // Runs after each load notification: refreshes the menu and list and brings up the
        // keyboard on the search field.
        invalidateOptionsMenu()
        mAdapter.notifyDataSetChanged()
        KeyboardUtil.showKeyboard(mBinding.btnEnter)
    }

    /**
     * Pairs a list item with cleaned copies of its name and ingredients; a null name or
     * ingredients becomes an empty string, which a non-empty query never matches.
     */
    class SearchFriendlyRecipe(val recipeBean: MealBoxListViewModel) {
        val cleanTitle: String = cleanStringForSearch(recipeBean.item.name.orEmpty())
        val cleanIngredients: String = cleanStringForSearch(recipeBean.item.ingredients.orEmpty())

        companion object {
            // Query and recipe text both pass through here, so trimming, normalize and lowercasing
            // in the default locale apply equally to both sides of each contains check.
            fun cleanStringForSearch(text: String): String {
                return text.trim().normalize().lowercase(Locale.getDefault())
            }
        }
    }
}
