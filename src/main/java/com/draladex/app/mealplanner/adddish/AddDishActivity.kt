/*
 * Lets the user choose or create a dish and returns it to the calling screen as the result extras
 * "dish", "isRecipe" and "recipeId", then finishes. onLoadData fetches recipes, external recipes,
 * family members and categories in one cached request, and onDataLoaded rebuilds categList from
 * CategoryEnum plus the server categories. Both the category strip and the view pager are built on
 * categList, and the pages read the lists and report taps through MealBoxRecyclerActions. A dish
 * arrives by one of four paths: a tap on a page (onMealClick), search (startAddDish, then
 * onActivityResult), manual entry (EditRecipeActivity), or URL import (launchAddRecipe,
 * showDialogWeb, onAddFromUrl, fabAnimate, addFromUrl, showAdded). dishCategoryAdapter.selected is
 * the shared index into categList that decides which category a new recipe is filed under.
 */
package com.draladex.app.mealplanner.adddish

import android.app.Activity
import android.app.ActivityOptions
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.draladex.R
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.OrangeEvent
import com.draladex.app.common.data.DataActivity
import com.draladex.app.common.data.LoadDataControl
import com.draladex.app.mealplanner.categories.CategoryEnum
import com.draladex.app.mealplanner.categories.MealPlannerCategory
import com.draladex.app.mealplanner.mealbox.MappedExternalRecipeBean
import com.draladex.app.mealplanner.mealbox.MealBoxRecyclerActions
import com.draladex.app.mealplanner.mealbox.ViewPagerAdapter
import com.draladex.app.mealplanner.recipe.EditRecipeActivity
import com.draladex.app.mealplanner.recipe.RecipeActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.ActivityAddDishBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.FamilyUtil
import com.draladex.util.RequestWithDialog
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.exception.GlobalExceptionHandler
import com.draladex.view.extensions.animateBackgroundTint
import com.draladex.view.extensions.animateHeight
import com.draladex.view.extensions.dpToPx
import com.draladex.view.extensions.fadeIn
import com.draladex.view.extensions.fadeOut
import com.draladex.view.extensions.setElevationInDp
import com.draladex.widget.TutorialViewer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.dranero.fiz.api.FizApiInvalidParameterException
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.mealplanner.CategoryBean
import com.dranero.fiz.api.mealplanner.IMealPlannerApiFutured
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.mealplanner.RecipeInputBean
import com.dranero.fiz.api.mealplanner.RecipePuByUrlResultBean
import com.dranero.fiz.api.mealplanner.RecipeSystemCategoryEnum
import com.dranero.fiz.core.future.IFutureCallback
import java.util.Locale

/**
 * Pages in the view pager read the recipe and category lists through the MealBoxRecyclerActions
 * overrides below and call back into onMealClick, onSeeRecipeClick and goToCategory. isAddDish
 * always returns true on this screen.
 */
class AddDishActivity : DataActivity(), MealBoxRecyclerActions {

    /**
     * Set in onInitViews. Being lateinit, any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: ActivityAddDishBinding

    /**
     * Replaced on each successful load with the members FamilyUtil derives for the current family
     * scope.
     */
    private var extendedFamilyMembers: Set<IExtendedFamilyMember> = HashSet()

    /**
     * Replaced as a whole on each load with the recipe list sorted by lowercased name.
     * onDataLoaded reads externalRecipelist, not this list, to decide whether external categories
     * appear.
     */
    private var recipelist: List<RecipeInputBean> = mutableListOf()

    /**
     * Each external recipe is paired with the user's own recipe whose externalId equals the
     * external recipe's metaId, or with null when none matches.
     */
    private var externalRecipelist: List<MappedExternalRecipeBean> = ArrayList()

    /**
     * Server categories from the last load. onDataLoaded appends them after the built-in
     * categories, ordered by sortingIndex.
     */
    private var categFromApi: List<CategoryBean> = ArrayList()

    /**
     * Created in onInitViews. Its selected index into categList is read by launchAddRecipe,
     * addFromUrl, sendDishToServer and the dismiss listeners, so it must stay within categList's
     * bounds.
     */
    private lateinit var dishCategoryAdapter: DishCategoryAdapter

    /**
     * Index of the current page in categList. A tap on the category strip at this same index is
     * ignored.
     */
    private var filterSelected = 0
    /**
     * Height of the category strip saved just before startAddDish collapses it to 0.
     * onActivityResult animates the strip back to this value.
     */
    private var oldHeight = 0

    /**
     * A val that onDataLoaded clears and refills in place, then notifies both adapters. A position
     * in this list is used directly as the pager page index (see goToCategory).
     */
    private val categList = arrayListOf<MealPlannerCategory>()

    /**
     * Request codes that onActivityResult uses to tell apart results from search, recipe editing
     * and recipe preview.
     */
    companion object {
        const val REQUEST_SEARCH_DISH = 1234 // NOSONAR
        const val REQUEST_EDIT_RECIPE = 1000 // NOSONAR
        const val REQUEST_SEE_RECIPE = 1235 // NOSONAR
    }

    override fun getTutorialViewer(): TutorialViewer {
        return mBinding.tutorialViewer
    }

    override fun getLoadDataControl() = LoadDataControl.ON_RESUME

    override fun isAddDish() = true

    override fun getExtendedFamilyMembers() = extendedFamilyMembers

    /**
     * No recipe is ever selected on this screen. The getter always returns null and the setter
     * ignores its argument.
     */
    override fun getSelectedRecipeId(): MetaId? {
        return null
    }

    override fun setSelectedRecipeId(metaId: MetaId?) {
    }

    override fun getRecipeList() = recipelist
    override fun getExternalRecipeList() = externalRecipelist
    override fun getCategoryList() = categList

    override fun isHomeDrawer(): Boolean {
        return true
    }

    /**
     * A category that is not in categList gives index -1 and nothing happens. Otherwise the add
     * button is shown only for non-external categories, and the strip and pager both move to the
     * new index. The pager is also notified so its pages refresh.
     */
    override fun goToCategory(category: MealPlannerCategory) {
        val index = categList.indexOf(category)
        if (index >= 0) {
            showHideAddButton(!category.external)
            filterSelected = index
            dishCategoryAdapter.selected = filterSelected
            mBinding.viewPager.setCurrentItem(index, true)
            mBinding.viewPager.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * A RecipeBean is already one of the user's own recipes, so it is returned at once. Any other
     * bean is treated as an external recipe: it must first be added to the user's list through
     * recipePutbyid, and the dish returned is the one the server produces.
     */
    override fun onMealClick(recipeBean: RecipeInputBean) {
        if (recipeBean is RecipeBean) {
            val returnIntent = Intent()
            returnIntent.putExtra("dish", recipeBean.name)
            returnIntent.putExtra("isRecipe", recipeBean.isRecipe)
            returnIntent.putExtra("recipeId", recipeBean.metaId)
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        } else {
            val apiCallRequest = ApiClientRequestFactory.newRequest()
            val cacheRequest = DataAccessFactory.newCacheRequest(apiCallRequest)
            val dataAccess = DataAccessFactory.getDataAccess()
            // The put call and the refreshes of the dish, external recipe, recipe and settings
            // lists all sit on one request. The callback reads both the put result and the
            // refreshed recipe list, and they are all forced to the network.
            val result = apiCallRequest.getStub(IMealPlannerApiFutured::class.java).recipePutbyid(recipeBean.metaId, null, null)
            dataAccess.getMealPlannerDishList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
            dataAccess.getMealPlannerRecipeExternalList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)

            val cacheResultList = dataAccess.getMealPlannerRecipeList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
            dataAccess.getMealPlannerSettings(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
            cacheRequest.addCallback(
                {
                    // If the put returned no body, the recipe is looked up in the refreshed list
                    // by its link back to the external recipe. For example, if the external recipe
                    // has metaId E, the own recipe with externalId E is returned. If no recipe
                    // matches, a generic error toast is shown and the screen stays open.
                    if (result.result == null) {
                        val finalData = cacheResultList.current.firstOrNull {
                            it.externalId == recipeBean.metaId
                        }
                        if (finalData != null) {
                            runOnUiThread {
                                val returnIntent = Intent()
                                returnIntent.putExtra("dish", finalData.name)
                                returnIntent.putExtra("isRecipe", finalData.isRecipe)
                                returnIntent.putExtra("recipeId", finalData.metaId)
                                setResult(Activity.RESULT_OK, returnIntent)
                                finish()
                            }
                        } else {
                            runOnUiThread {
                                Toast.makeText(thiz, R.string.common_error, Toast.LENGTH_SHORT).show()
                            }
                        }
                    } else {
                        runOnUiThread {
                            val returnIntent = Intent()
                            returnIntent.putExtra("dish", result.result.name)
                            // The returned recipe from the put call supplies the name, isRecipe
                            // flag and id directly.
                            returnIntent.putExtra("isRecipe", result.result?.isRecipe)
                            returnIntent.putExtra("recipeId", result.result.metaId)
                            setResult(Activity.RESULT_OK, returnIntent)
                            finish()
                        }
                    }
                },
                {
                    runOnUiThread {
                        // Request failures are passed to the global handler on the UI thread, and
                        // the screen stays open.
                        GlobalExceptionHandler.get().handleException(thiz, it, true)
                    }
                }
            )
            // Runs the request behind a progress dialog with the builder's default ongoing and
            // failure messages.
            RequestWithDialog.getBuilder()
                .messageOngoing()
                .messageFail()
                .build()
                .doIt(thiz, cacheRequest)
        }
    }

    /**
     * Opens the recipe preview. If the user plans the recipe there, it comes back through
     * REQUEST_SEE_RECIPE in onActivityResult.
     */
    override fun onSeeRecipeClick(recipeBean: RecipeInputBean) {
        val i = Intent(thiz, RecipeActivity::class.java)
        i.putExtra("recipe", recipeBean)
        // The recipe is only previewed from here, so deleting it is not offered, and its plan
        // button hands it back to this screen.
        i.putExtra("EXTRA_HIDE_DELETE_BUTTON", true)
        i.putExtra("EXTRA_FORCE_ADD_TO_MEAL_PLANNER", true)
        startActivityForResult(i, REQUEST_SEE_RECIPE)
    }

    /**
     * Inflates the layout and wires the buttons and adapters. categList is emptied here and only
     * filled by onDataLoaded, so the adapters start with no categories.
     */
    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)

        // contentView
        mBinding = DataBindingUtil.setContentView<ActivityAddDishBinding>(thiz, R.layout.activity_add_dish)
        mBinding.btnEnter.setOnClickListener {
            startAddDish()
        }
        categList.clear()

        // The strip reports the tapped position. A tap on the current position is ignored. Two
        // category types also send an analytics event before the selection and the pager page are
        // updated. Unlike goToCategory, this path leaves the add button's visibility unchanged.
        dishCategoryAdapter = DishCategoryAdapter(
            categList
        ) { pos ->
            if (pos != filterSelected) {
                if (categList[pos].categoryEnum == CategoryEnum.TENDANCE_CUISINE) {
                    AnalyticsHelperFactory.get().trackEvent(OrangeEvent(OrangeEvent.EventId.TAP_INSPIRATION_TAG, OrangeEvent.ParamName.SOURCE, OrangeEvent.SourceName.meal.toString()))
                }
                if (categList[pos].categoryEnum == CategoryEnum.MORE) {
                    AnalyticsHelperFactory.get().trackEvent(OrangeEvent(OrangeEvent.EventId.TAP_MORE_CATEGORIES, OrangeEvent.ParamName.SOURCE, OrangeEvent.SourceName.meal.toString()))
                }
                filterSelected = pos
                dishCategoryAdapter.selected = filterSelected
                mBinding.viewPager.setCurrentItem(pos, true)
            }
        }

        mBinding.btnClose.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        mBinding.btnAdd.setOnClickListener {
            // The add button is hidden while the creation sheets are open. Their dismiss listeners
            // show it again according to the selected category.
            showHideAddButton(false)
            launchAddRecipe()
        }

        mBinding.recyclerCategList.adapter = dishCategoryAdapter
        mBinding.viewPager.adapter = ViewPagerAdapter(supportFragmentManager, categList, isAddDish = true)
        // Keeps up to three pages on each side of the current one alive. setPagingEnabled(false)
        // turns off swiping, so pages change through the setCurrentItem calls made from the
        // category strip and goToCategory.
        mBinding.viewPager.offscreenPageLimit = 3
        mBinding.viewPager.setPagingEnabled(false)
        // With no item animator, selection changes on the strip redraw without change animations.
        mBinding.recyclerCategList.itemAnimator = null
    }

    /**
     * Uses the FAB's own show and hide animations.
     */
    fun showHideAddButton(show: Boolean) {
        if (show) {
            mBinding.btnAdd.show()
        } else {
            mBinding.btnAdd.hide()
        }
    }

    /**
     * Opens a bottom sheet with two choices: write a recipe by hand, or import one from a web
     * address. Both choices close the sheet, which triggers its dismiss listener.
     */
    fun launchAddRecipe() {
        // prepare layout for bottom panel
        val dialogView = layoutInflater.inflate(R.layout.new_recipe_bottomsheet, null)
        val dialog = BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme)
        dialog.setContentView(dialogView)
        dialog.setOnShowListener {
            val bottomSheet =
                dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            // The non-null assertion throws if the dialog has no design_bottom_sheet view.
            val behaviour = BottomSheetBehavior.from(bottomSheet!!)
            behaviour.skipCollapsed = true
            // Posted so the peek height of 800dp and the expanded state are applied after the show
            // callback returns. skipCollapsed keeps the sheet from stopping halfway when it is
            // dragged down.
            bottomSheet.post {
                behaviour.peekHeight = dpToPx(800).toInt()
                behaviour.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        dialog.show()

        // Restores the add button after the sheet closes. It stays hidden if the selected category
        // is external.
        dialog.setOnDismissListener {
            showHideAddButton(
                !(
                    categList[dishCategoryAdapter.selected]
                        .external
                    )
            )
        }

        // set actions
        dialogView.findViewById<View>(R.id.addNormalRecipe)
            .setOnClickListener {
                AnalyticsHelperFactory.get().trackEvent(
                    OrangeEvent(
                        OrangeEvent.EventId.TAP_CREATE_RECIPE,
                        OrangeEvent.ParamName.SOURCE,
                        OrangeEvent.SourceName.meal.toString()
                    )
                )
                // Start editRecipe
                val intentAdd = Intent(thiz, EditRecipeActivity::class.java)
                // A hand-written entry starts as a full recipe (isRecipe true). It is pre-filed
                // under the selected category only when that category accepts recipes. The
                // editor's result arrives as REQUEST_EDIT_RECIPE.
                val bean = RecipeBean().apply {
                    isRecipe = true
                }
                val categ = categList[dishCategoryAdapter.selected]
                if (categ.canAddRecipe) {
                    bean.recipeCategoryIdList =
                        arrayListOf(
                            categ
                                .categoryBean
                                ?.metaId
                        )
                }
                intentAdd.putExtra("recipe", bean)
                startActivityForResult(intentAdd, REQUEST_EDIT_RECIPE)
                dialog.dismiss()
            }

        dialogView.findViewById<View>(R.id.addWebRecipe)
            .setOnClickListener { view ->
                dialog.dismiss()
                AnalyticsHelperFactory.get().trackEvent(
                    OrangeEvent(
                        OrangeEvent.EventId.TAP_IMPORT_RECIPE,
                        OrangeEvent.ParamName.SOURCE,
                        OrangeEvent.SourceName.meal.toString()
                    )
                )
                showDialogWeb()
            }
    }

    /**
     * Builds and shows the import sheet. The URL can be submitted with the FAB or with the
     * keyboard's Go action, and both go through onAddFromUrl.
     */
    private fun showDialogWeb() {
        val dialogViewWeb = layoutInflater.inflate(R.layout.new_recipe_web_bottomsheet, null)
        val dialogWeb = BottomSheetDialog(this, R.style.CustomBottomSheetDialogThemeWithKeyboard)
        val fabAdd = dialogViewWeb.findViewById<ExtendedFloatingActionButton>(R.id.fabAdd)
        fabAdd.setOnClickListener {
            onAddFromUrl(dialogViewWeb, fabAdd, dialogWeb)
        }
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = clipboard.primaryClip
        val item = clip?.getItemAt(0)
        val text = item?.text?.toString()
        text?.apply {
            // The whole clip text is copied into the field whenever it contains either scheme
            // anywhere, not just the URL part.
            if (contains("http://") || contains("https://")) {
                // copy url from clipboard
                dialogViewWeb.findViewById<EditText>(R.id.editText).setText(this)
            }
        }

        dialogViewWeb.findViewById<View>(R.id.btnReset).setOnClickListener {
            dialogViewWeb.findViewById<EditText>(R.id.editText).setText("")
        }

        // add url on the keyboard's Go action
        dialogViewWeb.findViewById<EditText>(R.id.editText).imeOptions = EditorInfo.IME_ACTION_GO
        // Returning false leaves the default editor action handling in place as well.
        dialogViewWeb.findViewById<EditText>(R.id.editText).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                onAddFromUrl(dialogViewWeb, fabAdd, dialogWeb)
            }
            false
        }
        dialogWeb.setContentView(dialogViewWeb)
        dialogWeb.setOnShowListener {
            val bottomSheet =
                dialogWeb.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val behaviour = BottomSheetBehavior.from(bottomSheet!!)
            behaviour.skipCollapsed = true
            bottomSheet.post {
                behaviour.peekHeight = dpToPx(
                    800
                ).toInt()
                behaviour.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        dialogWeb.show()
        // Focus goes to the URL field as soon as the sheet is shown.
        dialogViewWeb.findViewById<View>(R.id.editText).requestFocus()
        dialogWeb.setOnDismissListener {
            showHideAddButton(
                !(
                    categList[dishCategoryAdapter.selected]
                        .external
                    )
            )
        }
    }

    /**
     * Empty input is ignored without any message. Input that contains neither scheme anywhere gets
     * the invalid-URL dialog. Otherwise the FAB is disabled to prevent a second submit, and 500 ms
     * later the soft keyboard is toggled and the loading animation starts.
     */
    private fun onAddFromUrl(dialogViewWeb: View, fabAdd: ExtendedFloatingActionButton, dialogWeb: BottomSheetDialog) {
        val enteredUrl = dialogViewWeb.findViewById<EditText>(R.id.editText).text.toString()
        if (enteredUrl.isNotEmpty()) {
            if (enteredUrl.contains("http://") || enteredUrl.contains("https://")) {
                fabAdd.isEnabled = false
                Handler().postDelayed({
                    // fab animation & add recipe with the web and associating with the category chosen
                    val imm: InputMethodManager =
                        dialogViewWeb.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
                    fabAnimate(dialogViewWeb, dialogWeb)
                }, 500)
            } else {
                showInvalidUrlError()
            }
        }
    }

    /**
     * Purely informational: every listener callback is empty, so closing the dialog just returns
     * to the import sheet.
     */
    fun showInvalidUrlError() {
        NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
            .title(R.string.oops)
            .message(R.string.url_invalid)
            .positiveButton(R.string.try_another_url)
            .setDialogListener(
                object : NewDialogUtil.DialogListener {
                    override fun onPositiveButtonClick() {
                    }

                    override fun onNegativeButtonClick() {
                    }

                    override fun onDismiss() {
                    }

                    override fun onPositiveButtonClick(selectedAvatarURL: String?) {
                    }

                    override fun onPositiveButtonClick(input1: String?, input2: String?) {
                    }
                }
            )
            .show(thiz)
    }

    /**
     * Turns the FAB into a spinner state, then calls addFromUrl after 3000 ms, reading the field
     * again at that moment. Counting the 500 ms in onAddFromUrl, a request starts about 3.5 s
     * after submit.
     */
    fun fabAnimate(dialogView: View, dialog: BottomSheetDialog) {
        dialogView.findViewById<ExtendedFloatingActionButton>(R.id.fabAdd).shrink()
        dialogView.findViewById<ExtendedFloatingActionButton>(R.id.fabAdd).setIconResource(R.drawable.transparent)
        dialogView.findViewById<View>(R.id.progressBar).fadeIn(1000)
        Handler().postDelayed({
            addFromUrl(dialogView.findViewById<EditText>(R.id.editText).text.toString(), dialogView, dialog)
        }, 3000)
    }

    /**
     * Imports the page at url into the selected category. On success, showAdded returns the dish.
     * When no recipe is produced, the user is offered another URL or manual entry.
     */
    private fun addFromUrl(url: String, dialogView: View, dialog: BottomSheetDialog) {
        // add the recipe
        val set = HashSet<String>()
        for (recipeSystemCategoryEnum in RecipeSystemCategoryEnum.values()) {
            set.add(recipeSystemCategoryEnum.name)
        }
        val apiCallRequest = ApiClientRequestFactory.newRequest()
        val cacheRequest = DataAccessFactory.newCacheRequest(apiCallRequest)
        val dataAccess = DataAccessFactory.getDataAccess()
        val categ = categList[dishCategoryAdapter.selected]
        val category = categ.categoryBean
        var recipeSystemCategoryEnum: RecipeSystemCategoryEnum? = null
        // A server category is passed by its metaId. A built-in category is passed as the system
        // category with the same enum name. For example, a CategoryEnum entry whose name also
        // exists in RecipeSystemCategoryEnum maps to that entry, and one whose name does not
        // leaves both arguments null.
        if (category == null) {
            // Checking the name against the set first means valueOf is only called with a name
            // that exists, since valueOf throws IllegalArgumentException for an unknown name.
            if (set.contains(categList[dishCategoryAdapter.selected].categoryEnum?.name)) {
                recipeSystemCategoryEnum =
                    categList[dishCategoryAdapter.selected].categoryEnum?.name?.let { RecipeSystemCategoryEnum.valueOf(it) }
            }
        }
        val result = apiCallRequest.getStub(IMealPlannerApiFutured::class.java).recipePutbyurl(url, recipeSystemCategoryEnum, category?.metaId)
        dataAccess.getMealPlannerDishList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
        dataAccess.getMealPlannerRecipeList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
        dataAccess.getMealPlannerSettings(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
        dataAccess.getLaunchpad(cacheRequest, null, CacheControl.NETWORK)
        cacheRequest.addCallback(
            {
                // A non-null result counts as added only if it carries a recipe. Otherwise
                // showAdded takes its error branch, which can still use the page's og data.
                if (result.result != null) {
                    runOnUiThread {
                        showAdded(dialogView, dialog, result.result, result.result.recipe == null)
                    }
                } else {
                    runOnUiThread {
                        dialogView.findViewById<EditText>(R.id.editText).setText("")
                        clearAddButton(dialogView.findViewById(R.id.fabAdd), dialogView.findViewById(R.id.progressBar))
                        showInvalidUrlError()
                    }
                }
            },
            {
                runOnUiThread {
                    clearAddButton(dialogView.findViewById(R.id.fabAdd), dialogView.findViewById(R.id.progressBar))
                    dialogView.findViewById<EditText>(R.id.editText).setText("")
                    // An invalid-parameter failure is reported as a bad URL. Any other failure
                    // goes to the can't-import dialog with no og data, so that dialog offers
                    // manual entry.
                    if (it is FizApiInvalidParameterException) {
                        showInvalidUrlError()
                    } else {
                        showAdded(dialogView, dialog, null, true)
                    }
                }
            }
        )
        // Runs without a progress dialog, because the FAB and progress bar already show progress.
        cacheRequest.doIt()
    }

    /**
     * Puts the FAB back in its idle, clickable state. The tint animates from primary to primary,
     * so the colour stays the same.
     */
    fun clearAddButton(fabAdd: ExtendedFloatingActionButton, progressBar: ProgressBar) {
        progressBar.fadeOut(500)
        fabAdd.setIconResource(R.drawable.ic_bookmark_border_black_24dp)
        fabAdd.text = getString(R.string.add_web_recipe_button)
        fabAdd.extend()
        fabAdd.setElevationInDp(2)
        fabAdd.animateBackgroundTint(1000, ContextCompat.getColor(thiz, R.color.common_primary), ContextCompat.getColor(thiz, R.color.common_primary))
        fabAdd.isEnabled = true
    }

    /**
     * isError false: the FAB shows a check and fades from primary to green over 1000 ms. After a
     * further 1000 ms the sheet closes and the dish name and id are returned, without an isRecipe
     * extra. isError true: the FAB is reset and a dialog offers another URL or a fallback.
     */
    private fun showAdded(dialogView: View, dialog: BottomSheetDialog, recipeBeanOrOg: RecipePuByUrlResultBean?, isError: Boolean = false) {
        // Change button appearance
        if (!isError) {
            dialogView.findViewById<View>(R.id.progressBar).fadeOut(500)
            dialogView.findViewById<ExtendedFloatingActionButton>(R.id.fabAdd).setIconResource(R.drawable.common_check_24dp)
            dialogView.findViewById<ExtendedFloatingActionButton>(R.id.fabAdd).text = getString(R.string.mealplanner_added_to_list)
            dialogView.findViewById<ExtendedFloatingActionButton>(R.id.fabAdd).extend()
            dialogView.findViewById<View>(R.id.fabAdd).setElevationInDp(2)
            dialogView.findViewById<View>(R.id.fabAdd).animateBackgroundTint(1000, ContextCompat.getColor(thiz, R.color.common_primary), ContextCompat.getColor(thiz, R.color.draladex_green))
            dialogView.findViewById<ExtendedFloatingActionButton>(R.id.fabAdd).isEnabled = true
        } else {
            clearAddButton(dialogView.findViewById(R.id.fabAdd), dialogView.findViewById(R.id.progressBar))
        }

        when {
            !isError -> Handler().postDelayed({
                // send back the webadd
                dialog.dismiss()
                val returnIntent = Intent()
                returnIntent.putExtra("dish", recipeBeanOrOg?.recipe?.name)
                returnIntent.putExtra("recipeId", recipeBeanOrOg?.recipe?.metaId)
                setResult(Activity.RESULT_OK, returnIntent)
                finish()
            }, 1000)
            else -> {
                var message = R.string.recipe_import_url_not_available
                var positive = R.string.enter_recipe_manually
                // The fallback depends on whether the page had an og title. For example, a title
                // of length 4 switches to the plan-it-anyway wording, while a null og gives length
                // 0 and the manual-entry wording.
                if ((recipeBeanOrOg?.og?.title?.length ?: 0) > 0) {
                    message = R.string.recipe_import_url_not_available_for_plan
                    positive = R.string.enter_recipe_plan_it_anyway
                }
                NewDialogUtil.newInstance(
                    NewDialogUtil.DialogType.CLASSIC
                )
                    .title(R.string.oops)
                    .message(message)
                    .positiveButton(R.string.try_another_url)
                    .negativeButton(positive)
                    .setDialogListener(
                        object : NewDialogUtil.DialogListener {
                            override fun onDismiss() {
                                dialogView.findViewById<EditText>(R.id.editText).setText("")
                            }

                            // With an og title, a recipe is created straight away from the title
                            // and page url, the lists are refreshed, and the created recipe is
                            // returned. Without a title, the editor opens on a blank bean with an
                            // empty url, and its result arrives as REQUEST_EDIT_RECIPE.
                            override fun onNegativeButtonClick() {
                                dialog.dismiss()
                                val bean = RecipeBean()
                                bean.name = recipeBeanOrOg?.og?.title
                                bean.url = recipeBeanOrOg?.og?.url
                                val isRecipe = (recipeBeanOrOg?.og?.title?.length ?: 0) > 0
                                if (isRecipe) {
                                    val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
                                    val dataAccess = DataAccessFactory.getDataAccess()
                                    val result = dataAccess.mealPlannerRecipeCreateOrUpdate(cacheRequest, MultiFamilyManager.get().familyScope, AppPrefsHelper.get(thiz).loggedAccountId, bean, null)
                                    dataAccess.getMealPlannerRecipeList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
                                    dataAccess.getMealPlannerDishList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
                                    dataAccess.getLaunchpad(cacheRequest, null, CacheControl.NETWORK)
                                    RequestWithDialog.getBuilder()
                                        .messageOngoing()
                                        .callback(
                                            object : IFutureCallback<Boolean> {
                                                // Reads the created recipe from the create call's
                                                // result. isRecipe is added only when ingredients is
                                                // non-null, and then as true, since a length is at
                                                // least 0.
                                                override fun onResult(data: Boolean?) {
                                                    val resultIntent = Intent()
                                                    val dataResult = result.current
                                                    resultIntent.putExtra("dish", dataResult.name)
                                                    dataResult.ingredients?.length?.let {
                                                        resultIntent.putExtra("isRecipe", it >= 0)
                                                    }
                                                    resultIntent.putExtra("recipeId", dataResult.metaId)
                                                    setResult(Activity.RESULT_OK, resultIntent)
                                                    finish()
                                                }

                                                // Any failure ends the screen with RESULT_CANCELED
                                                // and no data.
                                                override fun onException(exception: Exception) {
                                                    val resultIntent = Intent()
                                                    resultIntent.putExtra("recipe", bean)
                                                    setResult(Activity.RESULT_CANCELED, null)
                                                    finish()
                                                }
                                            },
                                            true
                                        )
                                        .build()
                                        .doIt(thiz, cacheRequest)
                                } else {
                                    val intent = Intent(thiz, EditRecipeActivity::class.java)
                                    bean.url = ""
                                    intent.putExtra("recipe", bean)
                                    startActivityForResult(intent, REQUEST_EDIT_RECIPE)
                                }
                            }

                            // Clears the field for another attempt. The import sheet stays open.
                            override fun onPositiveButtonClick() {
                                dialogView.findViewById<EditText>(R.id.editText).setText("")
                            }

                            override fun onPositiveButtonClick(selectedAvatarURL: String?) {
                                // nothing here
                            }

                            override fun onPositiveButtonClick(input1: String?, input2: String?) {
                                // nothing here
                            }
                        }
                    )
                    .show(thiz)
            }
        }
    }

    /**
     * Collapses the app bar, then shrinks the category strip to 0 over 300 ms after saving its
     * height, and opens search with a shared-element transition. The strip is restored in
     * onActivityResult for any REQUEST_SEARCH_DISH result, including a cancel.
     */
    internal fun startAddDish() {
        mBinding.conAppBar.setExpanded(false, true)
        oldHeight = mBinding.recyclerCategList.height
        // collapse the category list while the search screen is shown
        mBinding.recyclerCategList.animateHeight(300, 0f) { }
        startActivityForResult(
            Intent(thiz, SearchDishActivity::class.java),
            REQUEST_SEARCH_DISH,
            ActivityOptions.makeSceneTransitionAnimation(this).toBundle()
        )
    }

    /**
     * Turns each child screen's result into this screen's own result and finishes. Results that
     * are not RESULT_OK, or that come without the expected extras, leave the screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SEARCH_DISH) {
            if (data != null) {
                // The isRecipe flag comes from search and defaults to false when absent.
                var dishName = data.getStringExtra("dish")
                val returnDish = { metaId: MetaId ->
                    val returnIntent = Intent()
                    returnIntent.putExtra("dish", dishName)
                    returnIntent.putExtra("isRecipe", data.getBooleanExtra("isRecipe", false))
                    returnIntent.putExtra("recipeId", metaId)
                    setResult(Activity.RESULT_OK, returnIntent)
                    finish()
                }
                // A new dish typed in search is created on the server first, and returned once the
                // server has made it. Otherwise search must supply a recipeId extra, which the cast
                // requires to be present.
                if (data.hasExtra("isNew") && dishName != null) {
                    // Add the dish to categ
                    sendDishToServer(dishName, returnDish)
                } else {
                    returnDish(data.getSerializableExtra("recipeId") as MetaId)
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SEE_RECIPE) {
            val returnIntent = Intent()
            // The nullable cast gives null when the extra is missing, and then nothing is
            // returned. A recipe planned from the preview is always reported as a recipe.
            val recipe = data?.getSerializableExtra("recipe") as RecipeInputBean?

            if (recipe != null) {
                returnIntent.putExtra("dish", recipe.name)
                returnIntent.putExtra("isRecipe", true)
                returnIntent.putExtra("recipeId", recipe.metaId)
                setResult(Activity.RESULT_OK, returnIntent)
                finish()
            }
        } else if (requestCode == REQUEST_EDIT_RECIPE && resultCode == Activity.RESULT_OK) {
            val returnIntent = Intent()
            val recipeData = data?.getSerializableExtra("recipe") as RecipeInputBean?
            if (recipeData != null) {
                returnIntent.putExtra("dish", recipeData.name)
                // As in showAdded, isRecipe is added only when ingredients is non-null.
                recipeData.ingredients?.length?.let {
                    returnIntent.putExtra("isRecipe", it >= 0)
                }
                returnIntent.putExtra("recipeId", recipeData.metaId)
                setResult(Activity.RESULT_OK, returnIntent)
                finish()
            }
        }
        // Runs for every search result, whether it was OK or cancelled, so the strip collapsed in
        // startAddDish always comes back.
        if (requestCode == REQUEST_SEARCH_DISH) {
            mBinding.recyclerCategList.animateHeight(
                300,
                oldHeight.toFloat()
            )
        }
    }

    /**
     * Creates a plain dish (isRecipe false) with the given name and an empty category list. A
     * failure goes to the global handler, onSent is not called, and the screen stays open.
     */
    private fun sendDishToServer(name: String, onSent: (MetaId) -> Unit) {
        val apiCallRequest = ApiClientRequestFactory.newRequest()
        val cacheRequest = DataAccessFactory.newCacheRequest(apiCallRequest)
        val dataAccess = DataAccessFactory.getDataAccess()
        val recipe = RecipeBean()
        recipe.name = name
        recipe.isRecipe = false
        recipe.recipeCategories = ArrayList()
        // The dish is filed under the selected category when that category accepts recipes, as in
        // launchAddRecipe. The request runs in the background, and onSent gets the created dish's
        // id on the UI thread once it is done.
        if (categList[dishCategoryAdapter.selected].canAddRecipe) {
            recipe.recipeCategoryIdList = arrayListOf(categList[dishCategoryAdapter.selected].categoryBean?.metaId)
        }
        // The dish is created under the logged-in account in the current family scope.
        val result = dataAccess.mealPlannerRecipeCreateOrUpdate(cacheRequest, MultiFamilyManager.get().familyScope, AppPrefsHelper.get(this).loggedAccountId, recipe, null)
        cacheRequest.addCallback({ runOnUiThread { onSent(result.current.metaId) } }, { runOnUiThread { GlobalExceptionHandler.get().handleException(thiz, it, true) } })
        cacheRequest.doIt()
    }

    /**
     * Recipe, external recipe and family lists always use CACHE_AND_NETWORK_IF_STALE. Only the
     * category list follows the cacheControl passed in. All four fill one request, so the callback
     * sees them together.
     */
    override fun onLoadData(cacheControl: CacheControl) {
        val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        val cacheResultListRecipe = dataAccess.getMealPlannerRecipeList(cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE, MultiFamilyManager.get().familyScope)
        val cacheResultListRecipeExternal = dataAccess.getMealPlannerRecipeExternalList(cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE, MultiFamilyManager.get().familyScope)
        val cacheResultFamilyList = dataAccess.getExtendedFamilyList(cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE)
        val cacheResultCategoryList = dataAccess.getCategoryList(cacheRequest, cacheControl, MultiFamilyManager.get().familyScope)
        cacheRequest.addCallback(
            {
                // The callback reads the current value of each queued result and then calls
                // notifyDataLoaded. Failures go to onLoadDataException.
                categFromApi = cacheResultCategoryList.current
                extendedFamilyMembers = FamilyUtil
                    .getExtendedFamily(
                        cacheResultFamilyList.current,
                        MultiFamilyManager.get().familyScope
                    ).extendedFamilyMembers
                // Sorted case-insensitively in the default locale.
                recipelist = cacheResultListRecipe.current.sortedWith(
                    compareBy {
                        it.name.lowercase(Locale.getDefault())
                    }
                )
                // Indexes the user's recipes by the external recipe they came from. If two recipes
                // share an externalId, the one later in sorted order wins.
                val mapRecipeInputByExternalId: MutableMap<MetaId, RecipeBean> = mutableMapOf()
                recipelist.forEach {
                    // Every recipe-list entry is expected to be a RecipeBean. Any other type
                    // throws ClassCastException here.
                    val recipe = it as RecipeBean
                    if (recipe.externalId != null) {
                        mapRecipeInputByExternalId[recipe.externalId] = it
                    }
                }
                val externalRecipes = cacheResultListRecipeExternal.current.sortedWith(
                    compareBy {
                        it.name.lowercase(Locale.getDefault())
                    }
                )
                // External recipes with no matching own recipe get a null partner.
                externalRecipelist = externalRecipes.map {
                    MappedExternalRecipeBean(
                        it,
                        mapRecipeInputByExternalId[it.metaId]
                    )
                }
                notifyDataLoaded()
            },
            {
                onLoadDataException(it)
            }
        )
        cacheRequest.doIt()
    }

    /**
     * Rebuilds categList from scratch and notifies both adapters. The selected index is not reset
     * here, so it keeps pointing at the same position in the new list.
     */
    override fun onDataLoaded() {
        invalidateOptionsMenu()
        categList.clear()
        // With no external recipes, external categories are left out. Categories that launch their
        // own activity are always left out. Server categories are then appended in sortingIndex
        // order, since inserting at categList.size is the same as appending.
        if (externalRecipelist.isEmpty()) {
            categList.addAll(
                CategoryEnum.values().filter {
                    !it.external && it.launchActivity == null
                }.map {
                    MealPlannerCategory.getCategoryPropertiesFromEnum(it, true, thiz)
                }
            )
        } else {
            categList.addAll(
                CategoryEnum.values().filter {
                    it.launchActivity == null
                }.map {
                    // Logs the name of each built-in category that is added when external recipes
                    // are present.
                    Log.d("CATEG", it.name)
                    MealPlannerCategory.getCategoryPropertiesFromEnum(it, true, thiz)
                }
            )
        }
        categList.addAll(
            categList.size,
            categFromApi.sortedBy { it.sortingIndex }.map {
                MealPlannerCategory.getCategoryPropertiesFromServer(it, thiz)
            }
        )
        mBinding.recyclerCategList.adapter?.notifyDataSetChanged()
        mBinding.viewPager.adapter?.notifyDataSetChanged()
    }
}
