/*
 * Shows one meal-planner recipe and lets the user edit it, save it into their recipes or a family
 * circle, plan it on a date, share it, favorite it or delete it. onInitViews reads the recipe and
 * flags from the intent and wires the buttons. onLoadData then fetches settings, saved and
 * external recipe lists, categories, account state and families in one cached request. That
 * callback resolves which recipe to show before onDataLoaded binds it. Child screens return their
 * edits through onActivityResult, which writes them into the shared recipe field and rebuilds the
 * display lists. Server work goes through request objects whose callbacks hop to the UI thread
 * with runOnUiThread.
 */
package com.draladex.app.mealplanner.recipe

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.format.DateUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

import com.draladex.R
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.OrangeEvent
import com.draladex.app.common.base.BaseActivityBroadcastTypeEnum
import com.draladex.app.common.data.DataActivity
import com.draladex.app.common.data.LoadDataControl
import com.draladex.app.dashboard.DashboardActivity
import com.draladex.app.gallery.MediaListFullScreenActivity
import com.draladex.app.mealplanner.MealPlannerDialogActivity
import com.draladex.app.mealplanner.MealPlannerUtils
import com.draladex.app.mealplanner.addtoshoppinglist.AddToShoppingActivity
import com.draladex.app.mealplanner.categories.ChooseCategoryActivity
import com.draladex.app.mealplanner.categories.MealPlannerCategory
import com.draladex.app.premium.Features
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.ActivityRecipeBinding
import com.draladex.databinding.ItemDishCategoryFilterBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.DateTimeUtil
import com.draladex.util.FamilyUtil
import com.draladex.util.onMessageAdminClicked
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.exception.GlobalExceptionHandler
import com.draladex.util.media.MediaLocalOrServer
import com.draladex.view.extensions.animateBackgroundTint
import com.draladex.view.extensions.dpToPx
import com.draladex.view.extensions.fadeIn
import com.draladex.view.extensions.fadeOut
import com.draladex.view.extensions.setElevationInDp
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.auth.PremiumRightBean
import com.dranero.fiz.api.auth.PremiumRightFlagEnum
import com.dranero.fiz.api.common.TokenUrlBean
import com.dranero.fiz.api.mealplanner.CategoryBean
import com.dranero.fiz.api.mealplanner.IMealPlannerApiFutured
import com.dranero.fiz.api.mealplanner.MealSettingsBean
import com.dranero.fiz.api.mealplanner.MealTypeEnum
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.mealplanner.RecipeExternalBean
import com.dranero.fiz.api.mealplanner.RecipeIngredientBean
import com.dranero.fiz.api.mealplanner.RecipeInputBean
import com.dranero.fiz.api.mealplanner.RecipeSystemCategoryEnum
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.api.media.MediaBean
import com.dranero.fiz.api.server.ExtendedFamilyBean
import com.dranero.fiz.core.codec.FutureResult
import com.dranero.fiz.core.codec.IApiClientRequest

import java.io.Serializable
import java.net.URI
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale

class RecipeActivity : DataActivity(), OnCircleChooserEvents{
    private var hideDeleteButton = false

    /**
     * Opens the full-screen gallery with the pager's current items and the tapped index, so the
     * gallery starts on the photo the user touched.
     */
    private fun onPhotoPickerClicked(position : Int){
        startActivity(Intent(thiz, MediaListFullScreenActivity::class.java).apply {
            putExtra("MediaListFullScreenActivity.EXTRA_MEDIAS", photoAdapter.items)
            putExtra("MediaListFullScreenActivity.EXTRA_SELECTED_POSITION", position)
        })
    }

    /**
     * Only editable recipes reach the category chooser. Its result comes back under
     * REQUEST_ADD_CATEGORIES, where only the category id list is copied back.
     */
    private fun launchChooseCategories() {
        if (canUpdate(recipe)) {
            val intent = Intent(thiz, ChooseCategoryActivity::class.java)
            intent.putExtra("recipe", recipe)
            startActivityForResult(intent, REQUEST_ADD_CATEGORIES)
        } else {
            noRightsDialog(false)
        }
    }

    /**
     * Retrieves if the recipe can be updated.
     *
     * @param recipeBean the recipe we want to check.
     * @return true, if we can update the recipe, false otherwise.
     */
    private fun canUpdate(recipeBean: RecipeInputBean): Boolean {
        // An external recipe is never editable from this screen, whatever its fields say.
        if (recipeBean is RecipeExternalBean) return false
        // A shared recipe stays read-only until it has been saved into a circle; onFamilySelected
        // clears this flag after a successful save.
        if (isSharedUnsavedRecipe) return false
        // For a saved recipe, missing rights mean editable, while rights with a null canUpdate
        // mean not editable. For example, rights = null gives true, and rights.canUpdate = null
        // gives false.
        if (recipeBean is RecipeBean) {
            val rights = recipeBean.rights
            return if (rights != null) {
                rights.canUpdate ?: return false
            } else true
        }
        // Any other RecipeInputBean, including the default empty instance the field starts with,
        // is treated as not editable.
        return false
    }

    /**
     * Retrieves if the recipe can be deleted.
     *
     * @param recipeBean the recipe we want to check.
     * @return true, if we can delete the recipe, false otherwise.
     */
    private fun canDelete(recipeBean: RecipeInputBean): Boolean {
        if (recipeBean is RecipeExternalBean) return false
        if (isSharedUnsavedRecipe) return false
        // Uses the same rules as canUpdate, but reads canDelete: no rights object allows deletion,
        // and a null canDelete forbids it.
        if (recipeBean is RecipeBean) {
            val rights = recipeBean.rights
            return if (rights != null) {
                rights.canDelete ?: return false
            } else true
        }
        return false
    }

    /**
     * Set by showAdded just before it triggers a reload, so the next onDataLoaded keeps the
     * pager's current photos. onDataLoaded resets it after one use.
     */
    private var doNotReloadPhotos = false
    /**
     * When true, the plan button hands the recipe back to the calling screen as a result instead
     * of opening the date and meal dialog.
     */
    private var forceAddToMealPlanner = false

    private val photoAdapter = RecipePhotosAdapter { onPhotoPickerClicked(it) }
    /**
     * The sheet reports back through this activity's OnCircleChooserEvents methods,
     * onStandardShare and onFamilySelected. Those callbacks carry only the family, so the recipe
     * they act on must already be in recipeToShare.
     */
    private var bottomSheetDialogFragment = CircleChooserBottomSheet(this)
    /**
     * Holds the recipe the next share or save-to-circle acts on. It is set before the bottom sheet
     * opens.
     */
    private var recipeToShare = RecipeInputBean()

    /**
     * Filled and sorted in the onLoadData callback. Its size decides whether a family chooser is
     * shown or the single family is used directly.
     */
    private var mFamilyList = ArrayList<IExtendedFamily>()

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        // The binding is created here, and the recipe is shown only after onLoadData completes,
        // because getLoadDataControl asks for loading on creation.
        mBinding = DataBindingUtil.setContentView(thiz, R.layout.activity_recipe)

        mBinding.coverPager.adapter = photoAdapter

        // Ties the page indicator to the pager and lets it observe the adapter, so the dot count
        // follows photoAdapter.items.
        mBinding.photoIndicator.setViewPager(mBinding.coverPager)
        photoAdapter.registerAdapterDataObserver(mBinding.photoIndicator.adapterDataObserver)

        // The "recipe" extra must be present and a RecipeInputBean; a Kotlin cast to a non-null
        // type throws if it is null or of another type.
        recipe = intent.getSerializableExtra("recipe") as RecipeInputBean
        isSharedUnsavedRecipe = intent.getBooleanExtra(IS_SHARED_UNSAVED, false)
        forceAddToMealPlanner = intent.getBooleanExtra("EXTRA_FORCE_ADD_TO_MEAL_PLANNER", false)

        hideDeleteButton = intent.getBooleanExtra("hideDeleteButton", false);

        mBinding.forceAddToMealPlanner = forceAddToMealPlanner

        mBinding.btnAddIngredient.setOnClickListener {

            // Starts the icon animation whether the drawable is the platform or the compat
            // animated vector class.
            val drawable: Drawable = mBinding.iconListShopping.drawable
            when (drawable) {
                is AnimatedVectorDrawable -> {
                    drawable.start()
                }
                is AnimatedVectorDrawableCompat -> {
                    drawable.start()
                }
            }

            // The 400 ms delay lets the icon animation play before the ingredients screen opens.
            it.postDelayed({
                launchAddIngredients()
            }, 400)
        }

        mBinding.btnAddCategories.setOnClickListener {
            launchChooseCategories()
        }

        mBinding.btnMore.setOnClickListener {
            launchEditRecipe()
        }
        mBinding.titleMask.setOnClickListener {
            launchEditRecipe()
        }

        mBinding.conCategList.setOnClickListener {
            launchChooseCategories()
        }

        mBinding.btnAddToMealBox.setOnClickListener {
            AnalyticsHelperFactory.get().trackEvent(OrangeEvent(OrangeEvent.EventId.TAP_ADD_TO_RECIPES))

            // A shared recipe is saved into a family circle. The chooser appears only with more
            // than one family; otherwise the first family is used. This relies on mFamilyList
            // having been filled by onLoadData.
            if(isSharedUnsavedRecipe){
                recipeToShare = recipe
                if(mFamilyList.size > 1){
                    bottomSheetDialogFragment.showForFamilyList(thiz, mFamilyList, false)
                }else{
                    onFamilySelected(mFamilyList[0])
                }
            }else{
                // Any other recipe is copied into the current family's recipes through
                // addToMealBox.
                addToMealBox(false)
            }
        }

        mBinding.btnAddToMealPlanner.setOnClickListener {
            AnalyticsHelperFactory.get().trackEvent(OrangeEvent(OrangeEvent.EventId.TAP_PLAN_INSPIRATION))
            // The flag starts as KO_PREMIUM and changes only once account state has loaded, so
            // tapping before the load finishes always suggests premium.
            if (recipePlanInMealPlannerPremiumFlag == PremiumRightFlagEnum.KO_PREMIUM) {
                suggestPremium(Features.Feature.RECIPE_BOX)
                return@setOnClickListener
            }


            // In forced mode the recipe goes back to the caller with RESULT_OK. A RecipeBean is
            // returned at once; any other recipe is first saved by addToMealBox, and the result is
            // set from its callback on the UI thread.
            if(forceAddToMealPlanner){
                if(recipe is RecipeBean){
                    val i = Intent()
                    i.putExtra("recipe", recipe)
                    setResult(RESULT_OK, i)
                    finish()
                }else{
                    addToMealBox(false, {
                        runOnUiThread {
                            val i = Intent()
                            i.putExtra("recipe", recipe)
                            setResult(RESULT_OK, i)
                            finish()
                        }
                    })
                }
            }else {

                // The dialog returns a "date" string and a "typeenum" meal type, handled under
                // REQUEST_PLAN_RECIPE.
                startActivityForResult(Intent(thiz, MealPlannerDialogActivity::class.java), REQUEST_PLAN_RECIPE);
            }
        }

        mBinding.btnAddInstructions.setOnClickListener {
            launchAddInstructions()
        }
        // Nested scrolling is off so the list scrolls with the outer scroll view. Both adapters
        // keep references to recipeIngredientList and recipeInstructionList, so refilling those
        // lists and notifying the adapter updates the rows.
        mBinding.recyclerIngredients.apply{
            isNestedScrollingEnabled = false

            layoutManager = LinearLayoutManager(thiz, LinearLayoutManager.VERTICAL, false)
            adapter = IngredientAdapter(recipeIngredientList) {
                launchAddIngredients()
            }
        }

        mBinding.recyclerInstructions.apply{
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(thiz, LinearLayoutManager.VERTICAL, false)
            adapter = InstructionAdapter(recipeInstructionList){
                launchAddInstructions()
            }
        }

        mBinding.conAppBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->

            val scrollRange = appBarLayout.totalScrollRange
            // Gives the collapse percentage; integer division happens before toFloat. Example:
            // scrollRange 400 and verticalOffset -100 give 10000 / 400 = 25, so the subtitle alpha
            // is (100 - 25) / 100 = 0.75.
            val percentage = ((Math.abs(verticalOffset * 100) / scrollRange).toFloat())

            val from = 100f
            mBinding.subtitle.alpha = ((from - percentage) / from)


            // isExpanded flips only when the bar crosses the fully collapsed point, so the options
            // menu is rebuilt once per transition rather than on every offset change.
            if (verticalOffset + scrollRange == 0 && isExpanded) {
                isExpanded = false
                invalidateOptionsMenu()
            } else if (verticalOffset + scrollRange != 0 && !isExpanded) {
                isExpanded = true
                invalidateOptionsMenu()
            }
        })
    }

    private fun launchAddInstructions() {
        if (canUpdate(recipe)) {
            val intent = Intent(thiz, AddInstructionsActivity::class.java)
            intent.putExtra("recipe", recipe)
            // "save" is true for both editors. Their returned ingredients or instructions are
            // applied in onActivityResult.
            intent.putExtra("save", true)
            startActivityForResult(intent, REQUEST_ADD_INSTRUCTIONS)
        } else {
            noRightsDialog(false)
        }
    }

    private fun launchAddIngredients() {
        if (canUpdate(recipe)) {
            val intent = Intent(thiz, AddIngredientsActivity::class.java)
            intent.putExtra("recipe", recipe)
            intent.putExtra("save", true)
            startActivityForResult(intent, REQUEST_ADD_INGREDIENTS)
        } else {
            noRightsDialog(false)
        }
    }

    public override fun isHomeDrawer(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are applied, and each case also skips a null data intent.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_ADD_CATEGORIES -> {
                    if (data != null) {
                        val recipeBean = data.getSerializableExtra("recipe") as RecipeBean
                        recipe.recipeCategoryIdList = recipeBean.recipeCategoryIdList

                        setCategories()
                    }
                }
                REQUEST_ADD_INGREDIENTS -> {
                    if (data != null) {
                        // Replaces the recipe's ingredient list with a fresh copy. The display
                        // list is cleared first because setIngredients appends to it, and skipping
                        // the clear would duplicate every row.
                        val recipeIngredientBeanList = data.getSerializableExtra("ingredients") as ArrayList<RecipeIngredientBean>
                        recipe.ingredientsList = ArrayList()
                        recipe.ingredientsList.addAll(recipeIngredientBeanList)
                        recipeIngredientList.clear()
                        setIngredients()
                        mBinding.recyclerIngredients.adapter?.notifyDataSetChanged()
                    }
                }
                REQUEST_ADD_INSTRUCTIONS -> {
                    if (data != null) {
                        // Instructions come back as one string; setInstructions splits it into
                        // rows after the display list has been cleared.
                        val recipeInstructions = data.getStringExtra("instructions")
                        recipeInstructionList.clear()
                        recipe.setInstructions(recipeInstructions)
                        setInstructions()
                        mBinding.recyclerInstructions.adapter?.notifyDataSetChanged()
                    }
                }
                REQUEST_EDIT_RECIPE -> {
                    if (data != null) {
                       // The edit screen returns a whole RecipeBean, which replaces the field.
                       // onDataLoaded then rebinds everything from it without a network call.
                       recipe = data.getSerializableExtra("recipe") as RecipeBean;
                       onDataLoaded()
                    }
                }

                REQUEST_PLAN_RECIPE -> {
                    if (data != null) {

                        // The date is a "yyyy-MM-dd" string, which planMeal parses only for its
                        // message. A null date plans nothing.
                        val date = data.getStringExtra("date")
                        val type = data.getSerializableExtra("typeenum") as MealTypeEnum

                        date?.let {
                            planMeal(it, type)
                        }

                    }
                }
            }
        }
    }

    /**
     * Read from the IS_SHARED_UNSAVED extra. It is cleared only after a successful save into a
     * circle.
     */
    private var isSharedUnsavedRecipe = false
    private lateinit var mBinding: ActivityRecipeBinding
    /**
     * Assigned in the onLoadData callback. planMeal's success message reads it to name the meal
     * type.
     */
    private lateinit var settings: MealSettingsBean
    /**
     * Built only when a snackbar broadcast carries text.
     */
    private lateinit var snackbar: Snackbar
    /**
     * Both premium flags stay KO_PREMIUM unless the loaded account state has a premium object.
     */
    private var recipeExportToShoppingListPremiumFlag: PremiumRightFlagEnum = PremiumRightFlagEnum.KO_PREMIUM
    private var recipePlanInMealPlannerPremiumFlag: PremiumRightFlagEnum = PremiumRightFlagEnum.KO_PREMIUM
    private var isExpanded = true
    /**
     * True when the shown recipe is known to exist both as a saved recipe and as an external
     * recipe. onLoadData sets it, and it is bound as isSaved.
     */
    private var isExportedRecipe = false

    /**
     * Replaced by the load callback, by edit results and by showAdded, so the other methods always
     * read the latest value through this field.
     */
    internal var recipe: RecipeInputBean = RecipeInputBean()
    /**
     * Display lists behind the two adapters. setIngredients and setInstructions only append to
     * them, so callers clear them first.
     */
    private val recipeIngredientList = ArrayList<RecipeIngredientBean>()
    private val recipeInstructionList = ArrayList<String>()

    /**
     * Comes from the loaded category list. It resolves category ids to chips and locates the
     * FAVORITE system category.
     */
    private var categList : List<CategoryBean> = ArrayList()

    /**
     * Handles the SNACKBAR broadcast by showing a long snackbar with white text and a dismiss
     * action, and returns true to mark it handled. When the extra has no text, the previously
     * built snackbar is shown again. Every other type returns false.
     */
    override fun onNotifyBroadcast(c: Context?, i: Intent, type: BaseActivityBroadcastTypeEnum): Boolean {
        when (type) {
            BaseActivityBroadcastTypeEnum.SNACKBAR -> {
                val text = i.getStringExtra("text")
                if (text != null) {
                    snackbar = Snackbar.make(mBinding.conSnack, text, Snackbar.LENGTH_LONG)
                }
                val sbView = snackbar.view
                val textView = sbView.findViewById<View>(R.id.snackbar_text) as AppCompatTextView
                textView.setTextColor(Color.WHITE)
                snackbar.setAction(R.string.common_got_it) { }.show()

                return true
            }
            else -> {}
        }
        return false
    }

    private fun planMeal(dateFormated: String,  mealType: MealTypeEnum){

        // The parsed date is used only for the confirmation text; the server receives the original
        // string.
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(dateFormated) ?: Date()
        val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());

        DataAccessFactory.getDataAccess().mealPlannerDishCreate(cacheRequest,MultiFamilyManager.get().familyScope, AppPrefsHelper.get(this).loggedAccountId, recipe.getMetaId(), mealType, dateFormated)

        cacheRequest.addCallback( {cacheResult ->
            runOnUiThread({
                // The meal name comes from the MealCompleteEnum entry whose mealTypeEnum matches,
                // labelled with the loaded settings. The date is formatted in the device's date
                // style.
                broadCastSnackBarText(getString(R.string.recipe_added, MealPlannerUtils.Companion.MealCompleteEnum.values().first { it.mealTypeEnum ==  mealType }.getNameForType(thiz, settings)
                        , DateUtils.formatDateTime(thiz,date.time, DateUtils.FORMAT_SHOW_DATE)), thiz, R.color.black_15);
            })
        }, {exception ->
            runOnUiThread({
                GlobalExceptionHandler.get().handleException(thiz, exception, true)
            })
        })

        // Callbacks are attached before doIt, so the result cannot arrive before they are
        // registered.
        cacheRequest.doIt();
    }

    /**
     * Appends the recipe's ingredients to the display list and hides the list when nothing is in
     * it.
     */
    private fun setIngredients() {
        if (recipe.ingredientsList != null) {
            recipeIngredientList.addAll(recipe.ingredientsList)
            mBinding.recyclerIngredients.adapter?.notifyDataSetChanged();
        }
        if(recipeIngredientList.size == 0){
            mBinding.recyclerIngredients.visibility = View.GONE
        } else {
            mBinding.recyclerIngredients.visibility = View.VISIBLE
        }
    }

    private fun setInstructions() {
        if (recipe.instructions != null) {
            // Removes carriage returns, collapses runs of newlines and trims, giving one step per
            // line. Example: "Mix\r\n\r\nBake\n" becomes "Mix\nBake", which gives ["Mix", "Bake"].
            // A line made only of spaces is kept as a step.
            val instructions = recipe.instructions!!.replace("\r", "").replace("\n+".toRegex(), "\n").trim().replace("\n+".toRegex(), "\n").removeSuffix("\n")
            // Text that is empty after trimming adds no rows, so the list stays hidden.
            if (instructions.isNotEmpty()) {
                recipeInstructionList.addAll(instructions.split("\n"))
            }
            mBinding.recyclerInstructions.adapter?.notifyDataSetChanged()
        }

        if(recipeInstructionList.size == 0){
            mBinding.recyclerInstructions.visibility = View.GONE
        } else {
            mBinding.recyclerInstructions.visibility = View.VISIBLE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // With MASK_BUTTON_MENU_BUTTON set no menu is inflated at all. EXTRA_HIDE_DELETE_BUTTON
        // hides only the delete item.
        if (!intent.getBooleanExtra(MASK_BUTTON_MENU_BUTTON, false)) {
            menuInflater.inflate(R.menu.recipe, menu)

            if(intent.getBooleanExtra(EXTRA_HIDE_DELETE_BUTTON, false)) {
                menu?.findItem(R.id.action_delete)?.isVisible = false
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun getNotTintedMenuItemIds(): Set<Int>? {
        val ids = HashSet<Int>()
        ids.add(R.id.action_add)
        ids.add(R.id.action_menu)
        return ids
    }

    /**
     * A recipe is a favorite when its category id list holds the id of the FAVORITE system
     * category. The toggle edits that list, refreshes the menu and category chips, then saves the
     * whole recipe.
     */
    private fun setFavorite(favorite: Boolean) {
        val idCatList = recipe.recipeCategoryIdList
        if (!favorite) {
            idCatList.remove(categList.firstOrNull { categ -> categ.categorySystem == RecipeSystemCategoryEnum.FAVORITE }?.metaId)
        } else {
            idCatList.add(categList.firstOrNull { categ -> categ.categorySystem == RecipeSystemCategoryEnum.FAVORITE }?.metaId)
        }

        invalidateOptionsMenu()
        setCategories()

        save()
    }


    /**
     * Sends the current recipe as a create-or-update in the current family. No callback is
     * attached, so the screen neither waits for nor reacts to the outcome.
     */
    fun save(){
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());

        val dta = DataAccessFactory.getDataAccess()
        dta.mealPlannerRecipeCreateOrUpdate(request, MultiFamilyManager.get().familyScope, AppPrefsHelper.get(this).loggedAccountId, recipe, null)

        request.doIt()
    }

    private fun launchEditRecipe() {
        if (canUpdate(recipe)) {
            val intent = Intent(thiz, EditRecipeActivity::class.java)
            intent.putExtra("recipe", recipe)
            startActivityForResult(intent, REQUEST_EDIT_RECIPE)
        } else {
            noRightsDialog(false)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onHomePressed()
            R.id.editRecipe -> launchEditRecipe()
            R.id.actionAddToShopping -> addToShoppingList()
            R.id.actionShare -> shareRecipe(recipe)
            R.id.actionFavorite -> {
                val idCatList = recipe.recipeCategoryIdList
                // Gives the new state: a recipe that already contains the favorite id is
                // un-favorited, and one that lacks it is favorited.
                val favorite = !idCatList.contains(categList.firstOrNull { categ -> categ.categorySystem == RecipeSystemCategoryEnum.FAVORITE }?.metaId)
                setFavorite(favorite)
            }

            R.id.action_delete -> {
                // After confirmation the delete request is sent and the screen finishes at once,
                // without waiting for the server.
                if (canDelete(recipe)) {
                    NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                            .title(getString(R.string.recipe_delete_title))
                            .message(getString(R.string.recipe_delete_message))
                            .negativeButton(R.string.common_cancel)
                            .positiveButton(R.string.common_delete)
                            .setDialogListener(object : NewDialogUtil.DialogListener {
                                override fun onPositiveButtonClick() {
                                    val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
                                    DataAccessFactory.getDataAccess().recipeDelete(request,
                                            MultiFamilyManager.get().familyScope, recipe.metaId)
                                    request.doIt()
                                    finish()
                                }

                                override fun onNegativeButtonClick() {}
                                override fun onPositiveButtonClick(input1: String?, input2: String?) {}
                                override fun onPositiveButtonClick(selected: String?) {}
                                override fun onDismiss() {}
                            })
                            .show(thiz)
                } else {
                    // true selects the delete wording of the no-rights dialog.
                    noRightsDialog(true)
                }

            }

            else -> return super.onOptionsItemSelected(item)
        }
        // Every handled item returns true; unknown ids go to the superclass.
        return true
    }

    override fun onHomePressed() {
        // A shared, unsaved recipe goes to the dashboard rather than back.
        if (isSharedUnsavedRecipe) {
            val intent = Intent(thiz, DashboardActivity::class.java)
            startActivity(intent)
        } else {
            onBackPressed()
        }
    }

    private fun noRightsDialog(showDeleteMessage: Boolean) {
        // Explains missing rights only for recipes that are neither external nor shared-unsaved,
        // so taps on those two read-only kinds do nothing. The negative button opens the
        // message-the-admin flow.
        if (recipe !is RecipeExternalBean && !isSharedUnsavedRecipe) {
            NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                    .title(if (showDeleteMessage) R.string.recipe_noright_delete_title else R.string.recipe_noright_edit_title)
                    .message(getString(if (showDeleteMessage) R.string.recipe_noright_delete_message else R.string.recipe_noright_edit_message))
                    .positiveButton(R.string.common_got_it)
                    .negativeButton(R.string.family_detail_btnMessage)
                    .setDialogListener(object : NewDialogUtil.DialogListener {
                        override fun onNegativeButtonClick() {
                            onMessageAdminClicked(thiz)
                        }

                        override fun onPositiveButtonClick() {}
                        override fun onPositiveButtonClick(input1: String?, input2: String?) {}
                        override fun onPositiveButtonClick(selected: String?) {}
                        override fun onDismiss() {}
                    })
                    .show(thiz)
        }
    }

    private fun addToShoppingList() {
        // Without the shopping-list export right, a premium suggestion replaces the action.
        if (recipeExportToShoppingListPremiumFlag == PremiumRightFlagEnum.KO_PREMIUM) {
            suggestPremium(Features.Feature.RECIPE_BOX)
            return
        }
        AnalyticsHelperFactory.get().trackEvent(OrangeEvent(OrangeEvent.EventId.TAP_ADD_TO_SHOPPINGLIST, OrangeEvent.ParamName.SOURCE, "add_shopping_recipeview"))

        val intent = Intent(thiz, AddToShoppingActivity::class.java)
        // The shopping screen receives only the recipe id.
        intent.putExtra("recipe_id", recipe.metaId as Serializable)
        startActivity(intent)
    }

    private fun shareRecipe(recipe: RecipeInputBean) {
        recipeToShare = recipe
        // With more than one family, the sheet offers a choice of circle; the second argument true
        // opens it in share mode. With one family the link is shared directly.
        if (mFamilyList.size > 1) {
            bottomSheetDialogFragment.showForFamilyList(thiz, mFamilyList, true)
        } else {
            onStandardShare()
        }
    }

    /**
     * Requests a share link for recipeToShare through the async API stub, then offers a plain-text
     * send chooser with that link. The sheet is dismissed right away, not when the link arrives.
     */
    override fun onStandardShare() {
        val request: IApiClientRequest = ApiClientRequestFactory.newRequest()
        val result: FutureResult<TokenUrlBean> = request.getStub(IMealPlannerApiFutured::class.java).getrecipelink(recipeToShare.metaId)
        request.doRequestAsync().addCallback({
            runOnUiThread({
                val link = result.result.link
                val body = getString(R.string.recipe_share_link, link, getString(R.string.applicationName), getString(R.string.applicationHomeLink))
                val sendIntent = Intent(Intent.ACTION_SEND)
                sendIntent.type = "text/plain"
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.recipe_share_subject, recipeToShare.name, getString(R.string.applicationName)))
                sendIntent.putExtra(Intent.EXTRA_TEXT, body)
                startActivity(Intent.createChooser(sendIntent, resources.getString(R.string.recipe_share_title)))
            })
        }, { exception ->
            GlobalExceptionHandler.get().handleException(thiz, exception, true)
        })
        if (bottomSheetDialogFragment.isAdded) {
            bottomSheetDialogFragment.dismiss()
        }
    }

    /**
     * Saves a copy of recipeToShare into the chosen family. For a shared recipe, the add button
     * first switches to its progress state.
     */
    override fun onFamilySelected(family: IExtendedFamily) {
        if (isSharedUnsavedRecipe) {
            mBinding.btnAddToMealBox.isEnabled = false
            mBinding.btnAddToMealBox.shrink()
            mBinding.btnAddToMealBox.setIconResource(R.drawable.transparent)
            mBinding.progressBar.fadeIn(1000)
        }

        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dta = DataAccessFactory.getDataAccess()
        // Clearing metaId on the duplicate makes the create-or-update produce a new recipe in the
        // target family. The original's photos are passed separately as medias.
        val recipe = recipeToShare.duplicate()
        recipe.metaId = null

        val medias = getRecipeMediaList(recipeToShare)
        dta.mealPlannerRecipeCreateOrUpdate(request, family.metaId.toString(), AppPrefsHelper.get(this).loggedAccountId, recipe, medias)
        // Switches the current family scope to the chosen family before the request finishes, so
        // later loads on this screen read that family.
        MultiFamilyManager.get().familyScope = family.metaId.toString()
        request.addCallback({
            runOnUiThread({
                // Only the shared-recipe path changes the button. showAdded then reloads with the
                // duplicated recipe after one second. A plain share shows just a snackbar.
                if (isSharedUnsavedRecipe) {
                    isSharedUnsavedRecipe = false
                    mBinding.btnAddToMealBox.isEnabled = true
                    showAdded(recipe, false, isSavedToCircle = true)
                    broadCastSnackBarText(getString(R.string.recipe_saved_to_circle), thiz, R.color.black_15)
                } else {
                    broadCastSnackBarText(getString(R.string.recipe_shared_text), thiz, R.color.black_15)
                }
            })
        }, { exception ->
            onLoadDataException(exception)
        })
        request.doIt()

        if (bottomSheetDialogFragment.isAdded) {
            bottomSheetDialogFragment.dismiss()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Read-only recipes lose the overflow menu.
        if (recipe is RecipeExternalBean || isSharedUnsavedRecipe) menu?.findItem(R.id.action_menu)?.isVisible = false

        if (menu != null && menu.size() != 0) {
            if (menu.size() > 0) {
                for (i in 0 until menu.size()) {
                    val item = menu.getItem(i)

                    // Every top-level icon gets the rounded action-bar color through a SRC_ATOP
                    // filter.
                    item.icon.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(thiz, R.color.actionBar_button_icon_rounded), BlendModeCompat.SRC_ATOP)
                    if (item.itemId == R.id.action_menu) {
                        if (item.subMenu.size() > 0) {
                            for (y in 0 until item.subMenu.size()) {
                                val subMenuItem = item.subMenu.getItem(y)

                                var s = SpannableString(subMenuItem.title.toString())

                                // Styles the overflow entries: delete is red, favorite switches
                                // icon and title by membership, and shopping is greyed without
                                // premium. Every other entry gets a grey icon.
                                if (subMenuItem.itemId == R.id.action_delete) {
                                    s.setSpan(ForegroundColorSpan(ContextCompat.getColor(thiz, R.color.common_red)), 0, s.length, 0)
                                    subMenuItem.icon.setTint(ContextCompat.getColor(thiz, R.color.common_red))
                                } else if (subMenuItem.itemId == R.id.actionFavorite) {
                                    subMenuItem.setIcon(ContextCompat.getDrawable(thiz, R.drawable.ic_favorite_border_24dp))
                                    subMenuItem.icon.setTint(ContextCompat.getColor(thiz, R.color.black_40))
                                    s = SpannableString(getString(R.string.recipe_add_to_favorites))

                                    val idCatList = recipe.recipeCategoryIdList
                                    if(idCatList != null) {
                                        if (idCatList.contains(categList.firstOrNull { categ -> categ.categorySystem == RecipeSystemCategoryEnum.FAVORITE }?.metaId)) {
                                            subMenuItem.setIcon(ContextCompat.getDrawable(thiz, R.drawable.ic_favorite_black_24dp))
                                            subMenuItem.icon.setTint(ContextCompat.getColor(thiz, R.color.common_red))
                                            s = SpannableString(getString(R.string.recipe_added_to_favorites))
                                        }
                                    }

                                } else if (subMenuItem.itemId == R.id.actionAddToShopping && recipeExportToShoppingListPremiumFlag == PremiumRightFlagEnum.KO_PREMIUM) {
                                    s.setSpan(ForegroundColorSpan(ContextCompat.getColor(thiz, R.color.black_30)), 0, s.length, 0)
                                    subMenuItem.icon.setTint(ContextCompat.getColor(thiz, R.color.black_30))
                                } else {
                                    subMenuItem.icon.setTint(ContextCompat.getColor(thiz, R.color.black_40))
                                }

                                // AbsoluteSizeSpan with dip = true sets every overflow title to
                                // 16dp.
                                s.setSpan(AbsoluteSizeSpan(16, true), 0, s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                subMenuItem.title = s
                            }
                        }
                    }
                }
            }
        }

        val drawable = ContextCompat.getDrawable(thiz, R.drawable.ic_back_icon_with_background)
        // Needs an action bar; the !! throws if there is none.
        supportActionBar!!.setHomeAsUpIndicator(drawable)

        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Disables the button, then after 300 ms shows the progress state and sends the recipe by id
     * through recipePutbyid. The same network request also refreshes the dish, external recipe,
     * saved recipe and settings caches. The callback passed in receives the saved recipe once
     * showAdded succeeds.
     */
    private fun addToMealBox(isShared : Boolean, callback: (RecipeInputBean) -> Unit = {}){
        mBinding.btnAddToMealBox.isEnabled = false
        mBinding.btnAddToMealBox.postDelayed( {

            mBinding.btnAddToMealBox.shrink()
            mBinding.btnAddToMealBox.setIconResource(R.drawable.transparent)
            mBinding.progressBar.fadeIn(1000)

            val request = ApiClientRequestFactory.newRequest();
            val cacheRequest = DataAccessFactory.newCacheRequest(request);

            val dta = DataAccessFactory.getDataAccess();

            // The put call is queued on the same underlying request that cacheRequest wraps, so a
            // single doIt sends it along with the list reloads.
            val result = request.getStub(IMealPlannerApiFutured::class.java).recipePutbyid(recipe.metaId, null, null)

            dta.getMealPlannerDishList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
            dta.getMealPlannerRecipeExternalList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)

            val recipeList = dta.getMealPlannerRecipeList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)

            dta.getMealPlannerSettings(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)

            cacheRequest.addCallback( {
                // With no put result, the refreshed list is searched for a saved recipe whose
                // externalId is this recipe's metaId. If one is found it counts as added; if not,
                // the button resets and an error toast appears.
                if (result.result == null) {
                    val r = recipeList.current.firstOrNull { r -> r.externalId == recipe.metaId }
                    if(r != null) {
                        runOnUiThread {
                            showAdded(r, callback = callback)
                        }
                    } else {
                        runOnUiThread {
                            clearAddToMealBoxButton(mBinding.btnAddToMealBox, mBinding.progressBar)
                            Toast.makeText(thiz, R.string.common_error, Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {


                    runOnUiThread {
                        // In the share flow the field switches to the saved recipe, so the share
                        // that follows uses the saved copy's id.
                        if(isShared && result.result != null) {
                            recipe = result.result
                        }
                        mBinding.btnAddToMealBox.isEnabled = true
                        showAdded(result.result, result.result == null, callback)
                    }
                }
            }, { exception ->
                runOnUiThread {
                    clearAddToMealBoxButton(mBinding.btnAddToMealBox, mBinding.progressBar)
                    GlobalExceptionHandler.get().handleException(thiz, exception, true)
                }
            })

            cacheRequest.doIt()
        }, 300)
    }

    /**
     * On success this shows the check icon and a label, animates the tint to green and calls the
     * callback straight away. After one second it makes the given recipe current and reloads from
     * cache, keeping the displayed photos. error = true only resets the button.
     */
    private fun showAdded(recipe : RecipeInputBean, error : Boolean = false, callback:  (RecipeInputBean) -> Unit = {}, isSavedToCircle : Boolean = false) {
        if (error) {
            clearAddToMealBoxButton(mBinding.btnAddToMealBox, mBinding.progressBar)
        } else {
            mBinding.progressBar.fadeOut(500)
            mBinding.btnAddToMealBox.setIconResource(R.drawable.common_check_24dp)

            if (isSavedToCircle) {
                mBinding.btnAddToMealBox.text = getString(R.string.recipe_saved)
            } else {
                mBinding.btnAddToMealBox.text = getString(R.string.mealplanner_added_to_list)
            }

            mBinding.btnAddToMealBox.extend()
            mBinding.btnAddToMealBox.setElevationInDp(2)

            mBinding.btnAddToMealBox.animateBackgroundTint(1000, ContextCompat.getColor(thiz, R.color.common_primary), ContextCompat.getColor(thiz, R.color.draladex_green))

            mBinding.btnAddToMealBox.isEnabled = true

            callback(recipe)

            // The handler is created on the UI thread because showAdded is always reached through
            // runOnUiThread, so the reload runs there too.
            Handler().postDelayed({
                this.recipe = recipe
                doNotReloadPhotos = true
                requestLoadData(CacheControl.CACHE)
            }, 1000)
        }
    }

    /**
     * Returns the add button to its unsaved state. The tint animation runs from the primary color
     * to the same color, so the tint shows no change.
     */
    private fun clearAddToMealBoxButton(fabAdd : ExtendedFloatingActionButton, progressBar : ProgressBar){
        progressBar.fadeOut(500)
        fabAdd.setIconResource(R.drawable.ic_bookmark_border_black_24dp)
        fabAdd.text = getString(R.string.add_to_my_recipes)

        fabAdd.extend()
        fabAdd.setElevationInDp(2)

        fabAdd.animateBackgroundTint(1000, ContextCompat.getColor(thiz, R.color.common_primary), ContextCompat.getColor(thiz, R.color.common_primary))
        fabAdd.isEnabled = true
    }

    override fun onResume() {
        super.onResume()
        // Re-read on each resume, so the plan button follows the intent's MASK_BUTTON_ADD_TO_PLAN
        // extra.
        mBinding.forceHideAddToMealPlanner = intent.getBooleanExtra(MASK_BUTTON_ADD_TO_PLAN, false)
    }

    override fun getLoadDataControl(): LoadDataControl {
        return LoadDataControl.ON_CREATE
    }

    /**
     * Queues six lookups on one cache request with the given cache policy, and handles all of them
     * in a single callback.
     */
    override fun onLoadData(cacheControl: CacheControl) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        val dta = DataAccessFactory.getDataAccess()
        val result = dta.getMealPlannerSettings(request, cacheControl, MultiFamilyManager.get().familyScope)
        val recipeList = dta.getMealPlannerRecipeList(request, cacheControl, MultiFamilyManager.get().familyScope)
        val recipeExternalList = dta.getMealPlannerRecipeExternalList(request, cacheControl, MultiFamilyManager.get().familyScope)
        val catList = dta.getCategoryList(request, cacheControl, MultiFamilyManager.get().familyScope)
        val accountState = dta.getAccountState(request, cacheControl, MultiFamilyManager.get().familyScope)
        val familyListResult = dta.getExtendedFamilyList(request, cacheControl)
        request.addCallback({
            val recipeListOff = ArrayList<RecipeInputBean>()
            recipeListOff.addAll(recipeList.current)
            recipeListOff.addAll(recipeExternalList.current)

            this.categList = catList.current

            // Picks the matching loaded recipe by id, otherwise by equal name, and otherwise keeps
            // the current one, so a fresher copy replaces the passed-in object.
            recipe = recipeListOff.firstOrNull { r -> r.metaId == recipe.metaId }
                    ?: recipeListOff.firstOrNull { r -> r.name == recipe.name }
                    ?: recipe

            // If a saved recipe records this recipe as its source, the screen switches to that
            // saved copy. Example: opening external recipe "E1" while a saved recipe has
            // externalId "E1" shows the saved one, with isSaved true.
            val checkRcp = recipeList.current.firstOrNull { r -> r.externalId == recipe.metaId }
            val premiumRight: PremiumRightBean? =  accountState.current?.premium

            if (checkRcp != null) {
                isExportedRecipe = true;
                recipe = checkRcp
            }

            // A saved recipe also counts as exported when its externalId matches a loaded external
            // recipe.
            if (checkRcp == null && recipe is RecipeBean) {
                isExportedRecipe = recipeExternalList.current.firstOrNull{c -> c.metaId == (recipe as RecipeBean).externalId} != null;
            }

            if(premiumRight != null){
                recipeExportToShoppingListPremiumFlag = premiumRight.recipeExportToShoppingListFlag
                recipePlanInMealPlannerPremiumFlag = premiumRight.recipePlanInMealPlanner
            }

            settings = result.current


            val localList = ArrayList<IExtendedFamily>()
            localList.addAll(familyListResult.current)

            // Reads the first family, which must be an ExtendedFamilyBean, to find the current
            // user's member record. The join-date comparator uses that record to order the family
            // list.
            val family = localList[0]
            val currentMember = (family as ExtendedFamilyBean).getSelfMember(this)
            Collections.sort(localList, FamilyUtil.JoinDateFamilyComparator(currentMember))

            mFamilyList.clear()
            mFamilyList.addAll(localList)

            notifyDataLoaded()

        },
                {exception -> onLoadDataException(exception) })
        // The activity observes the request before doIt, so it sees the request from its start.
        request.addObserver(this)
        request.doIt()
    }

    override fun onDataLoaded() {

        invalidateOptionsMenu()
        mBinding.recipe = recipe
        mBinding.isSaved = isExportedRecipe
        mBinding.isSharedUnsaved = isSharedUnsavedRecipe
        mBinding.isEditable = recipe is RecipeBean && !isSharedUnsavedRecipe
        // The content is hidden while the bindings change, then faded in after 100 ms and scrolled
        // to the top.
        mBinding.nestedScrollview.visibility = View.GONE

        mBinding.addToMealPlanIsPremiumFeature = recipePlanInMealPlannerPremiumFlag == PremiumRightFlagEnum.KO_PREMIUM


        if (recipe.url != null && recipe.url?.isNotEmpty() == true) {
            try {
                // Shows only the host of a parseable URL and makes the subtitle and link icon open
                // it. If parsing throws, the raw URL is shown with no click handler.
                val uri = URI(recipe.url!!)
                mBinding.url = uri.host
                val listener = OpenUrlAction(recipe.url!!, this)
                mBinding.subtitle.setOnClickListener { listener.invoke() }
                mBinding.imgUrl.setOnClickListener { listener.invoke() }

            } catch (e: Exception) {
                mBinding.url = recipe.url!!
            }
        }

        val photos = getRecipeMediaList(recipe)
        // The indicator appears only for two or more photos. With none, tapping the cover opens
        // the editor.
        if (photos.size <= 1) {
            mBinding.photoIndicator.visibility = View.GONE
        } else {
            mBinding.photoIndicator.visibility = View.VISIBLE
        }
        if (photos.size == 0) {
            mBinding.coverMask.isClickable = true
            mBinding.coverMask.setOnClickListener{launchEditRecipe()}
        } else {
            mBinding.coverMask.isClickable = false
        }
        if(!doNotReloadPhotos) {
            photoAdapter.items = photos
        }
        doNotReloadPhotos = false

        // With no URL, the expanded title bottom margin becomes 24dp and the title mask bottom
        // margin 15dp.
        if (recipe.url == null || recipe.url!!.isEmpty()) {
            mBinding.collapsible.expandedTitleMarginBottom = dpToPx(24).toInt()

            val params = mBinding.titleMask.layoutParams as RelativeLayout.LayoutParams
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, dpToPx(15).toInt())
            mBinding.titleMask.layoutParams = params
        }


        if (recipe.cookTime != null) {
            // Times are stored in minutes and formatted from milliseconds. Example: cookTime 90
            // gives 90 * 60 * 1000 = 5,400,000 ms.
            mBinding.cookTime = DateTimeUtil.formatDurationHoursMinutes(thiz, recipe.cookTime!! * 60 * 1000, false)
        }
        if (recipe.prepTime != null) {
            mBinding.prepTime = DateTimeUtil.formatDurationHoursMinutes(thiz, recipe.prepTime!! * 60 * 1000, false)
        }

        recipeIngredientList.clear()
        setIngredients()
        recipeInstructionList.clear()
        setInstructions()
        setCategories()

        mBinding.nestedScrollview.postDelayed({
            mBinding.nestedScrollview.fadeIn(200)
            mBinding.nestedScrollview.scrollTo(0, 0)
        }, 100)

        // Guarantees a non-null category list for every recipe type, since the favorite toggle and
        // the menu read it.
        if (recipe.recipeCategoryIdList == null) {
            recipe.recipeCategoryIdList = ArrayList()
        }

        // mutate() gives this share icon its own state, so tinting it leaves other uses of the
        // same drawable alone.
        val img = ContextCompat.getDrawable(thiz, R.drawable.ic_share_24dp)?.mutate()
        img?.setTint(ContextCompat.getColor(thiz, R.color.black_100))

        mBinding.btnShare.setCompoundDrawablesWithIntrinsicBounds(img,null,null,null)

    }

    /**
     * Saved recipes contribute their medias as they are, and external recipes get one MediaBean
     * per image built from its secureUrl. Other types give an empty list.
     */
    private fun getRecipeMediaList(recipeBean : RecipeInputBean) : ArrayList<MediaLocalOrServer> {
        val medias = ArrayList<MediaLocalOrServer>()
        var media: IMedia
        if (recipeBean is RecipeBean) {
            if (recipeBean.medias != null) {
                for (mediaBean in recipeBean.medias) {
                    media = mediaBean
                    medias.add(MediaLocalOrServer(media))
                }
            }
        } else if(recipeBean is RecipeExternalBean) {
            if(recipeBean.images != null) {
                for (inMedia in recipeBean.images) {
                    val mediaBean = MediaBean()
                    mediaBean.setPictureUrl(URI.create(inMedia.secureUrl))
                    media = mediaBean
                    medias.add(MediaLocalOrServer(media))
                }
            }
        }
        return medias
    }

    /**
     * Rebuilds the category chips from scratch and only for saved recipes. Ids missing from
     * categList are skipped.
     */
    private fun setCategories() {
        mBinding.conCategList.removeAllViews()
        mBinding.recipe = this.recipe
        if (recipe is RecipeBean) {
            val recipeBean = recipe as RecipeBean
            if (recipeBean.recipeCategoryIdList == null) {
                recipeBean.recipeCategoryIdList = ArrayList()
            }
            for (catIdStr in recipeBean.recipeCategoryIdList) {
                val binding = ItemDishCategoryFilterBinding.inflate(layoutInflater, mBinding.conCategList, false)
                val cat = categList.firstOrNull{cat -> cat.metaId == catIdStr}
                if(cat != null) {
                    val catProps =  MealPlannerCategory.getCategoryPropertiesFromServer(cat, thiz)
                    binding.category = catProps
                    binding.text = catProps.categName
                    binding.icon.setImageResource(catProps.icon)
                }
                if(cat != null) {
                    mBinding.conCategList.addView(binding.root)
                }
            }
        }
    }

    fun onShareClick(view: View) {
        // An external recipe not yet saved is first saved with isShared true. Its saved copy is
        // then shared through the callback. Everything else is shared directly.
        if (recipe is RecipeExternalBean && !isExportedRecipe) {
            addToMealBox(true) {
                r -> shareRecipe(r)
            }
        } else {
            shareRecipe(recipe)
        }
    }

    companion object {
        const val EXTRA_HIDE_DELETE_BUTTON : String = "EXTRA_HIDE_DELETE_BUTTON"

        /**
         * Request codes that route each child screen's result to its branch in onActivityResult.
         */
        private const val REQUEST_ADD_INGREDIENTS = 345
        private const val REQUEST_ADD_INSTRUCTIONS = 346
        private const val REQUEST_EDIT_RECIPE = 347
        private const val REQUEST_ADD_CATEGORIES = 348
        private const val REQUEST_PLAN_RECIPE = 349

        /**
         * Intent extra keys this screen reads to choose its mode and which controls to hide.
         */
        const val IS_SHARED_UNSAVED = "IS_SHARED_UNSAVED"

        const val MASK_BUTTON_MENU_BUTTON = "MASK_BUTTON_MENU_BUTTON"
        const val MASK_BUTTON_ADD_TO_PLAN = "MASK_BUTTON_ADD_TO_PLAN"
    }

}
