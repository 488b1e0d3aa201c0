/*
 * Completes message-list loading once cached data is ready. It copies the family, premium right
 * and thread into the activity, then either signals that loading finished or routes a missing
 * thread to the activity's error handler. The thread id is first resolved from a client id to a
 * server id, and it is updated again from the thread that was found.
 */
package com.draladex.app.message.message.list

import com.draladex.backend.cache.CacheResult
import com.draladex.backend.cache.DataAccess
import com.draladex.backend.cache.IMThreadBean
import com.draladex.backend.cache.IMThreadsAndMessages
import com.draladex.util.FamilyUtil
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.auth.PremiumRightBean
import com.dranero.fiz.api.im.IIMThread
import com.dranero.fiz.core.codec.FutureResult
import com.dranero.fiz.core.future.IFutureCallback

class LoadDataCallback(private val dataAccess: DataAccess,
					   private val activity: MessageListActivity,
					   private val extendedFamilyList: CacheResult<List<IExtendedFamily>>,
					   private val premiumRight: CacheResult<PremiumRightBean>,
					   private val profileId: Long?,
					   private val threadResult: FutureResult<IIMThread>?,
					   private val iMThreadMessages: CacheResult<out IMThreadsAndMessages>?) : IFutureCallback<Boolean> {
	override fun onResult(isNetwork: Boolean?) {
		// A null flag ends the callback silently, so the activity gets neither a loaded nor an
		// error notification.
		if (isNetwork == null) return

		// If a cached server record exists for the current id, its metaId replaces the client-side
		// id before the thread lookup below uses it.
		val iMThreadBeanCacheResult = dataAccess.getServerKeyFromClientModifId<IMThreadBean>(activity.mThreadMetaId.toString())
		if (null != iMThreadBeanCacheResult) {
			activity.mThreadMetaId = iMThreadBeanCacheResult.current!!.metaId
		}
		activity.mFamily = FamilyUtil.getCurrentExtendedFamily(extendedFamilyList.current)
		activity.mPremiumRight = premiumRight.current
		// The cached messages are used only when profileId is exactly 0; null or any other value
		// takes the thread from threadResult.
		activity.mThread = if (profileId == null || profileId != 0L) {
			threadResult?.withRuntimeException
		} else {
			iMThreadMessages?.current?.getThread(activity.mThreadMetaId)
		}
		// A missing thread is reported through onException, so it reaches the same activity error
		// path as a failed load.
		if (activity.mThread == null) {
			onException(Exception("Could not find thread id=" + activity.mThreadMetaId))
		} else {
			activity.notifyDataLoaded()
		}
		// Update thread id as it could have changed
		if (activity.mThread != null) activity.mThreadMetaId = activity.mThread?.metaId
	}

	override fun onException(exception: Exception) {
		activity.onLoadDataException(exception)
	}
}
