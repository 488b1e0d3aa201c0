/*
 * Opens a private message conversation with the circle founder from the given activity. The
 * extended family list and the IM threads are both attached to one cache request. The success and
 * error callbacks are registered before doIt starts that request. On success the code finds the
 * founder and stops read-only users with an alert. It then opens either the existing one-to-one
 * thread with the founder or the thread creation screen with the founder preselected. A load error
 * is only logged.
 */
package com.draladex.util

import android.content.Intent

import androidx.core.content.ContextCompat

import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.message.message.list.MessageListActivity
import com.draladex.app.message.thread.create.ThreadCreateActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.util.dialog.AlertDialogFragment
import com.draladex.util.log.Log
import com.dranero.fiz.api.common.MetaId

fun onMessageAdminClicked(ctx: BaseActivity) {
    // Both loads below share this single request, so the one callback can read both results
    // through their current values.
    val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
    val dataAccess = DataAccessFactory.getDataAccess()
    val currentExtendedFamily = dataAccess.getExtendedFamilyList(request, CacheControl.CACHE_AND_NETWORK_IF_STALE)
    val threads = dataAccess.getIMThreadsAndMessages(request, CacheControl.CACHE_AND_NETWORK_IF_STALE)
    request.addCallback(
            {
                val extendedFamilyList = currentExtendedFamily.current
                val list = FamilyUtil.getCurrentExtendedFamily(extendedFamilyList)
                val imThreadsAndMessages = threads.current
                val circleFounder = FamilyMemberUtil.getCircleFounder(list)
                if (circleFounder != null) {
                    // The read-only check runs only after a founder is found. A read-only user
                    // gets an alert and no screen is opened.
                    if (EnvironmentUtil.isUserReadOnly(ctx)) {
                        AlertDialogFragment.newInstance(0)
                                .message(R.string.feature_unauthorized_message)
                                .positiveButton(R.string.common_ok)
                                .show(ctx)
                        return@addCallback
                    }
                    var idCircleFounderThread: MetaId? = null
                    // A thread matches only if the founder takes part and it has exactly two
                    // participants. A three-person thread that includes the founder is skipped,
                    // and the first match wins.
                    for (thread in imThreadsAndMessages?.threadList!!) {
                        if (thread.getParticipant(circleFounder.accountId!!) != null && thread.participants.size == 2) {
                            idCircleFounderThread = thread.metaId
                            break
                        }
                    }
                    val activity: Intent
                    // With a match, the message list opens on that thread's id. Otherwise thread
                    // creation opens with the founder's account preselected and family selection
                    // turned off.
                    if (idCircleFounderThread != null) {
                        activity = Intent(ctx, MessageListActivity::class.java)
                        IntentUtil.setId(activity, idCircleFounderThread)
                    } else {
                        activity = Intent(ctx, ThreadCreateActivity::class.java)
                        activity.putExtra(ThreadCreateActivity.EXTRA_SELECT_PROFILE_ID, circleFounder.accountId!!)
                        activity.putExtra(ThreadCreateActivity.EXTRA_SELECT_FAMILY, false)
                    }
                    ContextCompat.startActivity(ctx, activity, null)
                } else {
                    Log.w("An exception occurred and circleFounder is null ")
                }
            },
            { e -> Log.e("An exception occurred during data loading %s", e) })
    request.doIt()
}
