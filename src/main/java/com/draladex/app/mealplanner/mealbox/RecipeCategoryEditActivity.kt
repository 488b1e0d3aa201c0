/*
 * Lets the user rename a meal planner category, change its emoji, or delete it. The category's
 * MetaId comes from the launching intent; onLoadData fetches the category and onDataLoaded binds
 * it to the layout. Typing edits the name, and an embedded emoji picker reports picks and
 * backspace through the two listener interfaces. onBackPressed saves when something changed. The
 * delete menu item asks for confirmation before deleting. Both the save and the delete queue a
 * network refresh of the category list on the same request, and they close the screen only after
 * the callback reports success.
 */
package com.draladex.app.mealplanner.mealbox

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.app.mealplanner.categories.MealPlannerCategory
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.ActivityRecipeCategoriesEditBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.KeyboardUtil
import com.draladex.util.RequestWithDialog
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.exception.GlobalExceptionHandler
import com.draladex.view.extensions.fadeIn
import com.draladex.view.extensions.fadeOut
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.mealplanner.CategoryBean
import com.dranero.fiz.api.mealplanner.IMealPlannerApiFutured
import com.dranero.fiz.core.codec.FutureResult
import com.dranero.fiz.core.future.IFutureCallback
import io.github.rockerhieu.emojicon.EmojiconGridFragment
import io.github.rockerhieu.emojicon.EmojiconsFragment
import io.github.rockerhieu.emojicon.emoji.Emojicon
import java.io.Reader

class RecipeCategoryEditActivity : DataActivity(), EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconGridFragment.OnEmojiconClickedListener {

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)

        DataBindingUtil.setContentView<ActivityRecipeCategoriesEditBinding>(thiz, R.layout.activity_recipe_categories_edit).also {
            mBinding = it
        }

        // The Done key submits only when the trimmed text is non-empty, and it submits through
        // onBackPressed so the usual save rules apply. Returning false leaves the default IME
        // handling in place.
        mBinding.categ.setOnEditorActionListener { textView, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_DONE) {
                if (mBinding.categ.text.toString().trim().isNotEmpty()) onBackPressed()
            }
            return@setOnEditorActionListener false
        }

        // Tapping the text field hides the emoji picker so it does not stay open beside the soft
        // keyboard.
        mBinding.categ.setOnClickListener {
            mBinding.conEmojiKeyboard.visibility = View.GONE
        }

        // Tapping the icon does the reverse: it shows the picker and hides the soft keyboard.
        mBinding.iconContainer.setOnClickListener {
            mBinding.conEmojiKeyboard.fadeIn(300L)
            KeyboardUtil.hideKeyboard(thiz)
        }

        // The picker fragment reports emoji picks and backspace back to this activity through the
        // two listener interfaces it implements.
        supportFragmentManager.beginTransaction().add(R.id.conEmojiKeyboard, EmojiconsFragment.newInstance(true)).commit()

        // Without a categMetaId extra there is nothing to edit, so the activity finishes. The
        // empty let block means only the null case has an effect.
        categMetaId = intent.getSerializableExtra("categMetaId") as MetaId?
        categMetaId?.let {
        } ?: finish()

    }

    override fun onLoadData(cacheControl: CacheControl?) {
        val request = ApiClientRequestFactory.newRequest()
        // getCategory on the stub only registers the call in the request. categFutured.result is
        // read inside the doRequestAsync callback, so the stub call must come before
        // doRequestAsync.
        val categFutured: FutureResult<CategoryBean> = request.getStub(IMealPlannerApiFutured::class.java).getCategory(categMetaId)
        request.doRequestAsync()
                .addCallback(object : IFutureCallback<Reader> {
                    override fun onException(exception: Exception) {
                        onLoadDataException(exception)
                    }

                    // The Reader argument is not used. previousEmoji keeps the server's emoji as
                    // the baseline for change detection in onBackPressed and for the restore in
                    // onEmojiconBackspaceClicked.
                    override fun onResult(isNetwork: Reader?) {
                        category = MealPlannerCategory.getCategoryPropertiesFromServer(categFutured.result, thiz)
                        previousEmoji = categFutured.result.emoji
                        notifyDataLoaded()
                    }
                })
    }

    override fun onDataLoaded() {
        mBinding.category = category
        category?.apply {
            mBinding.icon.setImageResource(category!!.icon)
        }

        mBinding.emoji = category?.categoryBean?.emoji
        // The menu is rebuilt now that the category's rights are known.
        invalidateOptionsMenu()

        KeyboardUtil.showKeyboard(mBinding.categ)
        // The caret is set after the bound text is in place, so it lands at the end. For example,
        // "Soups" puts it at index 5.
        mBinding.categ.post {
            mBinding.categ.setSelection(mBinding.categ.text.toString().length)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.recipe_categories_edit, menu)
        // Delete is hidden only when canDelete is explicitly false. A null category, bean or
        // rights leaves the item visible.
        val deleteDenied = category?.categoryBean?.rights?.canDelete == false
        if (deleteDenied) {
            menu?.findItem(R.id.action_delete)?.setVisible(false)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_delete -> launchDeleteCategory()
        }
        // Items other than delete fall through to the default handling.
        return super.onOptionsItemSelected(item)
    }

    private fun launchDeleteCategory() {
        // Only the positive button starts the deletion. Cancel and dismiss do nothing.
        NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                .title(R.string.recipe_category_delete_dialog_title)
                .message(R.string.recipe_category_delete_dialog_desc)
                .positiveButton(
                        R.string.common_delete
                )
                .cancelIsNegative(true).positiveIsCritical(true)
                .setDialogListener(object : NewDialogUtil.DialogListener {
                    override fun onPositiveButtonClick() {
                        doDeleteCategory()
                    }

                    override fun onNegativeButtonClick() {
                        // no op
                    }

                    override fun onPositiveButtonClick(selectedAvatarURL: String) {
                        // no op
                    }

                    override fun onPositiveButtonClick(input1: String, input2: String) {
                        // no op
                    }

                    override fun onDismiss() {
                        // no op
                    }
                })
                .negativeButton(R.string.common_cancel)
                .show(thiz)
    }

    fun doDeleteCategory() {
        // The delete and a network refresh of the category list share one request. doIt runs them
        // together, so the list is reloaded after the deletion.
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dao = DataAccessFactory.getDataAccess()
        dao.categoryDelete(request, categMetaId)
        dao.getCategoryList(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)

        val callback = object : IFutureCallback<Boolean> {
            override fun onResult(network: Boolean?) {
                // Calling the superclass directly skips this class's onBackPressed, which would
                // otherwise try to save again.
                super@RecipeCategoryEditActivity.onBackPressed()
            }

            override fun onException(exception: Exception) {
                GlobalExceptionHandler.get().handleException(thiz, exception, true)
            }
        }

        RequestWithDialog.getBuilder()
                .messageOngoing(R.string.common_loading)
                .messageFail(R.string.common_failToast)
                .messageSuccess()
                .callback(callback)
                .finishOnSuccess(true)
                .build()
                .doIt(thiz, request)
    }

    override fun onBackPressed() {

        // Leaving without a request needs both an unchanged emoji and a trimmed name that is empty
        // or equal to the current name. For example, " Soups " against "Soups" leaves directly.
        // Any emoji change always leads to a save.
        if (previousEmoji == category?.categoryBean?.emoji) {
            if (mBinding.categ.text.toString().trim().isEmpty()) {
                super.onBackPressed()
                return
            }
            if (mBinding.categ.text.toString().trim() == category?.categName) {
                super.onBackPressed()
                return
            }
        }

        // The trimmed name is written into the loaded bean, so the bean carries both edits to
        // categoryPut.
        category?.categoryBean?.name = mBinding.categ.text.toString().trim()

        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dao = DataAccessFactory.getDataAccess()
        // The category is saved under the current family scope and logged account. A network list
        // refresh is queued right after it on the same request.
        dao.categoryPut(request, MultiFamilyManager.get().familyScope, AppPrefsHelper.get(this).loggedAccountId, category?.categoryBean, null)
        dao.getCategoryList(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)

        val callback = object : IFutureCallback<Boolean> {
            override fun onResult(network: Boolean?) {
                super@RecipeCategoryEditActivity.onBackPressed()
            }

            override fun onException(exception: Exception) {
                GlobalExceptionHandler.get().handleException(thiz, exception, true)
            }
        }

        RequestWithDialog.getBuilder()
                .messageOngoing(R.string.common_loading)
                .messageFail(R.string.common_failToast)
                .messageSuccess()
                .callback(callback)
                .finishOnSuccess(true)
                .build()
                .doIt(thiz, request)
    }

    /**
     * Stays null until onLoadData's callback fills it. Every use goes through safe calls.
     */
    private var category: MealPlannerCategory? = null
    /**
     * The emoji as loaded from the server. It is never changed after loading.
     */
    private var previousEmoji: String? = null

    private lateinit var mBinding: ActivityRecipeCategoriesEditBinding
    private var categMetaId: MetaId? = null

    /**
     * Backspace does not remove a character. It puts back the server's emoji and then hides the
     * picker.
     */
    override fun onEmojiconBackspaceClicked(v: View?) {
        category?.categoryBean?.emoji = previousEmoji

        mBinding.emoji = category?.categoryBean?.emoji

        mBinding.conEmojiKeyboard.fadeOut(300L)
    }

    override fun onEmojiconClicked(emojicon: Emojicon?) {
        // A picked emoji goes into the bean and the binding at once. It reaches the server only
        // when onBackPressed saves.
        category?.categoryBean?.emoji = emojicon?.emoji
        mBinding.emoji = category?.categoryBean?.emoji
    }

}
