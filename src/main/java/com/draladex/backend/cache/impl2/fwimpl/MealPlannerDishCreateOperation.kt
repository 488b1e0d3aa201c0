/*
 * Creates a meal-planner dish from a recipe through the write-back cache. The dish shows up at
 * once as a pending entry, and the server call is deferred. The constructor builds the client key.
 * getDependentKeys names the recipe and dish-list keys, and registerResolvedDependentKeys then
 * captures the resolved recipe key. doPendingOp writes the pending DishBean into the family's dish
 * list and marks that list pending. getEnqueuedOperation needs the recipe key to be registered
 * first. It hands that key to the nested enqueued operation, whose server op calls the API and
 * applies the result, and whose rollback deletes the pending entry.
 */
package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.backend.cache.impl2.CacheEntry
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper
import com.draladex.backend.cache.impl2.ICache
import com.draladex.backend.cache.impl2.ICacheEntry
import com.draladex.backend.cache.impl2.ICacheKey
import com.draladex.backend.cache.impl2.ICacheKeyFactory
import com.draladex.backend.cache.impl2.ICacheOperation
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackOperation
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.mealplanner.DishBean
import com.dranero.fiz.api.mealplanner.IMealPlannerApiFutured
import com.dranero.fiz.api.mealplanner.MealTypeEnum
import com.dranero.fiz.core.codec.FutureResult

import kotlin.jvm.JvmStatic

class MealPlannerDishCreateOperation(cacheKeyFactoryReal: CacheKeyFactory, private var recipeId: MetaId, private val mealType: MealTypeEnum, private val date: String, private val familyScope: String, private val logguedAccountId: Long) : ACacheWriteBackOperation<DishBean, CacheResult2MutableWrapper<DishBean>, NetworkCacheRunnableImpl>(cacheKeyFactoryReal) {
    /**
     * Created lazily by getResult and reused, so doPendingOp and any caller share one wrapper
     * bound to clientModifIdKey.
     */
    private var result: CacheResult2MutableWrapper<DishBean>? = null
    /**
     * Stays null until registerResolvedDependentKeys sees a recipe key; getEnqueuedOperation
     * dereferences it with !!.
     */
    private var recipeIdKey: ICacheKey? = null

    companion object {
        @JvmStatic
        fun getDishListKey(factory: ICacheKeyFactory, familyScope: String): ICacheKey {
            return CacheKey.newSingletonList(familyScope, CacheObjectType.MEALPLANNER_DISH)
        }

        internal fun getRecipeListKey(factory: ICacheKeyFactory, familyScope: String): ICacheKey {
            return CacheKey.newSingletonList(familyScope, CacheObjectType.MEALPLANNER_RECIPE)
        }

        internal fun getMealListKey(factory: ICacheKeyFactory, familyScope: String): ICacheKey {
            return CacheKey.newSingletonList(familyScope, CacheObjectType.MEALPLANNER_MEAL)
        }
    }

    init {
        // This client-side key identifies the dish while it is pending: it is the entry key, the
        // dish's MetaId, the result key and the rollback target.
        clientModifIdKey = cacheKeyFactoryReal.newClientModifIdKey(familyScope, CacheObjectType.MEALPLANNER_DISH, MetaIdTypeEnum.dish, null)
    }

    override fun getResult(): CacheResult2MutableWrapper<DishBean> {
        if (result == null) result = writeBackCache.newCacheResult<DishBean>(clientModifIdKey)
        return result!!
    }

    override fun getDependentKeys(): MutableList<ICacheKey?>? {
        val list: MutableList<ICacheKey?> = ArrayList<ICacheKey?>()
        // The recipe key is listed so the framework can resolve it before the operation runs; the
        // dish list is the second dependency.
        list.add(CacheKey.newClientModifId(familyScope, CacheObjectType.MEALPLANNER_RECIPE, recipeId, null))
        list.add(getDishListKey(cacheKeyFactory, familyScope))
        return list
    }

    override fun registerResolvedDependentKeys(keys: MutableList<ICacheKey>) {
        for (key in keys) {
            // A key is recognised as the recipe by its cache unit id string equalling the
            // MEALPLANNER_RECIPE name; other keys such as the dish list are skipped.
            if (key.getCacheUnitIdAsString() == CacheObjectType.MEALPLANNER_RECIPE.name) {
                recipeIdKey = key
                // recipeId is overwritten with the id of the resolved key, so doPendingOp stores
                // that id rather than the constructor's.
                recipeId = MetaId.parse(recipeIdKey!!.getIdAsString(), false)
            }
        }
    }

    override fun doPendingOp() {
        // add the pending entry to the cache
        val nowMs = System.currentTimeMillis()
        val listKey = getDishListKey(cacheKeyFactory, familyScope)
        val dish = DishBean()
        dish.setRecipeId(recipeId)
        dish.setAccountId(logguedAccountId)
        dish.setDate(date)
        // The offset is added to the current time, so nowMs 1,000 gives an index of 301,000, and
        // later creations sort after earlier ones.
        dish.setSortingIndex(300000 + nowMs)
        dish.setType(mealType)
        dish.setMetaId(MetaId.parse(clientModifIdKey.getIdAsString(), false))
        // The entry is marked PENDING_CREATE and PENDING until the server operation or the
        // rollback replaces or removes it.
        val pendingEntry: ICacheEntry<DishBean> = CacheEntry<DishBean>(dish, clientModifIdKey, nowMs, null, WriteBackCacheStateEnum.PENDING_CREATE, WriteBackCacheStatusEnum.PENDING)
        writeBackCache.updateByEntry(pendingEntry, listKey, true)
        getResult().setWrapped(pendingEntry)
        // trigger list pending
        writeBackCache.updateListWriteBackStatePending(listKey, true)
    }

    override fun getEnqueuedOperation(): ICacheWriteBackEnqueuedOperation<DishBean, CacheResult2MutableWrapper<DishBean>, NetworkCacheRunnableImpl> {
        // This throws if no recipe key was registered, so registration must happen before
        // enqueueing.
        return MealPlannerDishCreateEnqueuedOperation(clientModifIdKey, recipeIdKey!!, mealType, date, familyScope)
    }

    class MealPlannerDishCreateEnqueuedOperation(clientModifId: ICacheKey, private val recipeIdKey: ICacheKey, private val mealType: MealTypeEnum, private val date: String, private val familyScope: String) : ACacheWriteBackEnqueuedOperation<DishBean, CacheResult2MutableWrapper<DishBean>, NetworkCacheRunnableImpl>(clientModifId), ICacheWriteBackEnqueuedOperation<DishBean, CacheResult2MutableWrapper<DishBean>, NetworkCacheRunnableImpl> {
        override fun getServerOp(cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: MutableMap<ICacheKey?, ICacheKey?>?): ICacheOperation<DishBean, CacheResult2MutableWrapper<DishBean>, NetworkCacheRunnableImpl> {
            // dependentKeys maps the recipe key captured at enqueue time to its resolved key. A
            // null map or a missing entry throws here.
            val internalServerRecipeId = MetaId.parse(dependentKeys?.get(recipeIdKey)!!.getIdAsString(), false)
            return object : AWriteBackPendingOperation<DishBean, NetworkCacheRunnableImpl>(cache, clientModifIdKey, null) {
                var apiFuture: FutureResult<DishBean>? = null

                override fun prepareStep(networkAccessRequest: NetworkCacheRunnableImpl): Boolean {
                    // The client op id comes from the pending key, so the request carries the
                    // identity of the local entry.
                    apiFuture = networkAccessRequest.getRequest().getStub(IMealPlannerApiFutured::class.java).createByRecipeId(internalServerRecipeId, date, mealType, cacheKeyFactory.toClientOpId(clientModifIdKey))
                    return true
                }

                override fun parseStep() {
                    // bean is null when prepareStep never ran or the future has not completed, and
                    // that null still goes to impactCacheWhenCreateOperationIsFinished.
                    val bean = if (apiFuture != null) apiFuture!!.getIfCompleted() else null
                    impactCacheWhenCreateOperationIsFinished(bean, CacheKey.newInList(clientModifIdKey.getPartitionId(), CacheObjectType.MEALPLANNER_DISH, bean?.getMetaId().toString(), null))
                    // The list's pending flag is cleared after every parse, whatever the outcome.
                    clearCacheListPending(cache, getDishListKey(cacheKeyFactory, familyScope))
                }
            }
        }

        override fun rollbackPendingOp(cacheKeyFactory: ICacheKeyFactory?, cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: MutableMap<ICacheKey?, ICacheKey?>?) {
            // just delete the pending entry
            cache.deleteByKey(clientModifIdKey)
            // This undoes the list flag that doPendingOp set, just as parseStep does.
            clearCacheListPending(cache, getDishListKey(cacheKeyFactory!!, familyScope))
        }

        override fun getPendingCacheKey(cacheKeyFactory: ICacheKeyFactory?, cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: MutableMap<ICacheKey?, ICacheKey?>?): ICacheKey? {
            // The pending entry lives under the client key itself, so no lookup in dependentKeys
            // is needed.
            return clientModifIdKey
        }

        override fun isBroadcastRefreshToUi(): Boolean {
            return true
        }
    }
}
