/*
 * Shows the recipe box: a row of category tabs over a view pager of recipe pages, with a floating
 * button that adds a recipe by hand or imports one from a web address. onLoadData fetches recipes,
 * external recipes, extended family, server categories, account state and admin right in one
 * batched cache request. onDataLoaded then rebuilds categList from the fields that load filled in.
 * categList is shared by the tab adapter and the pager adapter, and dishCategoryAdapter.selected
 * indexes into it for every add or import. The web import runs in order: check the text, wait,
 * animate the button, call recipePutbyurl, then open the new recipe or show an error dialog.
 */
package com.draladex.app.mealplanner.mealbox

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import com.draladex.R
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.OrangeEvent
import com.draladex.analytics.OrangeEvent.EventId
import com.draladex.analytics.OrangeEvent.ParamName
import com.draladex.analytics.OrangeEvent.SourceName
import com.draladex.app.common.data.DataActivity
import com.draladex.app.common.data.LoadDataControl
import com.draladex.app.mealplanner.adddish.DishCategoryAdapter
import com.draladex.app.mealplanner.categories.CategoryEnum
import com.draladex.app.mealplanner.categories.MealPlannerCategory
import com.draladex.app.mealplanner.recipe.EditRecipeActivity
import com.draladex.app.mealplanner.recipe.RecipeActivity
import com.draladex.app.premium.Features.Feature
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.databinding.ActivityMealboxBinding
import com.draladex.dataextensions.hasDetails
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.BitmapUtil
import com.draladex.util.FamilyUtil
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.normalize
import com.draladex.view.extensions.animateBackgroundTint
import com.draladex.view.extensions.dpToPx
import com.draladex.view.extensions.fadeIn
import com.draladex.view.extensions.fadeOut
import com.draladex.view.extensions.setElevationInDp
import com.draladex.widget.TutorialViewer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.dranero.fiz.api.FizApiInvalidParameterException
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.auth.PremiumRightFlagEnum
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.mealplanner.CategoryBean
import com.dranero.fiz.api.mealplanner.IMealPlannerApiFutured
import com.dranero.fiz.api.mealplanner.MealSettingsBean
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.mealplanner.RecipeInputBean
import com.dranero.fiz.api.mealplanner.RecipePuByUrlResultBean
import com.dranero.fiz.api.mealplanner.RecipeSystemCategoryEnum
import java.net.URI
import java.net.URISyntaxException
import java.util.Locale

/**
 * Implements MealBoxRecyclerActions through getters backed by the fields that onLoadData fills, so
 * their values change after each load.
 */
class MealBoxActivity : DataActivity(), MealBoxRecyclerActions {
    /**
     * Assigned in onInitViews. Because it is lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: ActivityMealboxBinding

    /**
     * Index into categList of the page shown. goToCategory and onRestoreInstanceState keep it in
     * step with dishCategoryAdapter.selected and the pager, and onSaveInstanceState saves it under
     * "currentSelected".
     */
    private var filterSelected: Int = 0

    private var oldHeight = 0
    private var isAdmin = false
    private var settings: MealSettingsBean? = null

    /**
     * Stays KO_PREMIUM until an account state with a premium part is loaded. KO_PREMIUM leaves the
     * MORE tab and category management in place but routes them to suggestPremium. KO_HIDE drops
     * the MORE tab entirely.
     */
    private var recipeCustomCategoriesPremiumFlag: PremiumRightFlagEnum = PremiumRightFlagEnum.KO_PREMIUM

    /**
     * Its selected value is the categList index read by the add sheets, their dismiss listeners,
     * addFromUrl and onResume.
     */
    private lateinit var dishCategoryAdapter: DishCategoryAdapter

    override fun getTutorialViewer(): TutorialViewer? {
        return mBinding.tutorialViewer
    }

    override fun isHomeDrawer(): Boolean {
        return true
    }

    private var extendedFamilyMembers: Set<IExtendedFamilyMember> = HashSet()

    private var recipelist = emptyList<RecipeBean>()

    private var externalRecipelist = emptyList<MappedExternalRecipeBean>()

    /**
     * One instance is handed to both adapters in onInitViews, so it is cleared and refilled in
     * place rather than replaced. The adapters are then notified.
     */
    private val categList = ArrayList<MealPlannerCategory>()

    private val allRecipeList = ArrayList<RecipeBean>()

    override fun getCategoryList(): ArrayList<MealPlannerCategory> {
        return categList
    }

    /**
     * The key is the current family scope, so each family keeps its own flag inside the same
     * preferences file. apply() writes in the background.
     */
    fun saveHideDishesInRecipeBox(context: Context, isHideDishesInRecipeBox: Boolean) {
        val sharedPreferences = context.getSharedPreferences("hideDishesInRecipeBox", MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean(MultiFamilyManager.get().familyScope, isHideDishesInRecipeBox)
        editor.apply()
    }

    /**
     * Falls back to false, so dishes are shown for a family scope that has never toggled the flag.
     */
    fun getHideDishesInRecipeBox(context: Context) : Boolean {
        val sharedPreferences = context.getSharedPreferences("hideDishesInRecipeBox", MODE_PRIVATE)
        return sharedPreferences.getBoolean(MultiFamilyManager.get().familyScope, false)
    }


    override fun getExtendedFamilyMembers(): Set<IExtendedFamilyMember> {
        return extendedFamilyMembers
    }

    /**
     * Filters on every call, with a null isRecipe counted as a recipe. Example: for entries
     * {isRecipe=false}, {isRecipe=null, hasDetails false} and {isRecipe=true, hasDetails true},
     * hide mode returns only the third. Otherwise it returns the second and third. Entries with
     * isRecipe=false are dropped in both modes.
     */
    override fun getRecipeList(): List<RecipeInputBean> {
        if (getHideDishesInRecipeBox(thiz))
        {
            return this.recipelist.filter {
                if(it.isRecipe == null || it.isRecipe == true)
                {
                    it.hasDetails()
                } else false
            }
        }
        else
        {
            return this.recipelist.filter {
                (it.isRecipe == null || it.isRecipe == true)
            }
        }

    }

    override fun getExternalRecipeList(): List<MappedExternalRecipeBean> {
        return externalRecipelist
    }

    override fun getLoadDataControl(): LoadDataControl {
        return LoadDataControl.ON_RESUME
    }

    override fun isFlightmodeIndicatorAtBottom(): Boolean {
        return true
    }

    override fun isAddDish(): Boolean {
        return false
    }

    override fun onSeeRecipeClick(recipeBean: RecipeInputBean) {

    }
    /**
     * Launches with REQUEST_CLICK_DISH. onActivityResult acts only on REQUEST_EDIT_RECIPE, so
     * returning from this screen only runs the superclass handling.
     */
    override fun onMealClick(recipeBean: RecipeInputBean) {
        val intent = Intent(thiz, RecipeActivity::class.java)
        intent.putExtra("recipe", recipeBean)
        startActivityForResult(intent, REQUEST_CLICK_DISH)
    }

    /**
     * Set from the metaId of a recipe returned with RESULT_OK from the editor, and read back
     * through getSelectedRecipeId.
     */
    private var mSelectedMetaId: MetaId? = null
    override fun getSelectedRecipeId(): MetaId? {
        return mSelectedMetaId
    }

    override fun setSelectedRecipeId(metaId: MetaId?) {
        mSelectedMetaId = metaId
    }

    override fun showNewOnIndicator(showNew: Boolean) {

    }

    /**
     * indexOf relies on MealPlannerCategory equality, and a category not in categList (index -1)
     * is ignored. External categories hide the add button. The field, the tab adapter and the
     * pager are all moved to the same index, and the pager scrolls smoothly.
     */
    override fun goToCategory(category: MealPlannerCategory) {
        val index = categList.indexOf(category)
        if (index >= 0) {
            showHideAddButton(!category.external)
            filterSelected = index
            dishCategoryAdapter.selected = filterSelected
            mBinding.viewPager.setCurrentItem(filterSelected, true)
            mBinding.viewPager.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * The button's show() and hide() calls are used so the add button animates in or out.
     */
    fun showHideAddButton(show: Boolean) {
        if (show) mBinding.btnAdd.show()
        else mBinding.btnAdd.hide()
    }

    override fun onAddAtActivityLaunch() {
        launchAddRecipe()
    }

    /**
     * categList starts empty here, so both adapters show nothing until onDataLoaded fills it. The
     * add button hides itself while a sheet is open, and each sheet's dismiss listener brings it
     * back.
     */
    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)

        mBinding = DataBindingUtil.setContentView(thiz, R.layout.activity_mealbox)

        mBinding.btnAdd.setOnClickListener {
            showHideAddButton(false)
            launchAddRecipe()
        }

        categList.clear()

        // Receives the tapped position. A category whose enum has a launchActivity opens that
        // screen, except MORE under KO_PREMIUM, which suggests premium instead.
        // TAP_MORE_CATEGORIES is logged either way. Any other category switches the page unless it
        // is already selected, and TENDANCE_CUISINE also logs TAP_INSPIRATION_TAG.
        dishCategoryAdapter = DishCategoryAdapter(categList
        ) { recipeType: Int ->
            if (categList[recipeType].categoryEnum?.launchActivity != null) {
                if (categList[recipeType].categoryEnum === CategoryEnum.MORE && recipeCustomCategoriesPremiumFlag == PremiumRightFlagEnum.KO_PREMIUM) {
                    suggestPremium(Feature.RECIPE_BOX)
                } else {
                    startActivity(Intent(thiz, categList[recipeType].categoryEnum?.launchActivity))
                }
                AnalyticsHelperFactory.get().trackEvent(OrangeEvent(EventId.TAP_MORE_CATEGORIES, ParamName.SOURCE, SourceName.recipes.toString()))
            } else if (recipeType != filterSelected) {
                if (categList[recipeType].categoryEnum === CategoryEnum.TENDANCE_CUISINE) {
                    AnalyticsHelperFactory.get().trackEvent(OrangeEvent(EventId.TAP_INSPIRATION_TAG, ParamName.SOURCE, SourceName.recipes.toString()))
                }
                goToCategory(categList[recipeType])
            }
        }

        mBinding.recyclerCategList.adapter = dishCategoryAdapter
        // Both adapters wrap the same categList, so one notifyDataSetChanged per adapter after a
        // rebuild keeps tabs and pages aligned.
        mBinding.viewPager.adapter = ViewPagerAdapter(
                supportFragmentManager,
                categList, false)

        // Keeps up to three pages on each side of the current one alive. Within this class, page
        // changes come from setCurrentItem in goToCategory and onRestoreInstanceState.
        mBinding.viewPager.offscreenPageLimit = 3
        mBinding.viewPager.setPagingEnabled(false)

        // With no item animator, refreshing the tab list on every selection runs no change
        // animations.
        mBinding.recyclerCategList.itemAnimator = null

        // The drawer icon is tinted with SRC_ATOP so it takes the action bar icon colour whatever
        // its own colours are.
        val drawable = BitmapUtil.getDrawable(resources, R.drawable.ic_navigation_drawer, null)
        val mDrawerIconColor = ResourcesCompat.getColor(resources, R.color.actionBar_button_icon, null)
        drawable.setColorFilter(mDrawerIconColor, PorterDuff.Mode.SRC_ATOP)
        supportActionBar?.setHomeAsUpIndicator(drawable)
    }

    /**
     * Any return from the editor triggers a reload from cache, whether saved or cancelled. Only
     * RESULT_OK with a "recipe" extra also marks that recipe as selected.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_EDIT_RECIPE) {
            requestLoadData(CacheControl.CACHE)
            if (resultCode == Activity.RESULT_OK) {
                val recipeBean = data?.getSerializableExtra("recipe") as RecipeInputBean?
                recipeBean?.let {
                    setSelectedRecipeId(it.metaId)
                }

            }
        }

    }

    /**
     * All six futures join one cache request, and the success callback reads getCurrent() on each
     * after doIt() completes. A failure goes to onLoadDataException, leaving the fields as they
     * were. categFromApi is filled here for onDataLoaded to consume.
     */
    override fun onLoadData(cacheControl: CacheControl) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        val recipeListFuture = dataAccess.getMealPlannerRecipeList(request, cacheControl, MultiFamilyManager.get().familyScope)
        val recipeExtListFuture = dataAccess.getMealPlannerRecipeExternalList(request, cacheControl, MultiFamilyManager.get().familyScope)
        val extendedFamilyListFuture = dataAccess.getExtendedFamilyList(request, cacheControl)
        val categoryListFuture = dataAccess.getCategoryList(request, cacheControl, MultiFamilyManager.get().familyScope)
        val accountStateFuture = dataAccess.getAccountState(request, cacheControl, MultiFamilyManager.get().familyScope)
        val loggedAdminRight = dataAccess.getLoggedAdminRight(request, cacheControl)
        request.addCallback({
            categFromApi = categoryListFuture.getCurrent()
            this.extendedFamilyMembers = FamilyUtil.getExtendedFamily(extendedFamilyListFuture.getCurrent(), MultiFamilyManager.get().familyScope).getExtendedFamilyMembers()

            // Sorted by name, compared after normalize() and lowercasing, so case differences do
            // not split the alphabetical order.
            this.recipelist = recipeListFuture.getCurrent().sortedWith(compareBy { it.name.normalize().lowercase(Locale.getDefault()) })

            this.isAdmin = FamilyAdminRightEnum.isAdmin(loggedAdminRight.getCurrent())
            val accountState = accountStateFuture.getCurrent()
            val premium = accountState?.premium
            val mapExternalRecipes = HashMap<MetaId, RecipeBean>()
            // A missing account state or premium part leaves the previous flag value in place.
            premium?.let {
                recipeCustomCategoriesPremiumFlag = it.recipeCustomCategoriesFlag
            }
            // Indexes own recipes by externalId. When two recipes share an externalId, the later
            // one in sorted order replaces the earlier in the map.
            this.recipelist.forEach { it ->
                it.externalId?.let { extId -> mapExternalRecipes.put(extId, it) }
            }
            // Pairs each external recipe with the own recipe whose externalId equals its metaId.
            // Example: an own recipe with externalId E1 and an external one with metaId E1 become
            // MappedExternalRecipeBean(external, own). An external with no match is paired with
            // null.
            this.externalRecipelist = recipeExtListFuture.getCurrent().sortedWith(compareBy { it.name.normalize().lowercase() }).map { MappedExternalRecipeBean(it, mapExternalRecipes.get(it.metaId)) }
            notifyDataLoaded();
        }, { throwable -> onLoadDataException(throwable) } )
        request.doIt()
    }

    /**
     * Server categories from the last successful load. onDataLoaded sorts them by sortingIndex.
     */
    private var categFromApi = emptyList<CategoryBean>()

    /**
     * Rebuilds the tab order as enum categories, then server categories, then MORE. Example: enum
     * values [A, EXT (external), MORE], no external recipes, server categories with sortingIndex 2
     * and 1, and flag KO_PREMIUM give [A, server1, server2, MORE]. MORE gets the premium icon.
     * invalidateOptionsMenu refreshes the menu titles, icons and greying from the current flags.
     */
    override fun onDataLoaded() {
        invalidateOptionsMenu()
        categList.clear()
        val categEnums = CategoryEnum.values()
        val categEnumsToShow = ArrayList<CategoryEnum>()

        for (c in categEnums) {
            // MORE is always skipped here so it can be appended after the server categories.
            // External categories are skipped only when there are no external recipes to show.
            val remove = if (externalRecipelist.isEmpty())
                c.external || c == CategoryEnum.MORE
            else
                c == CategoryEnum.MORE

            if (!remove) categEnumsToShow.add(c)
        }
        categEnumsToShow.forEach { categList.add(MealPlannerCategory.getCategoryPropertiesFromEnum(it, false, thiz)) }
        // Inserting at the current size is the same as appending after the enum categories.
        val i = categList.size
        val serverCategoryListSorted = categFromApi.sortedBy { it.sortingIndex }
        val serverCateg = ArrayList<MealPlannerCategory>()
        serverCategoryListSorted.forEach { serverCateg.add(MealPlannerCategory.getCategoryPropertiesFromServer(it, thiz)) }
        categList.addAll(i, serverCateg)
        if (recipeCustomCategoriesPremiumFlag != PremiumRightFlagEnum.KO_HIDE) {
            categList.add(MealPlannerCategory.getCategoryPropertiesFromEnum(CategoryEnum.MORE, false, thiz))
        }
        // Swaps the MORE icon for the premium indicator when the feature still needs an upgrade.
        // The tap handler then routes that tab to suggestPremium.
        for (cat in categList) {
            if (cat.categoryEnum === CategoryEnum.MORE && recipeCustomCategoriesPremiumFlag == PremiumRightFlagEnum.KO_PREMIUM) {
                cat.icon = R.drawable.ic_premium_feature_indicator_tiny
            }
        }
        mBinding.recyclerCategList.adapter?.notifyDataSetChanged()
        mBinding.viewPager.adapter?.notifyDataSetChanged()
    }


    // OPTION MENU
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.mealbox, menu)
        menu?.findItem(R.id.actionShowHideDishes)?.let {
            it.title = getString(
                if (getHideDishesInRecipeBox(thiz)) R.string.menu_show_dishes
                else R.string.menu_hide_dishes
            )
        }

        menu?.findItem(R.id.actionShowHideDishes)?.let {
            val drawable = if (getHideDishesInRecipeBox(thiz)) ContextCompat.getDrawable(
                thiz,
                R.drawable.ic_visibility_black_24dp
            )
            else ContextCompat.getDrawable(thiz, R.drawable.ic_visibility_off_black_24dp)
            it.setIcon(drawable)
        }

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * For each item of the action_menu submenu, sets a 16dp text size (the span's second argument
     * marks the size as dip), and tints the icon. Under KO_PREMIUM it greys the manage-categories
     * item's text and icon. The item stays tappable, and launchManageCateg turns the tap into
     * suggestPremium.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        if(menu != null && menu.size() != 0)
        {
            val menuSize = menu.size()
            for (x in 0 until menuSize)
            {
                val item = menu.getItem(x)
                if(item.itemId == R.id.action_menu)
                {
                    val subMenuSize = item.subMenu.size()
                    for (y in 0 until subMenuSize)
                    {
                        val itemSubMenu = item.subMenu.getItem(y)
                        val itemText = SpannableString(itemSubMenu.title.toString())
                        val len = itemText.length
                        itemText.setSpan(
                            AbsoluteSizeSpan(16, true),
                            0,
                            len,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        itemSubMenu.icon.setTint(ResourcesCompat.getColor(resources, iconTextColor, null))
                        if (itemSubMenu.itemId == R.id.actionManageCateg && recipeCustomCategoriesPremiumFlag == PremiumRightFlagEnum.KO_PREMIUM) {
                            itemText.setSpan(
                                ForegroundColorSpan(
                                    ContextCompat.getColor(
                                        thiz,
                                        R.color.black_40
                                    )
                                ), 0, len,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            itemSubMenu.icon.setTint(ContextCompat.getColor(thiz, R.color.black_40))
                        }
                        itemSubMenu.title = itemText

                    }
                }
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Returns true for the four ids handled here and leaves every other item to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            onBackPressed()
        } else if (id == R.id.actionShowHideDishes)  {
            showHideDishes()
        } else if (id == R.id.actionManageCateg) {
            launchManageCateg()
        } else if (id == R.id.action_search) {
            startActivityForResult(Intent(thiz, SearchMealActivity::class.java), REQUEST_SEARCH_DISH)
        } else return super.onOptionsItemSelected(item)

        return true
    }


    /**
     * Mirrors the tab handler's gate: under KO_PREMIUM the user sees the premium suggestion
     * instead of the management screen.
     */
    private fun launchManageCateg() {
        if (recipeCustomCategoriesPremiumFlag == PremiumRightFlagEnum.KO_PREMIUM) {
            suggestPremium(Feature.RECIPE_BOX)
        } else {
            startActivity(Intent(thiz, RecipeCategoriesManagementActivity::class.java))
        }
    }
    /**
     * Flips the per-family flag, then reloads. Once the reload finishes, the pages pick up the new
     * getRecipeList filter and onDataLoaded refreshes the menu title.
     */
    private fun showHideDishes() {
        saveHideDishesInRecipeBox(thiz, !getHideDishesInRecipeBox(thiz))
        requestLoadData(CacheControl.CACHE)
    }



    /**
     * Opens a bottom sheet with two choices: a new recipe typed by hand, or an import from a URL.
     * The sheet skips the collapsed state and is expanded in a post() so its view is laid out
     * first, with an 800dp peek height. Dismissing it restores the add button according to whether
     * the selected category is external.
     */
    fun launchAddRecipe() {
        val view: View = layoutInflater.inflate(R.layout.new_recipe_bottomsheet, null)
        val dialog = BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme)
        dialog.setContentView(view)
        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            val behaviour = BottomSheetBehavior.from(bottomSheet)
            behaviour.setSkipCollapsed(true)
            bottomSheet.post {
                behaviour.setPeekHeight(dpToPx(800).toInt())
                behaviour.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
        dialog.show()
        dialog.setOnDismissListener {
            showHideAddButton(!categList[dishCategoryAdapter.selected].external)
        }
        val addNormal = view.findViewById<View>(R.id.addNormalRecipe)
        addNormal.setOnClickListener { v: View? ->
            AnalyticsHelperFactory.get().trackEvent(OrangeEvent(EventId.TAP_CREATE_RECIPE, ParamName.SOURCE, SourceName.recipes.toString()))
            // The new recipe is flagged as a recipe. It is pre-filed under the selected category
            // only when that category allows adding recipes.
            val intent = Intent(thiz, EditRecipeActivity::class.java)
            val recipeBean = RecipeBean()
            recipeBean.setIsRecipe(true)
            val category = categList[dishCategoryAdapter.selected]
            if (category.canAddRecipe) {
                recipeBean.setRecipeCategoryIdList(arrayListOf(category.categoryBean?.metaId))
            }
            intent.putExtra("recipe", recipeBean)
            startActivityForResult(intent, REQUEST_EDIT_RECIPE)
            dialog.dismiss()
        }
        val addWeb = view.findViewById<View>(R.id.addWebRecipe)
        // The first sheet is dismissed before the web sheet opens, so only one of the two is shown
        // at a time.
        addWeb.setOnClickListener { v: View? ->
            AnalyticsHelperFactory.get().trackEvent(OrangeEvent(EventId.TAP_IMPORT_RECIPE, ParamName.SOURCE, SourceName.recipes.toString()))
            dialog.dismiss()
            showDialogWeb()
        }
    }

    private fun showDialogWeb() {
        val dialogViewWeb: View = layoutInflater.inflate(R.layout.new_recipe_web_bottomsheet, null)
        val dialogWeb = BottomSheetDialog(this, R.style.CustomBottomSheetDialogThemeWithKeyboard)
        // This handles the click on FAB
        val fabAdd = dialogViewWeb.findViewById<ExtendedFloatingActionButton>(R.id.fabAdd)
        fabAdd.setOnClickListener {
            onAddFromUrl(dialogViewWeb, fabAdd, dialogWeb)
           }

        // Paste Clipboard
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val item = clipboard.primaryClip?.getItemAt(0)
        val clipboardText = item?.text?.toString()
        if(clipboardText != null)
        {
            if(clipboardText.contains("http://") || clipboardText.contains("https://"))
            {
                dialogViewWeb.findViewById<EditText>(R.id.editText).setText(clipboardText)
            }
        }



        // This handles the Reset on Edit Text
        dialogViewWeb.findViewById<View>(R.id.btnReset).setOnClickListener {
            dialogViewWeb.findViewById<EditText>(R.id.editText).setText(
                "",
            )
        }

        // This handles the click on enter button of the keyboard
        dialogViewWeb.findViewById<EditText>(R.id.editText).setImeOptions(EditorInfo.IME_ACTION_GO)
        dialogViewWeb.findViewById<EditText>(R.id.editText).setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                onAddFromUrl(dialogViewWeb, fabAdd, dialogWeb)
            }
            false
        }

        dialogWeb.setContentView(dialogViewWeb)
        dialogWeb.setOnShowListener {
            val bottomSheet = dialogWeb.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            val behaviour = BottomSheetBehavior.from(bottomSheet)
            behaviour.setSkipCollapsed(true)
            bottomSheet.post {
                behaviour.setPeekHeight(dpToPx(800).toInt())
                behaviour.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
        dialogWeb.show()
        dialogViewWeb.findViewById<View>(R.id.editText).requestFocus()
        dialogWeb.setOnDismissListener {
            showHideAddButton(!categList[dishCategoryAdapter.selected].external)
        }
    }

    /**
     * Empty text is ignored without feedback. Text with neither scheme substring gets the
     * invalid-URL dialog. Otherwise the button is disabled so the import cannot start twice, and
     * 500 ms later the soft keyboard is toggled and the animation begins. With fabAnimate's 3000
     * ms wait, the request starts about 3500 ms after the tap.
     */
    private fun onAddFromUrl(dialogViewWeb: View, fabAdd: ExtendedFloatingActionButton, dialogWeb: BottomSheetDialog) {
        val urlText = dialogViewWeb.findViewById<EditText>(R.id.editText).text.toString()
        if (urlText.isNotEmpty()) {
            if (!urlText.contains("http://") && !urlText.contains("https://")) {
                showInvalidUrlError()
            } else {
                fabAdd.isEnabled = false
                Handler().postDelayed(Runnable {
                    val inputMethodManager = dialogViewWeb.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
                    fabAnimate(dialogViewWeb, dialogWeb)
                }, 500)

            }
        }
    }


    /**
     * Only informs the user. Every listener callback is empty, so closing the dialog leaves the
     * sheet and its text unchanged.
     */
    private fun showInvalidUrlError() {
        NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                .title(R.string.oops)
                .message(R.string.url_invalid)
                .positiveButton(R.string.try_another_url)
                .setDialogListener(object : NewDialogUtil.DialogListener {
                    override fun onPositiveButtonClick() {

                    }

                    override fun onPositiveButtonClick(selectedAvatarURL: String) {

                    }

                    override fun onPositiveButtonClick(input1: String, input2: String) {

                    }

                    override fun onNegativeButtonClick() {

                    }

                    override fun onDismiss() {

                    }
                })
                .show(thiz)
    }

    /**
     * Shrinks the button to an empty icon and fades the progress bar in over 1000 ms. After 3000
     * ms it starts the import, reading the field's text at that moment, so changes made during the
     * wait are what get sent.
     */
    private fun fabAnimate(dialogView: View, dialog: BottomSheetDialog) {
        dialogView.findViewById<ExtendedFloatingActionButton>(R.id.fabAdd).shrink()
        dialogView.findViewById<ExtendedFloatingActionButton>(R.id.fabAdd)
                .setIconResource(R.drawable.transparent)
        val progressBar = dialogView.findViewById<View>(R.id.progressBar)
        progressBar.fadeIn(1000)
        Handler().postDelayed({ addFromUrl(dialogView.findViewById<EditText>(R.id.editText).text.toString(), dialogView, dialog) }, 3000)
    }

    /**
     * A selected category with a server bean sends its metaId. Otherwise the category's enum name
     * is used as a RecipeSystemCategoryEnum only when a constant of the same name exists, else
     * null is sent. The dish list, recipe list, settings and launchpad are refreshed from the
     * network on the same cache request, so the callback runs after those and the import.
     */
    private fun addFromUrl(url: String, dialogView: View, dialog: BottomSheetDialog) {
        val enumSet = HashSet<String>()
        for (f in RecipeSystemCategoryEnum.values()) {
            enumSet.add(f.name)
        }
        val request = ApiClientRequestFactory.newRequest()
        val cacheRequest = DataAccessFactory.newCacheRequest(request)
        val dataAccess = DataAccessFactory.getDataAccess()
        val category = categList[dishCategoryAdapter.selected]
        val categForApi = category.categoryBean
        var recipeSystemCategoryEnum: RecipeSystemCategoryEnum? = null
        if (categForApi == null) {
            val findCateg = categList[dishCategoryAdapter.selected].categoryEnum?.name
            if (findCateg != null) {
                if (enumSet.contains(findCateg)) {
                    recipeSystemCategoryEnum = RecipeSystemCategoryEnum.valueOf(findCateg)
                }
            }
        }
        val result = request.getStub(IMealPlannerApiFutured::class.java)
            .recipePutbyurl(
                url,
                recipeSystemCategoryEnum,
                categForApi?.metaId
            )
        dataAccess.getMealPlannerDishList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
        dataAccess.getMealPlannerRecipeList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
        dataAccess.getMealPlannerSettings(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
        dataAccess.getLaunchpad(cacheRequest, null, CacheControl.NETWORK)
        // Each branch updates the sheet inside runOnUiThread so the views are touched on the main
        // thread whichever thread runs the callback. A result with no recipe goes to showAdded as
        // an error, which keeps its og data for manual entry. A null result resets the button and
        // shows the invalid-URL dialog.
        cacheRequest.addCallback({
            if(result.getResult() != null)
            {
                this@MealBoxActivity.runOnUiThread{
                    showAdded(dialogView, dialog, result.getResult(), result.getResult().recipe == null)
                }
            }
            else
            {
                this@MealBoxActivity.runOnUiThread{
                    dialogView.findViewById<EditText>(R.id.editText).setText("")
                    val fabAdd = dialogView.findViewById<ExtendedFloatingActionButton>(R.id.fabAdd)
                    val progressBar = dialogView.findViewById<ProgressBar>(R.id.progressBar)

                    clearAddButton(fabAdd, progressBar)
                    showInvalidUrlError()
                }
            }


        }, { throwable ->
            this@MealBoxActivity.runOnUiThread {
                val fabAdd = dialogView.findViewById<ExtendedFloatingActionButton>(R.id.fabAdd)
                val progressBar = dialogView.findViewById<ProgressBar>(R.id.progressBar)
                clearAddButton(fabAdd, progressBar)
                dialogView.findViewById<EditText>(R.id.editText).setText("")
                if (throwable is FizApiInvalidParameterException)
                {
                    showInvalidUrlError()
                }
                else showAdded(dialogView, dialog, null,true)

            }
        } )
        cacheRequest.doIt()
    }

    /**
     * Returns the button to its starting icon, text and elevation, extends it, and fades out the
     * progress bar. The tint animates to common_primary over 1000 ms. It is re-enabled last.
     */
    private fun clearAddButton(fabAdd: ExtendedFloatingActionButton, progressBar: ProgressBar) {
        progressBar.fadeOut(500)
        fabAdd.setIconResource(R.drawable.ic_bookmark_border_black_24dp)
        fabAdd.text = getString(R.string.add_web_recipe_button)
        fabAdd.extend()
        fabAdd.setElevationInDp(2)
        fabAdd.animateBackgroundTint(
            1000,
            ContextCompat.getColor(thiz, R.color.common_primary),
            ContextCompat.getColor(thiz, R.color.common_primary)
        )
        fabAdd.isEnabled = true
    }

    /**
     * On success it shows a check and the "added" text and animates the tint to draladex_green,
     * then after 1000 ms opens the returned recipe and dismisses the sheet. On error it resets the
     * button and offers a dialog: try another URL clears the field, and manual entry opens the
     * editor.
     */
    private fun showAdded(dialogView: View, dialog: BottomSheetDialog, recipeBeanOrOg: RecipePuByUrlResultBean?, isError : Boolean = false) {
        val fabAdd = dialogView.findViewById<ExtendedFloatingActionButton>(R.id.fabAdd)
        if(isError) {

            clearAddButton(fabAdd, dialogView.findViewById(R.id.progressBar))
        }
        else
        {
            val progressBar = dialogView.findViewById<View>(R.id.progressBar)
            progressBar.fadeOut(500)
            fabAdd.setIconResource(R.drawable.common_check_24dp)
            fabAdd.text = getString(R.string.mealplanner_added_to_list)
            fabAdd.extend()
            fabAdd.setElevationInDp(2)
            fabAdd.animateBackgroundTint(
                1000,
                ContextCompat.getColor(thiz, R.color.common_primary),
                ContextCompat.getColor(thiz, R.color.draladex_green)
            )
            fabAdd.isEnabled = true
        }

        if(!isError)
        {
            Handler().postDelayed({
                val intent = Intent(thiz, RecipeActivity::class.java)
                intent.putExtra("recipe", recipeBeanOrOg?.recipe)
                startActivity(intent)
                dialog.dismiss()
            }, 1000)
        }
        else {
            NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                .title(R.string.oops)
                .message(R.string.recipe_import_url_not_available)
                .positiveButton(R.string.try_another_url)
                .negativeButton(R.string.enter_recipe_manually)
                .setDialogListener(object : NewDialogUtil.DialogListener {
                    override fun onPositiveButtonClick() {
                        dialogView.findViewById<EditText>(R.id.editText).setText("")
                    }

                    override fun onPositiveButtonClick(selectedAvatarURL: String) {

                    }

                    override fun onPositiveButtonClick(input1: String, input2: String) {

                    }

                    // The manual recipe is prefilled from the og data with its title and URL. Each
                    // is null when the import failed without a result.
                    override fun onNegativeButtonClick() {
                        val intent = Intent(thiz, EditRecipeActivity::class.java)
                        val recipeBean = RecipeBean()
                        recipeBean.setName(recipeBeanOrOg?.og?.title)
                        recipeBean.setUrl(recipeBeanOrOg?.og?.url)
                        // Only the first og image becomes the recipe picture. A malformed image
                        // URL leaves the recipe without a picture.
                        if((recipeBeanOrOg?.og?.images?.size ?: 0) > 0)
                        {
                            recipeBeanOrOg?.og?.images?.get(0)?.url?.let{
                                try {
                                    recipeBean.setPictureURIs(arrayOf(URI(it)))
                                } catch (e: URISyntaxException) {
                                }
                            }
                        }
                        intent.putExtra("recipe", recipeBean)
                        startActivity(intent)
                        dialog.dismiss()
                    }

                    override fun onDismiss() {
                        dialogView.findViewById<EditText>(R.id.editText).setText("")
                    }
                })
                .show(thiz)
        }

    }



    /**
     * Waits 600 ms and then shows or hides the add button for the selected category. The size
     * check guards against a selected index left beyond a categList rebuilt with fewer tabs.
     * Nothing runs on a resume before the first load has filled categList.
     */
    override fun onResume() {
        super.onResume()
        if (categList.isNotEmpty()) {
            mBinding.btnAdd.postDelayed({
                if (dishCategoryAdapter.selected < categList.size) {
                    showHideAddButton(!categList[dishCategoryAdapter.selected].external)
                }
            }, 600)
        }

    }

    /**
     * Stores the tab index so the same category can be selected again after the activity is
     * recreated.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putSerializable("currentSelected", filterSelected)
    }

    /**
     * Runs after onInitViews has created mBinding and dishCategoryAdapter, so both can take the
     * restored index here.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        filterSelected = savedInstanceState.getInt("currentSelected")
        dishCategoryAdapter.selected = filterSelected
        mBinding.viewPager.setCurrentItem(filterSelected, true)
    }

    /**
     * Request codes for the launched screens. onActivityResult acts on REQUEST_EDIT_RECIPE alone.
     */
    companion object {
        private const val REQUEST_SEARCH_DISH = 1234
        private const val REQUEST_EDIT_RECIPE = 1000
        private const val REQUEST_CLICK_DISH = 1234
    }
}
