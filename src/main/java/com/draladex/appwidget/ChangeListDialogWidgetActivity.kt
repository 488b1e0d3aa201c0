/*
 * Shows a dialog where the user picks which task list a home-screen widget displays. onInitViews
 * reads the widget id from the launching intent, along with the family and list ids already stored
 * for that widget. onLoadData fetches the family's task lists through the cache layer and passes
 * them on with notifyDataLoaded. onDataLoaded puts the system lists first and binds the result to
 * the list view, and a tap saves the choice, refreshes the widget and closes the dialog. If the
 * stored list or family no longer exists, the widget's preferences are reset.
 */
package com.draladex.appwidget

import android.appwidget.AppWidgetManager
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.draladex.R
import com.draladex.app.common.list.DataListActivity
import com.draladex.app.task.category.selector.CategorySelectorAdapter
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.databinding.DialogTasklistChooseCategBinding
import com.draladex.dataextensions.isSystemShopping
import com.draladex.dataextensions.isSystemTodo
import com.draladex.util.log.Log
import com.dranero.fiz.api.FizApiModelDoesNotExistException
import com.dranero.fiz.api.FizFamilyDoesNotExistException
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.core.future.IFutureCallback
import java.util.concurrent.ExecutionException

class ChangeListDialogWidgetActivity : DataListActivity() {

    lateinit var mBinding: DialogTasklistChooseCategBinding

    /**
     * Stays 0 when the intent has no extras, and becomes INVALID_APPWIDGET_ID when extras exist
     * but carry no widget id.
     */
    var mAppWidgetId = 0
    private var mFamMetaId: String? = null
    private var mCategoryMetaId: MetaId? = null
    /**
     * Starts empty, so onException can tell whether any lists have already been received.
     */
    private var mCategoryList: List<ITaskList> = ArrayList()
    override fun onInitViews(savedInstanceState: Bundle?) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.dialog_tasklist_choose_categ)
        val extras = intent.extras
        if (extras != null) {
            mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID)
            // Both stored ids are read only when extras exist; otherwise they stay null and the
            // load runs with a null family id.
            mFamMetaId = AppWidgetUtils.loadPref(thiz, mAppWidgetId, false)
            mCategoryMetaId = AppWidgetUtils.loadListPref(thiz, mAppWidgetId)
        }
    }

    override fun onLoadData(cacheControl: CacheControl) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val categoryList = DataAccessFactory.getDataAccess().getListOfTaskList(request, cacheControl, mFamMetaId)
        // Null results are ignored, and the isDataLoaded guard lets only the first usable result
        // fill the list and trigger notifyDataLoaded.
        request.addCallback(object : IFutureCallback<Boolean?> {
            override fun onResult(isNetwork: Boolean?) {
                if (isNetwork == null) {
                    return
                }
                if (isDataLoaded) {
                    return
                }
                mCategoryList = categoryList.current
                notifyDataLoaded()
            }

            override fun onException(exception: Exception) {
                // Once lists have been received, later errors are ignored so the dialog keeps what
                // it shows.
                if (!mCategoryList.isEmpty()) {
                    // do nothing
                    return
                }
                // A missing list clears only the stored list choice and refreshes with the same
                // family; a missing family deletes the widget's stored preferences and refreshes
                // with a null family.
                if (exception is FizApiModelDoesNotExistException) {
                    AppWidgetUtils.saveListPref(thiz, mAppWidgetId, null)
                    TasksWidgetProvider.Refresh.refreshWidget(thiz, mAppWidgetId, mFamMetaId)
                } else if (exception is FizFamilyDoesNotExistException) {
                    AppWidgetUtils.deletePref(thiz, mAppWidgetId)
                    TasksWidgetProvider.Refresh.refreshWidget(thiz, mAppWidgetId, null)
                } else {
                    onLoadDataException(exception)
                }
            }
        })
        // The callback is registered before the request runs, so it is already in place for the
        // result.
        try {
            request.doIt()
        } catch (e: ExecutionException) {
            if (mCategoryList.isEmpty()) {
            }
        }
    }

    override fun onDataLoaded() {

        // re order so TODO and Shop are first
        val orderedCateg: MutableList<ITaskList> = ArrayList()
        for (categ in mCategoryList) {
            Log.d("categ debug=" + categ.name)
            if (categ.isSystemTodo) {
                orderedCateg.add(0, categ)
            } else if (categ.isSystemShopping) {
                if (orderedCateg.isEmpty()) {
                    orderedCateg.add(categ)
                } else {
                    orderedCateg.add(if (orderedCateg[0].isSystemTodo) 1 else 0, categ)
                }
            } else {
                orderedCateg.add(categ)
            }
        }
        val adapter = CategorySelectorAdapter(thiz, orderedCateg, mCategoryMetaId)
        mBinding.conList.adapter = adapter
        mBinding.conList.setOnItemClickListener { parent, view, position, id ->
            val item = parent.getAdapter().getItem(position) as ITaskList
            onCategorySelected(item)
        }
    }

    private fun onCategorySelected(categorySelected: ITaskList?) {
        // The saved value is the string form of the selected list's MetaId, and the widget is
        // refreshed with the family read in onInitViews.
        val metaId: MetaId? = categorySelected?.getMetaId()
        // save category selected in shared pref
        AppWidgetUtils.saveListPref(this, mAppWidgetId, metaId.toString())
        TasksWidgetProvider.Refresh.refreshWidget(applicationContext, mAppWidgetId, mFamMetaId)

        // close selector dialog
        finish()
    }


}
