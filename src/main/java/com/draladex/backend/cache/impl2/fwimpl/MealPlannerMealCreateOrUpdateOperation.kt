/*
 * Applies a meal create or update to the write-back cache right away, then queues the matching
 * server call. doPendingOp builds a new MealBean, or edits one found in the cached meal list. It
 * stores the meal as a pending entry and marks the list pending. getEnqueuedOperation passes the
 * input, the keys and the copied original meal to MealPlannerMealCreateEnqueuedOperation, so that
 * copy is captured only if doPendingOp ran first. The queued operation resolves its key through
 * dependentKeys and calls mealPut. It then applies the server meal, or on rollback restores or
 * deletes the entry, and in both cases clears the list's pending flag.
 */
package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.backend.cache.impl2.CacheEntry
import com.draladex.backend.cache.impl2.CacheEntryList
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper
import com.draladex.backend.cache.impl2.ICache
import com.draladex.backend.cache.impl2.ICacheEntryList
import com.draladex.backend.cache.impl2.ICacheKey
import com.draladex.backend.cache.impl2.ICacheKeyFactory
import com.draladex.backend.cache.impl2.ICacheOperation
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackOperation
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation
import com.draladex.util.SerializationUtil
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.mealplanner.IMealPlannerApiFutured
import com.dranero.fiz.api.mealplanner.MealBean
import com.dranero.fiz.api.mealplanner.MealInputBean
import com.dranero.fiz.core.FizRuntimeException
import com.dranero.fiz.core.codec.FutureResult

class MealPlannerMealCreateOrUpdateOperation(private val cacheKeyFactoryReal: CacheKeyFactory, private val mealInput: MealInputBean, private val familyScope: String, private val logguedAccountId: Long) :
        ACacheWriteBackOperation<MealBean, CacheResult2MutableWrapper<MealBean>, NetworkCacheRunnableImpl>(cacheKeyFactoryReal) {

    /**
     * Deep copy of the meal taken before it is edited. It stays null on create, and that null is
     * what makes the queued operation take its create path in parseStep and rollbackPendingOp.
     */
    private var originalMeal: MealBean? = null
    /**
     * Null when mealInput has no metaId, meaning a create.
     */
    private val targetKeyWhenUpdate: ICacheKey?
    private var result: CacheResult2MutableWrapper<MealBean>? = null

    init {
        // Key of the meal being updated. It is returned by getDependentKeys so the queued
        // operation can later look up its resolved form.
        targetKeyWhenUpdate = if (mealInput.metaId != null) CacheKey.newClientModifId(familyScope, CacheObjectType.MEALPLANNER_MEAL, mealInput.metaId, null) else null
        // Key made for this operation. On create its meta id becomes the new meal's client-side id
        // until the server assigns one.
        clientModifIdKey = cacheKeyFactoryReal.newClientModifIdKey(familyScope, CacheObjectType.MEALPLANNER_MEAL, MetaIdTypeEnum.meal, null)
    }

    /**
     * The meal list key is always a dependency. The target meal key is added only for an update.
     */
    override fun getDependentKeys(): MutableList<ICacheKey> {
        val ret = ArrayList<ICacheKey>()
        ret.add(MealPlannerDishCreateOperation.getMealListKey(cacheKeyFactory, familyScope))
        if (targetKeyWhenUpdate != null) ret.add(targetKeyWhenUpdate)
        return ret
    }

    override fun getResult(): CacheResult2MutableWrapper<MealBean> {
        // Created on first use and then reused, so setWrapped in doPendingOp fills the same
        // wrapper that callers already hold.
        if (result == null) result = writeBackCache.newCacheResult(clientModifIdKey)
        return result!!
    }

    override fun doPendingOp() {
        val subListKey = MealPlannerDishCreateOperation.getMealListKey(cacheKeyFactory, familyScope)
        // A list that is not cached is treated as empty, so an update against it cannot find the
        // meal and fails.
        var listEntry = writeBackCache.getListByKey(subListKey) as CacheEntryList<MealBean, MealBean, List<MealBean>>?
        if (listEntry == null) listEntry = CacheEntryList.emptyList<MealBean, MealBean, List<MealBean>>(subListKey)

        var meal: MealBean?
        if (mealInput.metaId == null) {
            meal = MealBean()
            meal.metaId = cacheKeyFactoryReal.getMetaIdFromClientModifIdKey(clientModifIdKey)
            meal.accountId = logguedAccountId
            meal.date = mealInput.date
            meal.type = mealInput.type
        } else {
            // The found object is the cached list instance, so the edits below change it directly.
            meal = listEntry.`val`!!.firstOrNull { it.metaId == mealInput.metaId }
            if (meal == null) throw FizRuntimeException("unklnown meal id=" + mealInput.metaId)
            originalMeal = SerializationUtil.deserialize<MealBean>(SerializationUtil.serialize(meal)!!)
        }
        // An update only changes serves. Date and type are set only when creating.
        if (mealInput.serves != null) meal.serves = mealInput.serves

        val currentTime = System.currentTimeMillis()
        // On update the entry is keyed by the existing meal, and on create by the client key. Both
        // cases use state PENDING_CREATE.
        val clientOpResultEntry = CacheEntry<MealBean>(meal,
                targetKeyWhenUpdate ?: clientModifIdKey,
                currentTime, null,
                WriteBackCacheStateEnum.PENDING_CREATE,
                WriteBackCacheStatusEnum.PENDING)

        writeBackCache.updateByEntry(clientOpResultEntry, subListKey, true)
        getResult().setWrapped(clientOpResultEntry)
        // The list stays pending until parseStep or rollbackPendingOp clears it.
        writeBackCache.updateListWriteBackStatePending(subListKey, true)
    }

    override fun getEnqueuedOperation(): ICacheWriteBackEnqueuedOperation<MealBean, CacheResult2MutableWrapper<MealBean>, NetworkCacheRunnableImpl>? {
        return MealPlannerMealCreateEnqueuedOperation(clientModifIdKey, targetKeyWhenUpdate, mealInput, familyScope, logguedAccountId, originalMeal)
    }

    override fun registerResolvedDependentKeys(dependentKeys: MutableList<ICacheKey>?) {

    }

    class MealPlannerMealCreateEnqueuedOperation(clientModifId: ICacheKey,
                                                 private val targetKeyWhenUpdate: ICacheKey?,
                                                 private val mealInput: MealInputBean,
                                                 private val familyScope: String,
                                                 private val logguedAccountId: Long,
                                                 private val originalMeal: MealBean?)
        : ACacheWriteBackEnqueuedOperation<MealBean, CacheResult2MutableWrapper<MealBean>, NetworkCacheRunnableImpl>(clientModifId), ICacheWriteBackEnqueuedOperation<MealBean, CacheResult2MutableWrapper<MealBean>, NetworkCacheRunnableImpl> {

        override fun getServerOp(cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: MutableMap<ICacheKey, ICacheKey>?): ICacheOperation<MealBean, CacheResult2MutableWrapper<MealBean>, NetworkCacheRunnableImpl> {

            // On update the resolved key must be present in dependentKeys, otherwise the !!
            // throws.
            val convertedTargetKey = if (targetKeyWhenUpdate != null) dependentKeys?.get(targetKeyWhenUpdate)!! else clientModifIdKey
            // For an update, the server id is parsed from the resolved key's string id.
            val mealIdIfUpdate = if (targetKeyWhenUpdate != null) MetaId.parse(convertedTargetKey.idAsString, false) else null

            return object : AWriteBackPendingOperation<MealBean, NetworkCacheRunnableImpl>(cache, convertedTargetKey, null) {
                var apiFuture: FutureResult<MealBean>? = null

                override fun prepareStep(networkAccessRequest: NetworkCacheRunnableImpl): Boolean {
                    val request = networkAccessRequest.request
                    // Overwrites the shared mealInput just before sending: metaId is null for a
                    // create or the resolved id for an update, and clientOpId ties the request to
                    // this client key.
                    mealInput.metaId = mealIdIfUpdate
                    mealInput.clientOpId = cacheKeyFactory.toClientOpId(clientModifIdKey)
                    apiFuture = request.getStub(IMealPlannerApiFutured::class.java).mealPut(mealInput)
                    return true
                }

                override fun parseStep() {
                    // Null when the call was never started or has not completed.
                    val meal = if (apiFuture == null) null else apiFuture!!.ifCompleted
                    if (originalMeal == null) {
                        // The new cache key takes the server meal's metaId in the client key's
                        // partition. If meal is null, toString yields the text "null".
                        impactCacheWhenCreateOperationIsFinished(meal, CacheKey.newInList(clientModifIdKey.partitionId, CacheObjectType.MEALPLANNER_MEAL, meal?.metaId.toString(), null))
                    } else {
                        impactCacheWhenUpdateOperationIsFinished(meal)
                    }
                    // Runs on both paths so the list is no longer marked pending.
                    clearCacheListPending(cache, MealPlannerDishCreateOperation.getMealListKey(cacheKeyFactory, familyScope))
                }
            }
        }

        override fun rollbackPendingOp(cacheKeyFactory: ICacheKeyFactory, cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: Map<ICacheKey, ICacheKey>?) {
            // On update the key is null until the dependency is resolved. In that case the cache
            // is left untouched.
            val convertedTargetKey = if (targetKeyWhenUpdate != null) dependentKeys?.get(targetKeyWhenUpdate) else clientModifIdKey
            if (convertedTargetKey == null)
            //not yet resolved
                return
            // A created meal is removed. An updated meal is written back from the copy taken
            // before editing.
            if (originalMeal == null)
                cache.deleteByKey(convertedTargetKey)
            else
                cache.updateByEntry(cache.getByKey(convertedTargetKey), originalMeal,
                        MealPlannerDishCreateOperation.getMealListKey(cacheKeyFactory, familyScope), false)
            clearCacheListPending(cache, MealPlannerDishCreateOperation.getMealListKey(cacheKeyFactory, familyScope))
        }

        override fun getPendingCacheKey(cacheKeyFactory: ICacheKeyFactory, cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: MutableMap<ICacheKey, ICacheKey>?): ICacheKey? {

            // Uses the same key choice as rollbackPendingOp, so an update reports no pending key
            // until it is resolved.
            return if (targetKeyWhenUpdate != null) dependentKeys?.get(targetKeyWhenUpdate) else clientModifIdKey
        }

        override fun isBroadcastRefreshToUi(): Boolean {
            return true
        }
    }

}
