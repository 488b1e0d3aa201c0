/*
 * Lets the user pick categories for a recipe received under the intent's "recipe" extra, and add
 * new categories through a popup with a name field and an emoji grid. onLoadData queues the
 * category list, the admin right and the account state on one request. Its callback stores the
 * results and calls notifyDataLoaded, and onDataLoaded builds the selection adapter from those
 * fields. Selection changes are written back into the recipe, which is saved at once when it has a
 * metaId and always returned on back press.
 */
package com.draladex.app.mealplanner.categories

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.app.premium.Features
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.ActivityChooseRecipeCategoryBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.KeyboardUtil
import com.draladex.view.extensions.fadeIn
import com.draladex.view.extensions.fadeOut
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import com.dranero.fiz.api.auth.PremiumRightFlagEnum
import com.dranero.fiz.api.mealplanner.CategoryBean
import com.dranero.fiz.api.mealplanner.CategoryInputBean
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.mealplanner.RecipeIngredientBean
import com.dranero.fiz.api.mealplanner.RecipeSystemCategoryEnum
import com.dranero.fiz.core.future.IFutureCallback
import io.github.rockerhieu.emojicon.EmojiconGridFragment
import io.github.rockerhieu.emojicon.EmojiconsFragment
import io.github.rockerhieu.emojicon.emoji.Emojicon

/**
 * Implements both emoji listener interfaces, whose callbacks set or clear selectedEmoji for the
 * new-category popup.
 */
class ChooseCategoryActivity : DataActivity(), EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconGridFragment.OnEmojiconClickedListener {

    private lateinit var mBinding: ActivityChooseRecipeCategoryBinding
    private lateinit var recipeBean: RecipeBean

    private var categBeans: List<CategoryBean> = ArrayList()
    /**
     * Sorted copy of the loaded list: favourites first, then by sortingIndex; onDataLoaded copies
     * it into the adapter's list.
     */
    private var categories: List<MealPlannerCategory> = ArrayList()
    private lateinit var mAdapter: CategorySelectorAdapter
    private var hasModified: Boolean = false
    /**
     * Null means no emoji; it is reset each time the popup opens and sent as the new category's
     * emoji.
     */
    private var selectedEmoji: String? = null

    private val recipeIngredientList = ArrayList<RecipeIngredientBean>()

    /**
     * Stays false until the first load, so the add menu item and button start hidden.
     */
    private var isAdmin: Boolean = false
    /**
     * Defaults to KO_PREMIUM and is only overwritten when the account state carries premium data,
     * so adding stays blocked until then.
     */
    private var recipeCustomCategoriesPremiumFlag: PremiumRightFlagEnum = PremiumRightFlagEnum.KO_PREMIUM

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_choose_recipe_category)

        // The intent must carry a RecipeBean under "recipe", otherwise this cast throws; a null id
        // list is replaced so later addAll calls have a list to fill.
        recipeBean = intent.getSerializableExtra("recipe") as RecipeBean
        if (recipeBean.recipeCategoryIdList == null) {
            recipeBean.recipeCategoryIdList = ArrayList()
        }

        mBinding.recycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mBinding.btnAddCategory.setOnClickListener { launchAddCategory() }
        // Shown only in onDataLoaded, once the loaded right says the user is an admin.
        mBinding.btnAddCategory.visibility = View.GONE

        mBinding.edtInput1.setOnClickListener { mBinding.conEmojiKeyboard.visibility = View.GONE }

        // Saves only non-empty text; returning false leaves the editor's default Done handling in
        // place.
        mBinding.edtInput1.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (mBinding.edtInput1.text.toString().isNotEmpty()) {
                    saveNewCateg(mBinding.edtInput1.text.toString())
                }
            }
            false
        }

        mBinding.edtInput1.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Empty text tints the check grey, anything else green; a null sequence also takes the
            // green branch.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.isEmpty()) {
                    mBinding.icCheck.backgroundTintList = ContextCompat.getColorStateList(this@ChooseCategoryActivity, R.color.black_20)
                } else {
                    mBinding.icCheck.backgroundTintList = ContextCompat.getColorStateList(this@ChooseCategoryActivity, R.color.draladex_green)
                }
            }
        })

        mBinding.conCheck.setOnClickListener {
            if (mBinding.edtInput1.text.toString().isNotEmpty()) {
                saveNewCateg(mBinding.edtInput1.text.toString())
            }
        }

        // Opens the emoji grid and hides the soft keyboard; tapping the text field hides the grid
        // again.
        mBinding.iconContainer.setOnClickListener {
            mBinding.conEmojiKeyboard.fadeIn(300)
            KeyboardUtil.hideKeyboard(this)
        }

        // Emoji keyboard
        supportFragmentManager.beginTransaction()
                .add(R.id.conEmojiKeyboard, EmojiconsFragment.newInstance(true))
                .commit()

    }

    /**
     * Sends the whole recipeBean with its current category ids; no callback is attached, so the
     * outcome is not observed here.
     */
    fun save() {
        val cr = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val access = DataAccessFactory.getDataAccess()
        access.mealPlannerRecipeCreateOrUpdate(cr, MultiFamilyManager.get().familyScope, AppPrefsHelper.get(this).loggedAccountId, recipeBean, null)
        cr.doIt()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.action_add_list -> launchAddCategory()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }


    /**
     * Before the first load isAdmin is false; onDataLoaded calls invalidateOptionsMenu so the menu
     * is rebuilt with the loaded right. The non-null assertion throws if the activity has no
     * action bar.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.recipe_categories_management, menu)
        if (!isAdmin) {
            menu?.findItem(R.id.action_add_list)?.isVisible = false
        }

        val upArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_mtrl_am_alpha)
        upArrow?.setColorFilter(ResourcesCompat.getColor(resources, R.color.black_100, null), PorterDuff.Mode.SRC_ATOP)
        supportActionBar!!.setHomeAsUpIndicator(upArrow)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Without the premium right this only suggests premium; otherwise it clears the name and emoji
     * before opening the popup.
     */
    private fun launchAddCategory() {
        if (recipeCustomCategoriesPremiumFlag == PremiumRightFlagEnum.KO_PREMIUM) {
            suggestPremium(Features.Feature.RECIPE_BOX)
        } else {
            mBinding.edtInput1.setText("")
            selectedEmoji = null
            mBinding.emoji = selectedEmoji
            mBinding.txtTitle.setText(R.string.new_recipe_category)
            showHidePopup(true)
        }
    }

    /**
     * reloadCache is only passed as true from onBackPressed, which then reloads from the cache.
     */
    private fun showHidePopup(show: Boolean, reloadCache: Boolean = false) {
        if (show) {
            mBinding.popupNewRecipe.fadeIn(300)
            KeyboardUtil.showKeyboard(mBinding.edtInput1)
        } else {
            mBinding.popupNewRecipe.fadeOut(300)
            if (reloadCache) {
                requestLoadData(CacheControl.CACHE)
            }
            KeyboardUtil.hideKeyboard(this)
        }
    }

    /**
     * Closes the popup without reloading, then queues the put and a NETWORK fetch of the list on
     * one request; once it completes, data is reloaded with CACHE_AND_NETWORK_IF_STALE.
     */
    fun saveNewCateg(name: String) {
        showHidePopup(false)
        val cr = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val access = DataAccessFactory.getDataAccess()
        val input = CategoryInputBean()
        input.name = name
        input.emoji = selectedEmoji
        access.categoryPut(cr, MultiFamilyManager.get().familyScope, AppPrefsHelper.get(this).loggedAccountId, input, null)
        access.getCategoryList(cr, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)

        cr.addCallback(object : IFutureCallback<Boolean> {
            override fun onResult(isNetwork: Boolean?) {
                requestLoadData(CacheControl.CACHE_AND_NETWORK_IF_STALE)
            }

            override fun onException(exception: Exception) {
                onLoadDataException(exception)
            }
        })
        cr.doIt()
    }

    override fun onLoadData(cacheControl: CacheControl) {
        val cr = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val access = DataAccessFactory.getDataAccess()

        val categListFutured = access.getCategoryList(cr, cacheControl, MultiFamilyManager.get().familyScope)
        val adminRightFutured = access.getLoggedAdminRight(cr, cacheControl)
        val accountStateFutured = access.getAccountState(cr, cacheControl, MultiFamilyManager.get().familyScope)

        cr.addCallback(object : IFutureCallback<Boolean> {
            override fun onResult(isNetwork: Boolean?) {
                isAdmin = FamilyAdminRightEnum.isAdmin(adminRightFutured.current)
                // Descending on the favourite test puts true before false, then sortingIndex
                // ascends. Example: A(2), favourite F(5), B(1) sorts to F, B, A. The non-null
                // assertion throws if the list result is null.
                categories = categListFutured.current!!
                        .map { b -> MealPlannerCategory.getCategoryPropertiesFromServer(b, this@ChooseCategoryActivity) }
                        .sortedWith(compareByDescending<MealPlannerCategory> { b -> b.categoryBean?.categorySystem == RecipeSystemCategoryEnum.FAVORITE }.thenBy { b -> b.categoryBean?.sortingIndex })

                categBeans = categListFutured.current
                val accountState = accountStateFutured.current
                // A missing account state or premium block leaves the previous flag unchanged.
                accountState?.premium?.let { recipeCustomCategoriesPremiumFlag = it.recipeCustomCategoriesFlag }

                notifyDataLoaded()
            }

            override fun onException(exception: Exception) {
                onLoadDataException(exception)
            }
        })
        cr.doIt()
    }

    override fun onBackPressed() {
        // With the popup open, back only closes it and reloads from the cache instead of leaving.
        if (mBinding.popupNewRecipe.visibility == View.VISIBLE) {
            showHidePopup(false, true)
        } else {
            // Replaces the list with the adapter's selection, once the adapter exists, and hands the
            // recipe back under the same "recipe" key it arrived with.
            if (::mAdapter.isInitialized) {
                recipeBean.recipeCategoryIdList = ArrayList()
                recipeBean.recipeCategoryIdList.addAll(mAdapter.selected.toList())
            }
            val resultIntent = Intent()
            resultIntent.putExtra("recipe", recipeBean)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }

    /**
     * Clears the chosen emoji, closes the grid and brings the soft keyboard back to the name
     * field.
     */
    override fun onEmojiconBackspaceClicked(v: View?) {
        selectedEmoji = null
        mBinding.emoji = selectedEmoji
        mBinding.conEmojiKeyboard.fadeOut(300)
        KeyboardUtil.showKeyboard(mBinding.edtInput1)
    }

    /**
     * A null emojicon also clears the selection, through the safe call.
     */
    override fun onEmojiconClicked(emojicon: Emojicon?) {
        selectedEmoji = emojicon?.emoji
        mBinding.emoji = selectedEmoji
    }

    /**
     * Builds a new adapter on every load. The lambda given to it copies the adapter's selected set
     * into the recipe and saves only when metaId is set; a recipe without one keeps its ids until
     * back press returns it.
     */
    override fun onDataLoaded() {
        invalidateOptionsMenu()
        val datas = ArrayList<MealPlannerCategory>()
        datas.addAll(categories)
        mAdapter = CategorySelectorAdapter(datas) {
            recipeBean.recipeCategoryIdList = ArrayList()
            recipeBean.recipeCategoryIdList.addAll(mAdapter.selected.toList())
            if (recipeBean.metaId != null) {
                save()
            }
        }

        if (isAdmin) {
            mBinding.btnAddCategory.visibility = View.VISIBLE
        }

        // Seeded from the recipe's current ids before the adapter is attached, so earlier choices
        // show as selected.
        mAdapter.selected.addAll(recipeBean.recipeCategoryIdList)

        mBinding.recycler.adapter = mAdapter
        // The premium block overlay tracks the same flag that gates launchAddCategory.
        if (recipeCustomCategoriesPremiumFlag == PremiumRightFlagEnum.KO_PREMIUM) {
            mBinding.blockedPremium.visibility = View.VISIBLE
        } else {
            mBinding.blockedPremium.visibility = View.GONE
        }
    }
}
