/*
 * Lets the user pick the family a tasks widget shows, then saves the choice and redraws the
 * widget. onInitViews reads the widget id, closes without one, and sets a click listener that
 * reads mFamilies. onLoadData fetches the family list, and its callback copies the result into
 * mFamilies before calling notifyDataLoaded. onDataLoaded takes the only family or lists the
 * names. onFamilyPicked saves the family and returns RESULT_OK.
 */
package com.draladex.appwidget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.draladex.app.common.data.DataActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.core.future.IFutureCallback

/**
 * Configures a tasks widget: the family whose lists it shows. The widget then shows that
 * family's first list until another is chosen from its title.
 */
class TasksWidgetConfigureActivity : DataActivity() {

    private var mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID
    /**
     * Empty until the request succeeds, so any click before then finds no family.
     */
    private var mFamilies: List<IExtendedFamily> = emptyList()
    private lateinit var mListView: ListView

    override fun onInitViews(savedInstanceState: Bundle?) {
        // Leaving without a choice cancels the widget.
        setResult(Activity.RESULT_CANCELED)
        mAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }
        mListView = ListView(this)
        setContentView(mListView)
        // Set before any data exists; it indexes mFamilies, the same list the adapter's names are
        // mapped from, so positions match.
        mListView.setOnItemClickListener { _, _, position, _ -> onFamilyPicked(mFamilies[position]) }
    }

    override fun onLoadData(cacheControl: CacheControl) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val familyList = DataAccessFactory.getDataAccess().getExtendedFamilyList(request, cacheControl)
        request.addCallback(object : IFutureCallback<Boolean?> {
            override fun onResult(data: Boolean?) {
                // Filled before notifyDataLoaded so that onDataLoaded sees the result; a null
                // current value becomes an empty list.
                mFamilies = familyList.current ?: emptyList()
                notifyDataLoaded()
            }

            override fun onException(exception: Exception) {
                // Failures go to the activity's error handling, and mFamilies is left unchanged.
                onLoadDataException(exception)
            }
        })
        request.doIt()
    }

    override fun onDataLoaded() {
        // With zero families the list is empty and the result stays cancelled.
        if (mFamilies.size == 1) {
            onFamilyPicked(mFamilies[0])
            return
        }
        mListView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, mFamilies.map { it.name })
    }

    private fun onFamilyPicked(family: IExtendedFamily) {
        val familyId = family.metaId.toString()
        AppWidgetUtils.savePref(this, mAppWidgetId, familyId, family.name)
        // Passing null means no list is chosen yet for this widget.
        AppWidgetUtils.saveListPref(this, mAppWidgetId, null)
        TasksWidgetProvider.Refresh.refreshWidget(applicationContext, mAppWidgetId, familyId)
        // RESULT_OK with the id tells the host to keep the widget.
        setResult(Activity.RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId))
        finish()
    }
}
