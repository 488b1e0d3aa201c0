/*
 * Moves a set of cached meal-planner dishes to a new meal type and date through the write-back
 * cache. The outer operation applies the move locally at once, keeps a snapshot of each entry
 * before changing it, and marks the dish list as pending. Its target keys and snapshots are then
 * passed to an enqueued operation, which later sends the move to the server, writes the returned
 * dishes back into the cache and clears the pending flag. If the operation has to be undone, the
 * enqueued operation puts the snapshots back instead. The resolved-key step depends on the target
 * keys coming first in the dependent-key list.
 */
package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.backend.cache.impl2.CacheEntry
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
import com.draladex.util.SerializationUtil
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.mealplanner.DishBean
import com.dranero.fiz.api.mealplanner.IMealPlannerApiFutured
import com.dranero.fiz.api.mealplanner.MealTypeEnum
import com.dranero.fiz.core.codec.FutureResult
import java.util.concurrent.ExecutionException

class MealPlannerDishMoveOperation(
   cacheKeyFactoryReal: CacheKeyFactory, dishesId: List<MetaId>,
   private val mealType: MealTypeEnum
   , private val date: String
   , private val familyScope: String
) : ACacheWriteBackOperation<DishBean, CacheResult2MutableWrapper<DishBean>, NetworkCacheRunnableImpl>(
   cacheKeyFactoryReal
) {

   /**
    * Created lazily by getResult, so every caller gets the same wrapper, tied to clientModifIdKey.
    */
   private var result: CacheResult2MutableWrapper<DishBean>? = null

   private var targetKeys: MutableList<ICacheKey> = ArrayList()

   /**
    * Deep copies of each dish entry taken before its type and date change; the enqueued rollback
    * writes them back.
    */
   private var movedEntries: MutableList<ICacheEntry<DishBean>> = ArrayList()

   init {

      for (id in dishesId) {
         // One client-modification key per dish id, in the same order as dishesId.
         val key = CacheKey.newClientModifId(familyScope, CacheObjectType.MEALPLANNER_DISH, id, null)
         targetKeys.add(key)
      }
      // One key for the whole operation, with no particular dish id; the result and the server's
      // client op id are derived from it.
      clientModifIdKey =
         cacheKeyFactoryReal.newClientModifIdKey(
            familyScope,
            CacheObjectType.MEALPLANNER_DISH,
            MetaIdTypeEnum.dish,
            null
         )
   }

   override fun getResult(): CacheResult2MutableWrapper<DishBean> {
      if (this.result == null) {
         this.result = writeBackCache.newCacheResult<DishBean>(clientModifIdKey)
      }
      return result!!
   }

   override fun getDependentKeys(): List<ICacheKey> {
      val list: MutableList<ICacheKey> = ArrayList()
      // Target keys must come before the list key: registerResolvedDependentKeys takes the first
      // targetKeys.size resolved keys. For example, two dishes give [t1, t2, listKey], which
      // resolve to [t1', t2', listKey'], and only t1' and t2' are kept.
      list.addAll(targetKeys) // all targets

      // all entry will be moved in the dish list list so we need this dependencies.
      list.add(MealPlannerDishCreateOperation.getDishListKey(cacheKeyFactory, familyScope))
      return list
   }


   override fun registerResolvedDependentKeys(keys: MutableList<ICacheKey>) {
      // Change target keys to resolved ones
      val newTargetKeys: MutableList<ICacheKey> = ArrayList()
      val it = keys.iterator()
      // The resolved list must hold at least targetKeys.size keys; otherwise next() throws
      // NoSuchElementException.
      for (i in targetKeys.indices) {
         newTargetKeys.add(it.next())
      }
      this.targetKeys = newTargetKeys
   }

   override fun doPendingOp() {
      val dishListKey = MealPlannerDishCreateOperation.getDishListKey(cacheKeyFactory, familyScope)
      // With no cached dish list, nothing is moved and the list is not marked pending.
      val list = writeBackCache.getListByKey(dishListKey) ?: return

      var lastEntryUpdated: CacheEntry<DishBean>? = null

      for (entry in list.cacheResultWrappedList) {
         if(targetKeys.contains(entry.key)) {
            lastEntryUpdated = entry as? CacheEntry<DishBean>
            if(lastEntryUpdated == null) return
            // The serialize round-trip makes an independent copy, so the changes below do not
            // reach the snapshot.
            this.movedEntries.add(
               SerializationUtil.deserialize(SerializationUtil.serialize(lastEntryUpdated))
            )
            lastEntryUpdated.`val`.type = mealType
            lastEntryUpdated.`val`.date = date
            writeBackCache.updateByEntry(lastEntryUpdated, dishListKey, true)
         }
      }

      // The result wraps only the last entry that matched, and stays unset if none matched.
      lastEntryUpdated?.let {
         getResult().wrapped = it
      }

      // The list is marked pending even when no entry matched a target key.
      writeBackCache.updateListWriteBackStatePending(dishListKey, true)
   }

   override fun getEnqueuedOperation(): ICacheWriteBackEnqueuedOperation<DishBean, CacheResult2MutableWrapper<DishBean>, NetworkCacheRunnableImpl> {
      return MealPlannerDishMoveEnqueuedOperation(getClientModifIdKey(), targetKeys, movedEntries, mealType, date, familyScope)
   }

   class MealPlannerDishMoveEnqueuedOperation(
      clientModifId: ICacheKey,
      private var targetKeys: List<ICacheKey>,
      private var movedEntries: List<ICacheEntry<DishBean>>,
      val mealType: MealTypeEnum,
      val date: String,
      val familyScope: String
   ) : ACacheWriteBackEnqueuedOperation<DishBean, CacheResult2MutableWrapper<DishBean>, NetworkCacheRunnableImpl>(
      clientModifId
   ), ICacheWriteBackEnqueuedOperation<DishBean, CacheResult2MutableWrapper<DishBean>, NetworkCacheRunnableImpl> {

      override fun getServerOp(
         cache: ICache<NetworkCacheRunnableImpl>,
         dependentKeys: Map<ICacheKey?, ICacheKey>
      ): ICacheOperation<DishBean, CacheResult2MutableWrapper<DishBean>, NetworkCacheRunnableImpl?> {
         // Targets with no resolved key are dropped; each remaining key's id string is parsed as a
         // MetaId.
         val dishesId: List<MetaId> =
            targetKeys.mapNotNull { dependentKeys.get(it) }.map { MetaId.parse(it.idAsString, false) }

         return object :
            AWriteBackPendingOperation<DishBean, NetworkCacheRunnableImpl>(cache, clientModifIdKey, null) {
            var apiFuture: FutureResult<List<DishBean>>? = null
            override fun prepareStep(networkAccessRequest: NetworkCacheRunnableImpl?): Boolean {
               apiFuture = networkAccessRequest!!.request.getStub(
                  IMealPlannerApiFutured::class.java
               ).move(dishesId, date, mealType, cacheKeyFactory.toClientOpId(clientModifIdKey))
               return true
            }

            @Throws(ExecutionException::class)
            override fun parseStep() {
               // If the future has not completed, parsing stops here and the list stays pending.
               var list = apiFuture!!.ifCompleted
               if (list == null) return


               for (one in list) {
                  // put into cache, in place of the moved dish's own entry
                  val entry = cache.getByKey<DishBean>(CacheKey.newInList(familyScope, CacheObjectType.MEALPLANNER_DISH, one.metaId.toString(), null))
                  if (entry != null) cache.updateByEntry(entry, one, null, false)
               }

               // Update list
               val dishListKey =
                  MealPlannerDishCreateOperation.getDishListKey(cacheKeyFactory, familyScope)
               // Cleared only after every returned dish has been written back.
               clearCacheListPending(cache, dishListKey)
            }
         }
      }

      override fun getPendingCacheKey(
          cacheKeyFactory: ICacheKeyFactory?,
          cache: ICache<NetworkCacheRunnableImpl>,
          dependentKeys: Map<ICacheKey?, ICacheKey>
      ): ICacheKey? {
         val list: List<ICacheKey> =
            targetKeys.mapNotNull { dependentKeys.get(it) }

         // The first resolved target key is the pending key; if no target resolved, null is
         // returned and the operation must be rolled back.
         return if (list.isNotEmpty()) {
            list.first()
         } else {
            // No metaId then error, must be rollbacked
            null
         }
      }

      override fun rollbackPendingOp(cacheKeyFactory: ICacheKeyFactory, cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: Map<ICacheKey?, ICacheKey>) {
         val dishListKey = MealPlannerDishCreateOperation.getDishListKey(cacheKeyFactory, familyScope)

         // Puts back the pre-move copies, which restores each dish's previous type and date.
         movedEntries.forEach {
            cache.updateByEntry(it, dishListKey, false)
         }

         clearCacheListPending(cache, dishListKey)
      }
   }
}
