/*
 * Lets the user create or edit a meal-planner recipe and returns the result to the calling screen
 * as a "recipe" extra. The RecipeBean arrives in the launching intent, and a serialized copy of it
 * is kept so that isEdited can detect unsaved changes. Text watchers, time and number pickers and
 * the results from sub-screens for ingredients, instructions, categories and photos all write into
 * the same recipeBean. onLoadData fetches the category list, and onDataLoaded then fills every
 * section of the form. onSave sends one create-or-update request with refresh calls on the same
 * cache request and finishes when that request completes.
 */
package com.draladex.app.mealplanner.recipe

import android.app.Activity
import android.app.TimePickerDialog
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.common.edit.EditActivity
import com.draladex.app.mealplanner.categories.ChooseCategoryActivity
import com.draladex.app.mealplanner.categories.MealPlannerCategory
import com.draladex.app.media.android.pick.MediaLocalOrServerAdapter
import com.draladex.app.media.android.pick.MediaMultiplePickActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.ActivityEditRecipeBinding
import com.draladex.databinding.ItemDishCategoryFilterBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.DateTimeUtil
import com.draladex.util.KeyboardUtil
import com.draladex.util.RequestWithDialog
import com.draladex.util.SerializationUtil
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.dialog.NumberPickerDialog
import com.draladex.util.media.Media
import com.draladex.util.media.MediaLocalOrServer
import com.draladex.util.validation.Validators
import com.draladex.view.extensions.fadeIn
import com.dranero.fiz.api.mealplanner.CategoryBean
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.mealplanner.RecipeIngredientBean
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.core.future.IFutureCallback
import java.net.URI

class EditRecipeActivity : EditActivity() {

    /**
     * Read once in onInitViews and used only to pick the dark or light theme for the time pickers.
     */
    private var needsDarkMode = false
    /**
     * Never assigned or read in this class; the create-or-edit flag shown by the layout is set on
     * the binding from the recipe's meta id instead.
     */
    private var isCreate: Boolean = false
    lateinit var mBinding: ActivityEditRecipeBinding
    var recipeBean: RecipeBean = RecipeBean()
    private var originalRecipe: RecipeBean = RecipeBean()
    /**
     * Backs the IngredientAdapter on screen and is kept apart from recipeBean.ingredientsList;
     * setIngredients only appends to it, so callers clear it first.
     */
    private val recipeIngredientList: ArrayList<RecipeIngredientBean> = ArrayList()
    private var mValidators: Validators = Validators.newValidators()
    /**
     * Empty until the onLoadData callback runs; setCategories looks up each selected category id
     * in this list.
     */
    private var categList: List<CategoryBean> = ArrayList()
    private val photoAdapter: MediaLocalOrServerAdapter = MediaLocalOrServerAdapter { onPhotoPickerClicked() }
    /**
     * Set on the first save attempt so that repeated taps on save do not send a second
     * create-or-update request.
     */
    private var isSaving: Boolean = false
    /**
     * Set once photos are picked; it counts as an edit by itself and stops onDataLoaded from
     * replacing the picked photos with the recipe's stored medias.
     */
    private var hasPickedMedia: Boolean = false
    /**
     * Compares each user-editable field of the working recipe with the copy taken on open, so a
     * field changed and then restored to its old value does not count as an edit.
     */
    fun isEdited() = hasPickedMedia || originalRecipe.name != recipeBean.name
            || originalRecipe.description != recipeBean.description
            || originalRecipe.prepTime != recipeBean.prepTime
            || originalRecipe.cookTime != recipeBean.cookTime
            || originalRecipe.serves != recipeBean.serves
            || originalRecipe.instructions != recipeBean.instructions
            || originalRecipe.recipeCategoryIdList != recipeBean.recipeCategoryIdList
            || originalRecipe.ingredientsList != recipeBean.ingredientsList
            || originalRecipe.medias != recipeBean.medias

    /**
     * True when prep time, cook time, servings or instructions differ from the copy taken on open,
     * or when the edited recipe has ingredients.
     */
    fun shouldBeTransformedToRecipe(): Boolean {
        // A null ingredient list counts the same as an empty one.
        val hasIngredients = if(recipeBean.ingredientsList != null) recipeBean.ingredientsList!!.isNotEmpty() else false
        return originalRecipe.prepTime != recipeBean.prepTime
                || originalRecipe.cookTime != recipeBean.cookTime
                || originalRecipe.serves != recipeBean.serves
                || originalRecipe.instructions != recipeBean.instructions
                || hasIngredients
    }
    /**
     * Shown when there are unsaved edits: positive keeps the user on the screen by doing nothing,
     * and negative discards. Both exits return the untouched original with RESULT_CANCELED, so the
     * caller never receives half-edited data.
     */
    override fun onBackPressed() {
        if (isEdited()) {
            NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                    .title(getString(R.string.recipe_discard_updates))
                    .message(getString(R.string.recipe_unsaved_message))
                    .positiveButton(R.string.common_keepediting)
                    .negativeButton(R.string.common_discard)
                    .cancelIsNegative(false)
                    .setDialogListener(object : NewDialogUtil.DialogListener {
                        override fun onPositiveButtonClick() {

                        }

                        override fun onPositiveButtonClick(formkey1: String?, formkey2: String?) {

                        }

                        override fun onPositiveButtonClick(selectedAvatarURL: String?) {

                        }

                        override fun onNegativeButtonClick() {
                            val intent = Intent()
                            intent.putExtra("recipe", originalRecipe)
                            setResult(Activity.RESULT_CANCELED, intent)
                            finish()
                        }

                        override fun onDismiss() {

                        }

                    })
                    .show(thiz)
        } else {
            val intent = Intent()
            intent.putExtra("recipe", originalRecipe)
            setResult(Activity.RESULT_CANCELED, intent)
            finish()
        }
    }

    companion object {
        /**
         * Request codes for the four sub-screens; onActivityResult tells the results apart only by
         * these values, so they must stay distinct.
         */
        private const val REQUEST_ADD_INGREDIENTS = 345
        private const val REQUEST_ADD_INSTRUCTIONS = 346
        private const val REQUEST_PICK_MEDIAS = 347
        private const val REQUEST_ADD_CATEGORIES = 348
    }

    /**
     * Delegates to the validator set, which holds one not-empty check on the name field.
     */
    override fun showErrors(): Boolean {
        return mValidators.showErrors()
    }

    override fun onSave() {
        // A blank name, including one of only whitespace, makes save silently do nothing; the
        // validator registered in onInitViews is what shows the error.
        if (recipeBean.name == null || recipeBean.name.trim().isEmpty()) {
            return
        }
        if(isSaving) return
        isSaving = true
        // A plain dish becomes a recipe once it gains times, servings, instructions or
        // ingredients. This flag is only ever set to true here and is never cleared.
        if(shouldBeTransformedToRecipe()) {
            recipeBean.isRecipe = true
        }
        // The create-or-update call and the three refreshes from the network share one cache
        // request, so the dialog below waits for all of them together.
        val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        // The photo adapter's items are passed as they are, so both local picks and media already
        // on the server go with the save.
        val result = dataAccess.mealPlannerRecipeCreateOrUpdate(cacheRequest, MultiFamilyManager.get().familyScope,
                AppPrefsHelper.get(this).loggedAccountId, recipeBean, photoAdapter.items)
        dataAccess.getMealPlannerRecipeList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
        dataAccess.getMealPlannerDishList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
        dataAccess.getLaunchpad(cacheRequest, null, CacheControl.NETWORK)
        // Shows an in-progress dialog while the shared request runs. On success the server's
        // current copy of the recipe is returned with RESULT_OK.
        RequestWithDialog.getBuilder().messageOngoing().callback(object : IFutureCallback<Boolean>{
            override fun onResult(data: Boolean?) {
                val intent = Intent()
                intent.putExtra("recipe", result.current)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

            override fun onException(exception: Exception?) {
                val intent = Intent()
                intent.putExtra("recipe", recipeBean)
                // Finishes with RESULT_CANCELED and passes null as the result data, so the intent
                // built just above does not reach the caller.
                setResult(Activity.RESULT_CANCELED, null)
                finish()
            }
        }, true).build().doIt(thiz, cacheRequest)

    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(thiz, R.layout.activity_edit_recipe)
        needsDarkMode = (DralaDexApplication.getApplication() as DralaDexApplication).isDarkMode()
        mBinding.recyclerMedias.adapter = photoAdapter
        mValidators.addNotEmptyValidator(mBinding.name)
        mValidators.addListener(this)
        recipeBean = intent.getSerializableExtra("recipe") as RecipeBean
        // deep copy kept to detect unsaved changes
        originalRecipe = SerializationUtil.deserialize(SerializationUtil.serialize(recipeBean))

        mBinding.recipe = recipeBean
        // A recipe with no meta id has never been saved, so the layout treats it as a new one.
        mBinding.isCreate = recipeBean.getMetaId() == null

        // Both ingredient buttons open the same screen with the current working recipe, and the
        // result is handled under REQUEST_ADD_INGREDIENTS.
        mBinding.btnAddIngredient.setOnClickListener{
            val addIngredientsIntent = Intent(thiz, AddIngredientsActivity::class.java)
            addIngredientsIntent.putExtra("recipe", recipeBean)
            startActivityForResult(addIngredientsIntent, REQUEST_ADD_INGREDIENTS)
        }

        mBinding.buttonIngredientList.setOnClickListener {
            val addIngredientsIntent = Intent(thiz, AddIngredientsActivity::class.java)
            addIngredientsIntent.putExtra("recipe", recipeBean)
            startActivityForResult(addIngredientsIntent, REQUEST_ADD_INGREDIENTS)
        }

        mBinding.btnAddInstructions.setOnClickListener {
            val addInstructionIntent = Intent(thiz, AddInstructionsActivity::class.java)
            addInstructionIntent.putExtra("recipe", recipeBean)
            startActivityForResult(addInstructionIntent, REQUEST_ADD_INSTRUCTIONS)
        }
        // Focus and the keyboard are applied after a 500 ms delay rather than at once, while the
        // layout is still being set up.
        mBinding.name.postDelayed({
            mBinding.name.isFocusableInTouchMode = true
            mBinding.name.isFocusable = true
            KeyboardUtil.showKeyboard(mBinding.name)
        }, 500)
        mBinding.name.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Copies the name on every keystroke, so isEdited and onSave always see the live text
            // without reading the view.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                recipeBean.name = s.toString()
            }

        })

        mBinding.btnAddPhoto.setOnClickListener {
            onPhotoPickerClicked()
        }

        mBinding.btnPreptime.setOnClickListener {
            // Stores the duration as total minutes; for example, 1 hour and 25 minutes gives
            // 1*60+25 = 85. Because it is a 24-hour time picker, the largest value is 23*60+59 =
            // 1439.
            val timeSetListener = TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
                recipeBean.prepTime = hourOfDay * 60 + minute
                setPrepCookTime()
            }
            // Opens at the current value split back apart, 85 giving 85/60 = 1 hour and 85%60 = 25
            // minutes. A null time opens at 0:00.
            val timePickerDialog = TimePickerDialog(thiz, if (needsDarkMode) R.style.Theme_DateTimePicker_Dark else R.style.Theme_DateTimePicker, timeSetListener,
                    (recipeBean.prepTime ?: 0) / 60, (recipeBean.prepTime ?: 0) % 60, true)
            timePickerDialog.show()
        }

        mBinding.btnCooktime.setOnClickListener {
            // Same minute encoding as prep time, written to cookTime.
            val timeSetListener = TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
                recipeBean.cookTime = hourOfDay * 60 + minute
                setPrepCookTime()
            }
            val timePickerDialog = TimePickerDialog(thiz, if (needsDarkMode) R.style.Theme_DateTimePicker_Dark else R.style.Theme_DateTimePicker, timeSetListener,
                    (recipeBean.cookTime ?: 0) / 60, (recipeBean.cookTime ?: 0) % 60, true)
            timePickerDialog.show()
        }

        mBinding.btnCategList.setOnClickListener {
            val addCategoryIntent = Intent(thiz, ChooseCategoryActivity::class.java)
            addCategoryIntent.putExtra("recipe", recipeBean)
            startActivityForResult(addCategoryIntent, REQUEST_ADD_CATEGORIES)
        }

        mBinding.btnServings.setOnClickListener {
            // A null servings count starts the picker at 0. The binding is reassigned in
            // positiveAction so that the new count shows.
            val fragment = NumberPickerDialog.newInstance(getString(R.string.recipe_servings), recipeBean.serves ?: 0, null)

            fragment.positiveAction = { n: Int ->
                recipeBean.serves = n
                mBinding.recipe = recipeBean
            }
            fragment.show(supportFragmentManager, "number picker")
        }

        mBinding.txtDescription.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                recipeBean.description = s.toString()
            }

        })

        mBinding.recyclerIngredients.isNestedScrollingEnabled = false
        mBinding.recyclerIngredients.layoutManager = LinearLayoutManager(thiz, RecyclerView.VERTICAL, false)
        // The click callback is empty, so tapping an ingredient row does nothing here; changes go
        // through AddIngredientsActivity.
        mBinding.recyclerIngredients.adapter = IngredientAdapter(recipeIngredientList) {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled sub-screens are ignored completely, leaving recipeBean unchanged.
        if(resultCode == Activity.RESULT_OK) {
            when(requestCode) {
                REQUEST_ADD_INSTRUCTIONS -> {
                    if(data == null) return

                    recipeBean.instructions = data.getStringExtra("instructions")
                    setInstructions()
                }
                REQUEST_ADD_CATEGORIES -> {
                    if(data == null) return
                    // Only the category id list is taken from the returned recipe, so edits made
                    // elsewhere in this screen are not overwritten by the sub-screen's copy.
                    val r = data.getSerializableExtra("recipe") as RecipeBean
                    recipeBean.recipeCategoryIdList = r.recipeCategoryIdList
                    // The category chips are not rebuilt here; they are redrawn by setCategories,
                    // which onDataLoaded calls.
                    requestLoadData(CacheControl.CACHE)
                }
                REQUEST_ADD_INGREDIENTS -> {
                    if(data == null) return
                    val ingredients = data.getSerializableExtra("ingredients") as ArrayList<RecipeIngredientBean>

                    if(recipeBean.ingredientsList == null) recipeBean.ingredientsList = ArrayList()
                    // Giving the original an empty list as well keeps isEdited from treating a
                    // null original against an empty edited list as a change.
                    if(originalRecipe.ingredientsList == null) originalRecipe.ingredientsList = ArrayList()
                    // The list is filled in place rather than replaced, so any other holder of the
                    // same list object sees the new ingredients.
                    recipeBean.ingredientsList.clear()
                    recipeBean.ingredientsList.addAll(ingredients)
                    // Cleared because setIngredients appends; without this, each return from the
                    // ingredient screen would duplicate the rows.
                    recipeIngredientList.clear()
                    setIngredients()
                    if (mBinding.recyclerIngredients.adapter == null) return
                    mBinding.recyclerIngredients.adapter!!.notifyDataSetChanged()

                }

                REQUEST_PICK_MEDIAS -> {
                    if(resultCode == RESULT_OK) {
                        // Set before the null checks, so a RESULT_OK without data still marks the
                        // recipe as edited.
                        hasPickedMedia = true
                        if(data == null) return
                        val results = data.getParcelableArrayListExtra<Media>(MediaMultiplePickActivity.EXTRA_RESULTS) ?: return
                        // Each picked Media is wrapped as a local item and added after the items
                        // already in the adapter.
                        val localMedias = ArrayList<MediaLocalOrServer>(results.size)
                        for (m in results) {
                            localMedias.add(MediaLocalOrServer(m))
                        }

                        photoAdapter.addItems(localMedias)
                        // The layout receives one less than the adapter's item count.
                        mBinding.mediasize = photoAdapter.itemCount-1
                    }
                }
            }

        }
    }
    /**
     * Rebuilds the chip row from scratch on each call. An id missing from categList still adds a
     * chip, but with nothing bound to it.
     */
    fun setCategories() {
        mBinding.conCategList.removeAllViews()
        mBinding.recipe = recipeBean
        // A null id list is replaced with an empty list on the working recipe itself, which can
        // then differ from a null list on the original in isEdited.
        if(recipeBean.recipeCategoryIdList == null) recipeBean.recipeCategoryIdList = ArrayList()
        for(catId in recipeBean.recipeCategoryIdList) {
            val itemBinding = ItemDishCategoryFilterBinding.inflate(layoutInflater, mBinding.conCategList, false)
            val category = categList.firstOrNull { cat -> cat.metaId == catId }
            if (category != null) {
                val categ = MealPlannerCategory.getCategoryPropertiesFromServer(category, thiz)
                itemBinding.category = categ
                itemBinding.text = categ.categName
                itemBinding.icon.setImageResource(categ.icon)
            }
            mBinding.conCategList.addView(itemBinding.root)
        }
    }
    /**
     * Appends the recipe's ingredients to the display list and hides the list when there are none,
     * so callers must clear recipeIngredientList first.
     */
    private fun setIngredients() {
        mBinding.recipe = recipeBean
        if(recipeBean.ingredientsList != null) {
             recipeIngredientList.addAll(recipeBean.ingredientsList)
        }
        if(recipeIngredientList.size == 0) {
            mBinding.recyclerIngredients.visibility = View.GONE
        } else {
            mBinding.recyclerIngredients.visibility = View.VISIBLE
        }
    }

     /**
      * Only reassigns the binding so that the instructions text bound in the layout is refreshed.
      */
     fun setInstructions() {
        mBinding.recipe = recipeBean
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Asks for several photos and no videos; the result comes back under REQUEST_PICK_MEDIAS.
     */
    fun onPhotoPickerClicked() {
        var intent = Intent(this, MediaMultiplePickActivity::class.java)
        intent.putExtra(MediaMultiplePickActivity.EXTRA_WITH_VIDEOS, false);
        intent.putExtra(MediaMultiplePickActivity.EXTRA_SINGLE_MODE, false);
        startActivityForResult(intent, REQUEST_PICK_MEDIAS);
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow goes through onBackPressed, so it shows the same discard prompt as
        // the system back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun isHomeDrawer() = true


    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Tints the standard back-arrow drawable with the action bar icon color before setting it
        // as the up indicator.
        val drawable = ContextCompat.getDrawable(thiz, R.drawable.abc_ic_ab_back_mtrl_am_alpha)
        drawable?.setColorFilter(ResourcesCompat.getColor(resources,
            R.color.actionBar_button_icon, null), PorterDuff.Mode.SRC_ATOP)
        supportActionBar!!.setHomeAsUpIndicator(drawable)
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Loads the category list using the cache policy the caller passes in. The success callback
     * stores the list before calling notifyDataLoaded, so setCategories can resolve ids. Errors go
     * to onLoadDataException.
     */
    override fun onLoadData(cacheControl: CacheControl?) {
        val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val result = DataAccessFactory.getDataAccess().getCategoryList(cacheRequest, cacheControl, MultiFamilyManager.get().familyScope)
        cacheRequest.addCallback({
            categList = result.current
            notifyDataLoaded()
        }, { e -> onLoadDataException(e) })
        cacheRequest.addObserver(this)
        cacheRequest.doIt()
    }

    override fun onDataLoaded() {
        invalidateOptionsMenu()
        // The form is hidden here and faded in after it is filled, so the half-built layout is not
        // seen.
        mBinding.nestedScrollview.visibility = View.GONE
        if(recipeBean.url != null && recipeBean.url.isNotEmpty()) {
            // Only the host part of the recipe's source URL is shown.
            mBinding.url = URI(recipeBean.url).host
        }
        val items = ArrayList<MediaLocalOrServer>()

        // Each stored media is cast to IMedia and wrapped as an item that is already on the
        // server.
        if(recipeBean.medias != null) {
            for(m in recipeBean.medias) {
                val im = m as IMedia
                items.add(MediaLocalOrServer(im))
            }
        }
        // Replacing the items after a pick would lose the user's new photos when a category change
        // triggers a reload.
        if (!hasPickedMedia) photoAdapter.items = items
        mBinding.mediasize = photoAdapter.itemCount-1
        setPrepCookTime()
        // Cleared so that this reload does not append a second copy of the ingredient rows.
        recipeIngredientList.clear()
        setIngredients()
        setInstructions()
        setCategories()
        // After 100 ms the form fades in over 200 ms and scrolls back to the top.
        mBinding.nestedScrollview.postDelayed({
            mBinding.nestedScrollview.fadeIn(200)
            mBinding.nestedScrollview.scrollTo(0,0)
        },100)
    }


    private fun setPrepCookTime() {
        if(recipeBean.cookTime != null) {
            // Converts minutes to milliseconds for the formatter; for example, 85 minutes gives
            // 85*60*1000 = 5,100,000 ms. The multiplication is done in Int, then widened. A null
            // time leaves the previous text on the binding.
            mBinding.cookTime = DateTimeUtil.formatDurationHoursMinutes(thiz, (recipeBean.cookTime*60*1000).toLong(), false)
        }
        if(recipeBean.prepTime != null) {
            mBinding.prepTime = DateTimeUtil.formatDurationHoursMinutes(thiz, (recipeBean.prepTime*60*1000).toLong(), false)
        }
    }


}
