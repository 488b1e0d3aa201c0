/*
 * Lets the user edit the instructions of the recipe passed in the "recipe" extra, and copies each
 * keystroke into that bean. On back, if the text changed, it persists the recipe when the "save"
 * extra is true. It then returns the text as the "instructions" result extra with RESULT_OK. If
 * the text never changed, back behaves normally. onLoadData reports loaded at once, and
 * onDataLoaded then invalidates the menu, which runs onPrepareOptionsMenu to tint the up arrow.
 */
package com.draladex.app.mealplanner.recipe

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.ActivityAddInstructionsBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.KeyboardUtil
import com.draladex.util.exception.GlobalExceptionHandler
import com.dranero.fiz.api.mealplanner.RecipeBean

class AddInstructionsActivity : DataActivity() {

    private lateinit var mBinding: ActivityAddInstructionsBinding
    private lateinit var recipeBean : RecipeBean
    /**
     * Read from the "save" extra; when true, leaving with changes also sends the recipe to the
     * data layer, otherwise the caller only gets the text back.
     */
    private var shouldSaveImediatly = false
    /**
     * Set by any text change, even one that restores the original text; it alone decides whether
     * back returns a result or behaves normally.
     */
    private var hasModified = false

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_instructions)
        // The caller must put a RecipeBean under "recipe"; the cast throws if the extra is missing
        // or of another type.
        recipeBean = intent.getSerializableExtra("recipe") as RecipeBean
        shouldSaveImediatly = intent.getBooleanExtra("save", false)

        // The text is filled before the listener is added, so loading the existing instructions
        // does not count as a modification.
        mBinding.editInstructions.setText(recipeBean.instructions)
        mBinding.editInstructions.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                recipeBean.instructions = s.toString()
                hasModified = true
            }
        })

        // Focus and the keyboard are enabled half a second after setup rather than immediately.
        mBinding.editInstructions.postDelayed({
            mBinding.editInstructions.isFocusableInTouchMode = true
            mBinding.editInstructions.isFocusable = true
            KeyboardUtil.showKeyboard(mBinding.editInstructions)
        }, 500)

    }


    /**
     * Flags the bean as a full recipe when it has instructions, then sends a create-or-update
     * request; success swaps in the returned bean on the UI thread, and failure goes to the global
     * exception handler.
     */
    private fun save() {
        // a recipe with instructions is flagged as a full recipe
        if(!recipeBean.instructions.isNullOrEmpty()) {
            recipeBean.setIsRecipe(true)
        }

        val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        val result = dataAccess.mealPlannerRecipeCreateOrUpdate(cacheRequest,
            MultiFamilyManager.get().familyScope,
            AppPrefsHelper.get(this).loggedAccountId,
            recipeBean,
            null)
        // Both callbacks are attached before doIt() starts the request.
        cacheRequest.addCallback({
            runOnUiThread {
                recipeBean = result.current
            }
        }, { e ->
            GlobalExceptionHandler.get().handleException(this@AddInstructionsActivity, e, true)
        })
        cacheRequest.doIt()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // override back button
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // custom back icon
        val upArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_mtrl_am_alpha)
        upArrow?.setColorFilter(
            ResourcesCompat.getColor(resources, R.color.black_100, null),
            PorterDuff.Mode.SRC_ATOP
        )
        // Throws if the activity has no support action bar.
        supportActionBar!!.setHomeAsUpIndicator(upArrow)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onLoadData(cacheControl: CacheControl?) {
        notifyDataLoaded()
    }

    override fun onBackPressed() {
        if(hasModified) {
            if( shouldSaveImediatly ) {
                save()
            }
            val result = Intent()
            // The result carries the edited text from the bean whether or not save() ran.
            result.putExtra("instructions", recipeBean.instructions)
            setResult(Activity.RESULT_OK, result)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDataLoaded() {
        invalidateOptionsMenu()
    }

    override fun isHomeDrawer(): Boolean = true
}
