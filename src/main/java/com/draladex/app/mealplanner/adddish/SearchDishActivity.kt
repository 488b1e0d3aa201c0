/*
 * Lets the user search their own and external meal-planner recipes and hands the chosen dish back
 * to the caller through result extras named dish, isRecipe and recipeId. onLoadData fills
 * allRecipelist and its search wrappers. The text watcher filters those wrappers, sorts them
 * through the comparator chain and puts the matches in viewModelItems for the adapter. A tapped
 * own recipe returns at once, while an external one is saved through the API first. Text with no
 * match can be returned as a new dish, imported as a recipe URL or opened in EditRecipeActivity.
 */
package com.draladex.app.mealplanner.adddish

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.app.mealplanner.mealbox.MealBoxListAdapter
import com.draladex.app.mealplanner.mealbox.MealBoxListViewModel
import com.draladex.app.mealplanner.mealbox.SearchMealActivity
import com.draladex.app.mealplanner.mealbox.SearchMealActivity.SearchFriendlyRecipe
import com.draladex.app.mealplanner.recipe.EditRecipeActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.databinding.ActivityAddDishSearchBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.KeyboardUtil
import com.draladex.util.RequestWithDialog
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.exception.GlobalExceptionHandler
import com.dranero.fiz.api.mealplanner.IMealPlannerApiFutured
import com.dranero.fiz.api.mealplanner.MealSettingsBean
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.mealplanner.RecipeInputBean
import com.dranero.fiz.core.future.IFutureCallback

class SearchDishActivity : DataActivity() {

    lateinit var mBinding: ActivityAddDishSearchBinding

    /**
     * Rows the adapter shows; the text watcher fills and clears them, and onLoadData clears them
     * only while the field is blank.
     */
    private val viewModelItems = ArrayList<MealBoxListViewModel>()
    private lateinit var mAdapter: MealBoxListAdapter

    private var settings: MealSettingsBean? = null

    /**
     * Own recipes plus the external recipes not yet linked to one of them, rebuilt in each load
     * callback.
     */
    private val allRecipelist = ArrayList<RecipeInputBean>()
    /**
     * Built one-to-one from allRecipelist in the same callback; the text watcher filters this
     * list, not allRecipelist.
     */
    private val allRecipelistForSearch = ArrayList<SearchMealActivity.SearchFriendlyRecipe>()

    /**
     * A RecipeBean goes back at once; any other RecipeInputBean is saved by metaId through
     * recipePutbyid, and the caller gets the saved recipe or, without a result, the own recipe
     * linked to that metaId.
     */
    fun onMealClicked(recipeBean: RecipeInputBean) {
        if (recipeBean is RecipeBean) {
            val data = Intent().apply {
                putExtra("dish", recipeBean.name)
                putExtra("isRecipe", recipeBean.isRecipe)
                putExtra("recipeId", recipeBean.metaId)
            }
            setResult(RESULT_OK, data)
            finish()
        } else {
            val request = ApiClientRequestFactory.newRequest()
            val holder = DataAccessFactory.newCacheRequest(request)
            val dataAccess = DataAccessFactory.getDataAccess()
            val apiRecipe = request.getStub(IMealPlannerApiFutured::class.java).recipePutbyid(recipeBean.metaId, null, null)
            // The lists and settings are queued from the network on the same holder as the save;
            // the own recipe list is kept for the lookup when the save gives no result.
            dataAccess.getMealPlannerDishList(holder, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope())
            dataAccess.getMealPlannerRecipeExternalList(holder, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope())
            val recipeList = dataAccess.getMealPlannerRecipeList(holder, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope())
            dataAccess.getMealPlannerSettings(holder, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope())
            // Each UI step in the callback goes through runOnUiThread, so it runs on the main
            // thread whatever thread calls back.
            holder.addCallback({

                if (apiRecipe.result == null) {
                    // Looks for an own recipe whose externalId equals the external metaId; if
                    // there is none, only an error toast shows and the screen stays open.
                    val bean = recipeList.current.firstOrNull { it.externalId == recipeBean.metaId }
                    if (bean != null) {
                        runOnUiThread {
                            val data = Intent().apply {
                                putExtra("dish", bean.name)
                                putExtra("isRecipe", bean.isRecipe)
                                putExtra("recipeId", bean.metaId)
                            }
                            setResult(RESULT_OK, data)
                            finish()
                        }
                    } else {
                        runOnUiThread {
                            Toast.makeText(
                                this, R.string.common_error, Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                } else {
                    runOnUiThread {
                        val data = Intent().apply {
                            putExtra("dish", apiRecipe.result.name)
                            putExtra("isRecipe", apiRecipe.result.isRecipe)
                            putExtra("recipeId", apiRecipe.result.metaId)
                        }
                        setResult(RESULT_OK, data)
                        finish()
                    }
                }

            }, { e ->
                runOnUiThread {
                    GlobalExceptionHandler.get().handleException(this, e, true)
                }
            })
            // The callback is attached before the holder runs here, with ongoing and failure
            // messages shown by the dialog.
            RequestWithDialog.getBuilder().messageOngoing().messageFail().build().doIt(this, holder)
        }
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        mBinding = DataBindingUtil.setContentView<ViewDataBinding>(
            this, R.layout.activity_add_dish_search
        ) as ActivityAddDishSearchBinding

        mAdapter = MealBoxListAdapter(viewModelItems) {
            onMealClicked(it)
        }

        mBinding.btnCreateDish.setOnClickListener {
            onCreateDishOrRecipeByUrl()
        }

        mBinding.btnImportRecipe.setOnClickListener {
            onCreateDishOrRecipeByUrl()
        }


        // The new RecipeBean is marked as a recipe and named from the trimmed field; the reply
        // comes back in onActivityResult under REQUEST_CODE.
        mBinding.btnCreateRecipe.setOnClickListener {
            val intent = Intent(this, EditRecipeActivity::class.java)
            val recipe = RecipeBean()
            recipe.isRecipe = true
            recipe.setName(mBinding.btnEnter.text.toString().trim())
            intent.putExtra("recipe", recipe)
            startActivityForResult(intent, REQUEST_CODE)
        }

        // On Done, the text is created or imported only when no recipe with a metaId has the same
        // cleaned name; otherwise nothing happens. The key counts as handled even for text of only
        // spaces.
        mBinding.btnEnter.setOnEditorActionListener { _, i, _ ->
            if (i == EditorInfo.IME_ACTION_DONE && mBinding.btnEnter.text.toString().length > 0) {
                val s = mBinding.btnEnter.text.toString().trim()
                if (s.isNotEmpty()) {
                    val cleanedText = SearchFriendlyRecipe.cleanStringForSearch(s)
                    val first = allRecipelist.firstOrNull {
                        it.metaId != null && SearchFriendlyRecipe.cleanStringForSearch(
                            it.name
                        ) == cleanedText
                    }
                    if (first == null) {
                        onCreateDishOrRecipeByUrl()
                    }
                }
                true
            } else {
                false
            }
        }

        mBinding.back.setColorFilter(
            ContextCompat.getColor(
                this, R.color.actionBar_button_icon
            ), PorterDuff.Mode.SRC_ATOP
        )
        mBinding.back.setOnClickListener {
            onBackPressed()
        }

        mBinding.btnEnter.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            // Each change resets recipeUrl and dishName before recomputing, so an offer made for
            // earlier text is dropped.
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                charSequence?.let {
                    val s = charSequence.toString().trim()
                    mBinding.recipeUrl = null
                    mBinding.dishName = null

                    if (s.length > 0) {
                        mBinding.layoutBtns.setVisibility(View.VISIBLE)

                        // filter
                        viewModelItems.clear()

                        // The URL test and the offer use the name as set from the untrimmed text,
                        // while filtering uses the trimmed, cleaned text.
                        val bean = RecipeBean()
                        bean.setName(mBinding.btnEnter.text.toString())

                        val toSearch = bean.name
                        val isUrl = toSearch.startsWith("http://") || toSearch.startsWith("https://")

                        val cleanedText = SearchFriendlyRecipe.cleanStringForSearch(s)
                        // Each run wraps the comparator built so far, so the first one ranks
                        // highest: title starts with the term, then term as a spaced word in the
                        // title, then anywhere in the title, then in ingredients, then title
                        // alphabetically. For "rice" with cleaned titles "rice salad", "fried rice
                        // bowl", "licorice" and "curry" (rice only in ingredients), the order is
                        // as listed.
                        val filtered = allRecipelistForSearch
                            .filter { it.cleanTitle.contains(cleanedText) || it.cleanIngredients.contains(cleanedText) }
                            .sortedWith(
                                // priority first if the title starts with the toSearch
                                TitleStartsWithComparator(cleanedText).run {
                                    // first order the result having word separately in the title
                                    TitleWordMatchComparator(
                                        this,
                                        cleanedText
                                    )
                                }.run {
                                    // first order the result having the toSearch substring in the title
                                    TitleSubstringMatchComparator(
                                        this,
                                        cleanedText
                                    )
                                }.run {
                                    // first order the result having the toSearch substring in the ingredients
                                    IngredientsMatchComparator(
                                        this,
                                        cleanedText
                                    )
                                }.run
                                {
                                    TitleThenByComparator(
                                        this
                                    )
                                }
                            )
                            .map { it.recipeBean }

                        // Each match's recipeBean is a MealBoxListViewModel, as this addAll
                        // requires.
                        viewModelItems.addAll(filtered)


                        // with no match, offer to add the typed text as a recipe url or as a dish
                        if (filtered.isEmpty()) {
                            // The prefix test picks which binding field gets the name; the other
                            // stays null from the reset above.
                            if (isUrl) {
                                mBinding.recipeUrl = bean.getName()
                            } else {
                                mBinding.dishName = bean.getName()
                            }
                        }

                    } else {
                        viewModelItems.clear()
                        mBinding.layoutBtns.setVisibility(View.GONE)
                    }
                }
                // Runs on every change, even for a null sequence.
                mAdapter.notifyDataSetChanged()

            }

            override fun afterTextChanged(editable: Editable) {}
        })

        // Clears by closing the screen with RESULT_CANCELED rather than emptying the field.
        mBinding.btnClear.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        // recycler view
        val layoutManager = LinearLayoutManager(
            this, LinearLayoutManager.VERTICAL, false
        )
        mBinding.recycler.run {
            setLayoutManager(layoutManager)
            ViewCompat.setNestedScrollingEnabled(this, true)
            adapter = mAdapter
        }

    }

    /**
     * Shown when a URL import fails or gives no recipe; the listener object overrides no method.
     */
    fun showInvalidUrlError() {
        NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
            .title(R.string.oops)
            .message(R.string.url_invalid)
            .positiveButton(R.string.try_another_url)
            .setDialogListener(object : NewDialogUtil.DialogListener {})
            .show(this)
    }

    /**
     * Imports the recipe at toSend while the dish list, own recipe list and settings are fetched
     * on the same holder. A found recipe goes to onMealClicked as if tapped; otherwise the
     * invalid-URL dialog shows. Either way isLoadingPutByUrl is cleared, allowing another import,
     * and the field is emptied.
     */
    private fun putByUrl(toSend: String) {
        val request = ApiClientRequestFactory.newRequest()
        val holder = DataAccessFactory.newCacheRequest(request)
        val dataAccess = DataAccessFactory.getDataAccess()
        val apiStub: IMealPlannerApiFutured = request.getStub(IMealPlannerApiFutured::class.java)
        val apiRecipe = apiStub.recipePutbyurl(toSend, null, null)

        dataAccess.getMealPlannerDishList(
            holder, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope()
        )
        dataAccess.getMealPlannerRecipeList(
            holder, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope()
        )
        dataAccess.getMealPlannerSettings(
            holder, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope()
        )

        val callback1: IFutureCallback<Boolean> = object : IFutureCallback<Boolean> {
            override fun onResult(res: Boolean?) {
                runOnUiThread { mBinding.isLoadingPutByUrl = false }
                // Success needs both the result and its recipe to be non-null.
                if (apiRecipe.result != null && apiRecipe.result.recipe != null) {
                    runOnUiThread {
                        onMealClicked(apiRecipe.result.recipe)
                    }
                } else {
                    runOnUiThread { showInvalidUrlError() }
                }
                mBinding.btnEnter.setText("")
            }

            override fun onException(e: Exception) {
                runOnUiThread {
                    mBinding.isLoadingPutByUrl = false
                    showInvalidUrlError()
                    mBinding.btnEnter.setText("")
                }
            }
        }
        // This holder runs with callback1 only, without the ongoing and failure messages used in
        // onMealClicked.
        RequestWithDialog.getBuilder().callback(callback1).build().doIt(this, holder)
    }

    /**
     * A URL starts an import unless one is running, and a null flag counts as not running. Other
     * non-empty text returns at once as a new dish with isNew true and no recipeId, and empty text
     * does nothing.
     */
    private fun onCreateDishOrRecipeByUrl() {
        val s = mBinding.btnEnter.text.toString().trim()
        if (s.startsWith("http://") || s.startsWith("https://")) {
            if (mBinding.isLoadingPutByUrl != true) {
                mBinding.setIsLoadingPutByUrl(true)
                KeyboardUtil.hideKeyboard(this)
                putByUrl(s)
            }
        } else {
            if (s.length > 0) {
                val data = Intent().apply {
                    putExtra("dish", s)
                    putExtra("isRecipe", false)
                    putExtra("isNew", true)
                }
                setResult(RESULT_OK, data)
                finish()
            }
        }
    }

    /**
     * All three requests use CACHE_AND_NETWORK_FORCE whatever cacheControl is passed in.
     */
    override fun onLoadData(cacheControl: CacheControl) {
        val holder = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        val recipeList = dataAccess.getMealPlannerRecipeList(
            holder,
            CacheControl.CACHE_AND_NETWORK_FORCE,
            MultiFamilyManager.get().getFamilyScope()
        )
        val settings = dataAccess.getMealPlannerSettings(
            holder, CacheControl.CACHE_AND_NETWORK_FORCE, MultiFamilyManager.get().getFamilyScope()
        )
        val externalRecipeList = dataAccess.getMealPlannerRecipeExternalList(
            holder,
            CacheControl.CACHE_AND_NETWORK_FORCE,
            MultiFamilyManager.get().getFamilyScope()
        )

        holder.addCallback({
            runOnUiThread {
            // The shown results are kept while the field holds a search.
            if (mBinding.btnEnter.text.toString().trim().isEmpty()) {
                viewModelItems.clear()
            }

            run {
                allRecipelist.clear()
                allRecipelist.addAll(recipeList.current)
                // An external recipe is left out when an own recipe links to it: external metaId
                // 42 is hidden once an own recipe has externalId 42.
                allRecipelist.addAll(externalRecipeList.current.filter {
                    recipeList.current.firstOrNull { i -> i.externalId == it.metaId } == null
                })
                allRecipelistForSearch.clear()
                // The shown rows are not refiltered here, so a search in progress shows new data
                // only after the next text change.
                for (it in allRecipelist) {
                    allRecipelistForSearch.add(
                        SearchFriendlyRecipe(
                            MealBoxListViewModel(
                                this,
                                it, HashSet()
                            )
                        )
                    )
                }
            }

            this.settings = settings.current
            notifyDataLoaded()
            }
        }, { e -> onLoadDataException(e) })
        // notifyDataLoaded is also called before holder.doIt, so it runs once before any data is
        // in.
        notifyDataLoaded()
        holder.doIt()
    }

    override fun onDataLoaded() {
        invalidateOptionsMenu()
        mAdapter.notifyDataSetChanged()
        KeyboardUtil.showKeyboard(mBinding.btnEnter)
    }

    /**
     * A missing recipe extra returns without finishing; otherwise the recipe's name, isRecipe and
     * metaId go to this screen's caller and the screen closes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE && data != null) {
            val recipe = data.getSerializableExtra("recipe") as RecipeBean? ?: return
            val result = Intent().apply {
                putExtra("dish", recipe.name)
                putExtra("isRecipe", recipe.isRecipe)
                putExtra("recipeId", recipe.metaId)
            }
            setResult(RESULT_OK, result)
            finish()
        }
    }


    override fun isHomeDrawer(): Boolean {
        return true
    }

    companion object {
        /**
         * onActivityResult matches this code for the reply from EditRecipeActivity.
         */
        private const val REQUEST_CODE = 1000
    }

}
