/*
 * Edits one task category's name and emoji, picked by the id passed in the launching intent.
 * onInitViews wires the name field, the emoji panel and the intent extras. onLoadData fetches the
 * category and calls notifyDataLoaded, which leads to onDataLoaded binding it to the screen and
 * refreshing the menu. The emoji callbacks write straight into the loaded category, and
 * onBackPressed compares it with previousEmoji and the typed name to decide whether to save.
 * Saving and deleting each queue a write plus a network reload of the category list on one
 * request, and leave the screen once that request succeeds.
 */
package com.draladex.app.task.list

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.ActivityTaskCategoriesEditBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.KeyboardUtil
import com.draladex.util.RequestWithDialog
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.exception.GlobalExceptionHandler
import com.draladex.view.extensions.fadeIn
import com.draladex.view.extensions.fadeOut
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.task.ITaskApiFutured
import com.dranero.fiz.api.task.TaskCategoryBean
import com.dranero.fiz.api.task.TaskListTypeEnum
import com.dranero.fiz.core.future.IFutureCallback
import io.github.rockerhieu.emojicon.EmojiconGridFragment
import io.github.rockerhieu.emojicon.EmojiconsFragment
import io.github.rockerhieu.emojicon.emoji.Emojicon
import java.io.Reader
import java.util.Locale

class TaskCategoryEditActivity: DataActivity(), EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconGridFragment.OnEmojiconClickedListener {
    private lateinit var mBinding: ActivityTaskCategoriesEditBinding
    private lateinit var taskListType: TaskListTypeEnum
    private var categMetaId: MetaId? = null
    private var category: TaskCategoryBean? = null
    /**
     * Emoji as loaded from the server: onBackPressed compares against it to detect a change, and
     * backspace restores it.
     */
    private var previousEmoji: String? = null

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_task_categories_edit)
        // Done with a non-blank name goes through onBackPressed, so it saves like the back button.
        // A blank name does nothing. Both paths return false, so the action is reported as
        // unhandled.
        mBinding.categ.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val categName = mBinding.categ.text.toString()

                if (categName.trim().isNotEmpty()) {
                    onBackPressed()
                    return@setOnEditorActionListener false
                }
            }
            return@setOnEditorActionListener false
        }
        // Tapping the name field hides the emoji panel, so the text keyboard and the emoji picker
        // are not shown together.
        mBinding.categ.setOnClickListener {
            mBinding.conEmojiKeyboard.visibility = View.GONE
        }
        // Showing the emoji panel also hides the soft keyboard, the reverse of the name field's
        // click handler.
        mBinding.iconContainer.setOnClickListener {
            mBinding.conEmojiKeyboard.fadeIn(300L)
            KeyboardUtil.hideKeyboard(this)
        }
        // The emoji fragment is added only on first creation; on recreation the fragment manager
        // restores it, and adding it again would stack a second copy in the container.
        if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction().add(R.id.conEmojiKeyboard, EmojiconsFragment.newInstance(true))
                .commit();
        }

        categMetaId = intent.getSerializableExtra("categMetaId") as MetaId?
        taskListType = intent.getSerializableExtra("taskListType") as TaskListTypeEnum

        // Without an id there is nothing to load or save, so the screen closes before any request
        // is made.
        if (categMetaId == null) {
            this.finish()

           return
        }
    }

    public override fun onLoadData(cacheControl: CacheControl) {
        val request = ApiClientRequestFactory.newRequest()
        // This only queues the call on the request; the result is read from categFutured once
        // doRequestAsync reports completion.
        val categFutured = request.getStub(ITaskApiFutured::class.java).getTaskCategory(categMetaId)
        request.doRequestAsync().addCallback(object : IFutureCallback<Reader> {
            override fun onResult(network: Reader?) {
                category = categFutured.result
                previousEmoji = categFutured.result.emoji
                notifyDataLoaded()
            }

            override fun onException(exception: Exception) {
                onLoadDataException(exception)
            }
        })
    }

    public override fun onDataLoaded() {
        mBinding!!.category = category
        mBinding!!.emoji = category?.emoji
        // The menu is rebuilt so onCreateOptionsMenu sees the loaded category's delete right.
        invalidateOptionsMenu()

        KeyboardUtil.showKeyboard(mBinding!!.categ)
        // Posting defers the cursor move until the view's queued work has run, placing the cursor
        // after the bound name.
        mBinding.categ.post { mBinding!!.categ.setSelection(mBinding!!.categ.text.toString().length) }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.recipe_categories_edit, menu)

        // canDelete is null before loading or when rights are absent; only an explicit false hides
        // Delete.
        val canDelete = category?.rights?.canDelete
        if (canDelete == false) {
            menu?.findItem(R.id.action_delete)?.isVisible = false
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.action_delete) {
            launchDeleteCategory()
        }

        return super.onOptionsItemSelected(item)
    }

    private fun launchDeleteCategory() {
        val builder = NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                .title(R.string.recipe_category_delete_dialog_title)
                .message(R.string.recipe_category_delete_dialog_desc)
                .positiveButton(R.string.common_delete)
                .cancelIsNegative(true)
                .positiveIsCritical(true)
                .setDialogListener(object : NewDialogUtil.DialogListener {
                    // Only the plain positive click acts; the other listener variants are no-ops
                    // for this dialog.
                    override fun onPositiveButtonClick() {
                      doDeleteCategory()
                    }

                    override fun onPositiveButtonClick(selectedAvatarURL: String) {}
                    override fun onPositiveButtonClick(input1: String, input2: String) {}
                    override fun onNegativeButtonClick() {}
                    override fun onDismiss() {}
                }).negativeButton(R.string.common_cancel)

        builder.show(this)
    }

    fun doDeleteCategory() {
        // The delete and the list reload share one cache request, which RequestWithDialog sends
        // with progress and failure messages.
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccessCache = DataAccessFactory.getDataAccess()
        dataAccessCache.taskCategoryDelete(request, categMetaId)

        dataAccessCache.getTaskCategoriesList(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope, taskListType, Locale.getDefault().language);

        val callback = object : IFutureCallback<Boolean> {
            override fun onResult(network: Boolean?) {
                // Calling the superclass directly skips this class's onBackPressed, which would
                // otherwise try to save the category again.
                super@TaskCategoryEditActivity.onBackPressed()
            }

            override fun onException(exception: Exception) {
                GlobalExceptionHandler.get().handleException(this@TaskCategoryEditActivity,  exception, true)
            }
        }
        RequestWithDialog.getBuilder().messageOngoing(R.string.common_loading).messageFail(R.string.common_failToast).messageSuccess().callback(callback).finishOnSuccess(true).build().doIt(this, request)

        }

    override fun onBackPressed() {
        // Leaves without saving when the emoji is unchanged and the trimmed name is blank or equal
        // to the current one. Example: with name "Groceries", input "  Groceries " trims to a
        // match and just exits. A changed emoji with a blank field still saves.
        if (previousEmoji == category?.emoji &&
                (mBinding.categ.text.toString().trim().isEmpty() || mBinding.categ.text.toString().trim() == category?.name)) {
            super.onBackPressed()
        } else {
            val newName = mBinding.categ.text.toString().trim()
            // Blank input keeps the existing name, so only the emoji changes in that case.
            if (newName.isNotEmpty()) category?.name = newName
            val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            val dataAccessCache = DataAccessFactory.getDataAccess()
            dataAccessCache.taskCategoryPut(request, MultiFamilyManager.get().familyScope, AppPrefsHelper.get(this).loggedAccountId, category, null, null, Locale.getDefault().language, false)

            // Reloading the list from the network in the same request refreshes the cached
            // categories that other screens read.
            dataAccessCache.getTaskCategoriesList(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope, taskListType, Locale.getDefault().language);

            val callback = object : IFutureCallback<Boolean> {
                override fun onResult(network: Boolean?) {
                    super@TaskCategoryEditActivity.onBackPressed()
                }

                override fun onException(exception: Exception) {
                    GlobalExceptionHandler.get().handleException(this@TaskCategoryEditActivity,  exception, true)
                }
            }
            RequestWithDialog.getBuilder().messageOngoing(R.string.common_loading).messageFail(R.string.common_failToast).messageSuccess().callback(callback).finishOnSuccess(true).build().doIt(this, request)

        }
    }

    override fun onEmojiconBackspaceClicked(v: View?) {
        // Backspace reverts to the loaded emoji instead of clearing it, and closes the panel.
        category?.emoji = previousEmoji
        mBinding!!.emoji = category?.emoji
        mBinding!!.conEmojiKeyboard.fadeOut(300L)
    }

    override fun onEmojiconClicked(emojicon: Emojicon?) {
        // Each pick overwrites the emoji at once and leaves the panel open; nothing is sent until
        // the screen is left.
        category?.emoji = emojicon?.emoji
        mBinding!!.emoji = category?.emoji
    }
}
