/*
 * Handles confirmation of the recipe delete dialog. The positive button closes the dialog and
 * sends a create-or-update request for the current recipe's metaId with isRecipe set to false. The
 * request then goes to a progress dialog helper. On success the recipe's metaId is stored under
 * the "delete" extra as an OK result; errors go to the global exception handler. The other dialog
 * callbacks do nothing.
 */
package com.draladex.app.mealplanner.recipe

import android.app.Activity
import android.content.Intent
import com.draladex.R
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.RequestWithDialog
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.exception.GlobalExceptionHandler
import com.dranero.fiz.api.mealplanner.RecipeInputBean
import com.dranero.fiz.core.future.IConsumer

internal class RecipeDeleteDialogListener(
        private val dialog: NewDialogUtil,
        private val activity: RecipeActivity
) : NewDialogUtil.DialogListener {

    override fun onPositiveButtonClick(input1: String, input2: String) { /* Nothing to do */ }
    override fun onPositiveButtonClick(selectedAvatarURL: String) { /*Nothing to do */ }

    override fun onPositiveButtonClick() {
        dialog.dismiss()

        // One request object serves three steps: it goes into the data access call, then gets the
        // callbacks, then is handed to RequestWithDialog.
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dao = DataAccessFactory.getDataAccess()

        val recipeInput = RecipeInputBean().apply {
            metaId = activity.recipe.metaId
            isRecipe = false
            name = activity.recipe.name
        }

        // Sends the current family scope and the logged-in account id with the recipe input; the
        // last argument is passed as null.
        dao.mealPlannerRecipeCreateOrUpdate(
                request,
                MultiFamilyManager.get().familyScope,
                AppPrefsHelper.get(activity.thiz).loggedAccountId,
                recipeInput,
                null)

        val onSuccess = IConsumer<Boolean> {
            // The result is set through runOnUiThread because the success callback may be called
            // off the main thread.
            activity.runOnUiThread {
                Intent().apply {
                    putExtra("delete", activity.recipe.metaId)
                    activity.setResult(Activity.RESULT_OK, this)
                }
            }
        }
        val onError = IConsumer<Exception> {
            GlobalExceptionHandler.get().handleException(activity.thiz, it, false)
        }

        request.addCallback(onSuccess, onError)

        // Shows a loading message while the request is pending; on success it shows a toast and
        // asks the helper to finish the activity with RESULT_OK.
        RequestWithDialog.getBuilder()
                .finishOnSuccess(true)
                .successResultCode(Activity.RESULT_OK)
                .messageSuccess(R.string.common_successToast)
                .messageOngoing(R.string.common_loading)
                .build().doIt(activity.thiz, request)
    }

    override fun onNegativeButtonClick() { /* Nothing to do */ }

    override fun onDismiss() { /* Nothing to do */
    }
}
