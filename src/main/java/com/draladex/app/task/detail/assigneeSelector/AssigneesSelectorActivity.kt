package com.draladex.app.task.detail.assigneeSelector

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.util.FamilyUtil
import com.dranero.fiz.core.future.IFutureCallback

/**
 * Picks who a task is for: nobody, the whole family or some members. Back returns the account
 * ids picked (only the family id for the whole family); "nobody" returns no data.
 */
class AssigneesSelectorActivity : DataActivity(), AssigneesSelectorCallback {

    private val mFragment: AssigneesSelectorFragment
        get() = supportFragmentManager.findFragmentById(R.id.conList) as AssigneesSelectorFragment

    override fun onInitViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.assignees_selector_activity)
        if (savedInstanceState == null) {
            val fragment = AssigneesSelectorFragment()
            fragment.setCallbacks(this)
            supportFragmentManager.beginTransaction().add(R.id.conList, fragment).commitNow()
        }
    }

    override fun onLoadData(cacheControl: CacheControl) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val familyList = DataAccessFactory.getDataAccess().getExtendedFamilyList(request, cacheControl)
        request.addCallback(object : IFutureCallback<Boolean?> {
            override fun onResult(data: Boolean?) {
                // Only the first result sets the selection, so a later one keeps the user's picks.
                if (isDataLoaded) return
                mFragment.setFamily(FamilyUtil.getCurrentExtendedFamily(familyList.current))
                // For the whole family the detail sends the family id alone: every member is marked instead.
                val toAll = intent.getBooleanExtra(EXTRA_TO_ALL, false)
                @Suppress("UNCHECKED_CAST")
                mFragment.setAssignees(if (toAll) ArrayList(1) else intent.getSerializableExtra(EXTRA_ASSIGNEES) as ArrayList<Long>? ?: ArrayList(1))
                if (toAll) mFragment.setToAll(true)
                notifyDataLoaded()
            }

            override fun onException(exception: Exception) {
                onLoadDataException(exception)
            }
        })
        request.doIt()
    }

    override fun onDataLoaded() {
        mFragment.notifyDataLoaded()
    }

    override fun onBackPressed() {
        if (isDataLoaded) {
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_ASSIGNEES, mFragment.assignees))
        }
        super.onBackPressed()
    }

    override fun onDeselectAllAssigneesClick() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        private val PREFIX = AssigneesSelectorActivity::class.java.name + "."
        @JvmField
        val EXTRA_ASSIGNEES = PREFIX + "EXTRA_ASSIGNEES"
        @JvmField
        val EXTRA_TO_ALL = PREFIX + "EXTRA_TO_ALL"
    }
}
