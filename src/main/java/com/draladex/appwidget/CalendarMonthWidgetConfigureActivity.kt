/*
 * Lets the user pick the family whose events a month calendar widget shows, then stores the choice
 * and redraws the widget. onInitViews reads the widget id and gives up at once without one.
 * onLoadData starts the family-list request, and its success callback calls notifyDataLoaded.
 * onDataLoaded then either takes the only family or lists the family names. onFamilyPicked saves
 * the choice, refreshes the widget and returns RESULT_OK with the widget id.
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
import com.draladex.backend.cache.CacheResult
import com.draladex.backend.cache.DataAccessFactory
import com.dranero.fiz.api.account.IExtendedFamily

/**
 * Configures a month calendar widget: the family whose events it shows (chosen at once when there is
 * only one).
 */
class CalendarMonthWidgetConfigureActivity : DataActivity() {

    private var mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID
    /**
     * The cache result of the request; onDataLoaded reads its current value and treats null as no
     * families.
     */
    private var mFamilies: CacheResult<List<IExtendedFamily>>? = null
    private lateinit var mListView: ListView

    override fun onInitViews(savedInstanceState: Bundle?) {
        // Leaving without a choice cancels the widget.
        setResult(Activity.RESULT_CANCELED)
        // Without a widget id there is nothing to configure, so the activity closes with the
        // cancelled result set above.
        mAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }
        mListView = ListView(this)
        setContentView(mListView)
    }

    override fun onLoadData(cacheControl: CacheControl) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        mFamilies = DataAccessFactory.getDataAccess().getExtendedFamilyList(request, cacheControl)
        // Success only signals that data is ready; the families themselves are read later from
        // mFamilies.
        request.addCallback({ notifyDataLoaded() }, { e -> onLoadDataException(e) })
        request.doIt()
    }

    override fun onDataLoaded() {
        val families = mFamilies?.current.orEmpty()
        // The count is saved before any choice. With zero families the list stays empty and
        // nothing can be picked.
        AppWidgetUtils.saveCirclesCounter(this, families.size)
        if (families.size == 1) {
            onFamilyPicked(families[0])
            return
        }
        mListView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, families.map { it.name })
        // Positions line up because the adapter's names were mapped from this same list.
        mListView.setOnItemClickListener { _, _, position, _ -> onFamilyPicked(families[position]) }
    }

    private fun onFamilyPicked(family: IExtendedFamily) {
        val familyId = family.metaId.toString()
        AppWidgetUtils.savePref(this, mAppWidgetId, familyId, family.name)
        AppWidgetUtils.saveMonthPrefs(this, mAppWidgetId, null)
        CalendarMonthWidgetProvider.Refresh.refreshWidget(applicationContext, mAppWidgetId, familyId)
        // RESULT_OK with the id tells the widget host to keep the widget.
        setResult(Activity.RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId))
        finish()
    }
}
