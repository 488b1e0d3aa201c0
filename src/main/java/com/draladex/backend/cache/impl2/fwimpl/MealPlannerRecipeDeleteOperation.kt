/*
 * Deletes a meal planner recipe from the write-back cache at once and from the server later.
 * doPendingOp removes the cached recipe, keeps the removed entry and marks the family's recipe
 * list as pending. getEnqueuedOperation then wraps that kept entry in an enqueued operation. Its
 * server op resolves the recipe key to a real id, calls the meta API delete and clears the list's
 * pending flag once the call succeeds. On rollback it puts the kept entry back and clears the same
 * flag. doPendingOp must run before getEnqueuedOperation, because the enqueued operation copies
 * deletedEntry when it is created.
 */
package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper
import com.draladex.backend.cache.impl2.ICache
import com.draladex.backend.cache.impl2.ICacheEntry
import com.draladex.backend.cache.impl2.ICacheKey
import com.draladex.backend.cache.impl2.ICacheKeyFactory
import com.draladex.backend.cache.impl2.ICacheOperation
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackOperation
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation
import com.dranero.fiz.api.common.IMetaApiFutured
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.core.codec.FutureResult
import java.util.concurrent.ExecutionException

class MealPlannerRecipeDeleteOperation(
        cacheKeyFactoryReal: CacheKeyFactory,
        metaId: MetaId,
        private val familyScope: String
) : ACacheWriteBackOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl>(cacheKeyFactoryReal) {

    // Request.
    private val recipeKey: ICacheKey

    // Pending op "living" data
    private var deletedEntry: ICacheEntry<RecipeBean?>? = null

    // Result.
    private var result: CacheResult2MutableWrapper<Boolean>? = null

    /**
     * Both keys are declared because the pending step removes the recipe entry and flags the
     * recipe list under the same familyScope.
     */
    override fun getDependentKeys(): List<ICacheKey> {
        val dependentKeys = ArrayList<ICacheKey>()
        dependentKeys.add(recipeKey)
        dependentKeys.add(MealPlannerDishCreateOperation.getRecipeListKey(cacheKeyFactory, familyScope))
        return dependentKeys
    }

    /**
     * The wrapper is built from clientModifIdKey on the first call, and later calls return that
     * same instance.
     */
    override fun getResult(): CacheResult2MutableWrapper<Boolean> {
        if (result == null) {
            result = writeBackCache.newCacheResult(clientModifIdKey)
        }
        return result!!
    }

    override fun registerResolvedDependentKeys(dependentKeys: List<ICacheKey>?) {
        // Nothing.
    }

    /**
     * The cache is changed only when the recipe entry exists; if it is absent, deletedEntry stays
     * null and the list is not flagged.
     */
    override fun doPendingOp() {
        deletedEntry = writeBackCache.getByKey(recipeKey)
        if (deletedEntry != null) {
            writeBackCache.deleteByKey(recipeKey)

            // Set list state as pending.
            val listKey = MealPlannerDishCreateOperation.getRecipeListKey(cacheKeyFactory, familyScope)
            writeBackCache.updateListWriteBackStatePending(listKey, true)
        }
    }

    override fun getEnqueuedOperation(): ICacheWriteBackEnqueuedOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl>? {
        // The server delete is enqueued even when the recipe is not cached; there is then nothing
        // to put back on rollback.
        return MealPlannerRecipeDeleteEnqueuedOperation(clientModifIdKey, recipeKey, deletedEntry, familyScope)
    }

    /**
     * clientModifIdKey identifies this operation's result, while recipeKey addresses the recipe
     * itself through the given metaId. recipeKey must be assigned here because the property has no
     * initializer.
     */
    init {
        clientModifIdKey = cacheKeyFactoryReal.newClientModifIdKey(familyScope, CacheObjectType.MEALPLANNER_RECIPE, MetaIdTypeEnum.recipe, null)
        recipeKey = CacheKey.newClientModifId(familyScope, CacheObjectType.MEALPLANNER_RECIPE, metaId, null)
    }

    class MealPlannerRecipeDeleteEnqueuedOperation(
            clientModifId: ICacheKey,
            private val recipeKey: ICacheKey,
            private val deletedEntry: ICacheEntry<RecipeBean?>?,
            private val familyScope: String
    ) : ACacheWriteBackEnqueuedOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl>(clientModifId), ICacheWriteBackEnqueuedOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl> {
        /**
         * dependentKeys must map the local recipe key to its resolved key, otherwise the !! lookup
         * throws before any server call is made.
         */
        override fun getServerOp(cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: Map<ICacheKey, ICacheKey>): ICacheOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl> {
            // Resolve dependencies.
            val dependentKey: ICacheKey = dependentKeys[recipeKey]!!

            // Parse the resolved recipe id.
            val id = MetaId.parse(dependentKey.idAsString, false)

            // Create op.
            return object : AWriteBackPendingOperation<Boolean, NetworkCacheRunnableImpl>(cache, dependentKey, null) {
                var apiFuture: FutureResult<Boolean>? = null
                // This step only starts the asynchronous delete and stores its future; returning
                // true lets the sequence go on to parseStep, which reads the outcome.
                override fun prepareStep(networkAccessRequest: NetworkCacheRunnableImpl): Boolean {
                    val apiFutured = networkAccessRequest.request.getStub(IMetaApiFutured::class.java)
                    // The single recipe id is wrapped in an array so it can be spread into the
                    // vararg delete call.
                    val ids = arrayOf(id!!)
                    apiFuture = apiFutured.delete(*ids)
                    return true // continue
                }

                @Throws(ExecutionException::class)
                override fun parseStep() {
                    // Because a failed delete throws here, the list's pending flag is cleared only
                    // after the server delete has succeeded.
                    apiFuture!!.ifCompleted // throw exception if any.

                    // Remove pending from list.
                    val listKey = MealPlannerDishCreateOperation.getRecipeListKey(cacheKeyFactory, familyScope)
                    // The labelled this is needed because the call is made from inside the
                    // anonymous operation, while clearCacheListPending belongs to the enqueued
                    // operation.
                    this@MealPlannerRecipeDeleteEnqueuedOperation.clearCacheListPending(cache, listKey)
                }
            }
        }

        /**
         * This puts back the entry captured in doPendingOp, if there was one, and clears the list's
         * pending flag that doPendingOp set.
         */
        override fun rollbackPendingOp(cacheKeyFactory: ICacheKeyFactory?, cache: ICache<NetworkCacheRunnableImpl>?, dependentKeys: Map<ICacheKey, ICacheKey>?) {
            // Put the old recipe back. (with listState OK)
            cache!!.updateByEntry(deletedEntry, null, false)

            // Remove pending from list.
            val listKey = MealPlannerDishCreateOperation.getRecipeListKey(cacheKeyFactory!!, familyScope)
            // Clearing the flag here undoes what doPendingOp set, so the recipe list stops being
            // marked pending once the delete is abandoned.
            clearCacheListPending(cache, listKey)
        }

        /**
         * Unlike a create, the delete produces no cache entry whose key would stand for its
         * result.
         */
        override fun getPendingCacheKey(cacheKeyFactory: ICacheKeyFactory?, cache: ICache<NetworkCacheRunnableImpl>?, dependentKeys: Map<ICacheKey, ICacheKey>?): ICacheKey? {
            return null // No pending result.
        }

    }
}
