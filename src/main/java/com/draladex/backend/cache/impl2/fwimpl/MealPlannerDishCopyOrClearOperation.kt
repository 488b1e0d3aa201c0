/*
 * Performs a meal-planner dish copy or clear over a date range in the local cache first, then
 * replays it against the server. doPendingOp walks the scope's cached dish list. For each dish
 * dated in [startDate, endDate) it either inserts a shifted deep copy as a pending-create entry or
 * deletes the dish, and records each affected entry. getEnqueuedOperation hands that same list to
 * the nested enqueued operation, so doPendingOp must run first. The nested operation's server op
 * calls copy or clear. After a copy, it pairs the server's dishes with the provisional copies by
 * sorted order, links their keys, undoes the provisional state through rollbackPendingOp and
 * stores the server list.
 */
package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.backend.cache.impl2.CacheEntry
import com.draladex.backend.cache.impl2.CacheEntryList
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
import com.draladex.util.SerializationUtil
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.mealplanner.DishBean
import com.dranero.fiz.api.mealplanner.IMealPlannerApiFutured
import com.dranero.fiz.core.codec.FutureResult
import com.dranero.fiz.core.codec.impl.types.DateParser

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.ExecutionException

/**
 * startDate, endDate and targetStartDate are ISO strings parsed in doPendingOp; targetStartDate is
 * read only when copyFlagElseClear is true, and the copy path dereferences it without a null
 * check.
 */
class MealPlannerDishCopyOrClearOperation(
    private val cacheKeyFactoryReal: CacheKeyFactory,
    private val startDate: String,
    private val endDate: String,
    private val targetStartDate: String?,
    private val copyFlagElseClear: Boolean,
    private val familyScope: String,
) : ACacheWriteBackOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl>(cacheKeyFactoryReal) {
    /**
     * Created lazily on the first getResult call from clientModifIdKey, then the same instance is
     * returned on later calls.
     */
    private var result: CacheResult2MutableWrapper<Boolean>? = null
    /**
     * Filled by doPendingOp. In copy mode it holds the new provisional copies; in clear mode it
     * holds the original entries that were removed. The list reference itself is passed to the
     * enqueued operation.
     */
    private var copiedOrDeletedEntries: MutableList<ICacheEntry<DishBean>> = mutableListOf()

    init {
        // One modification id for the whole operation keys the result and the enqueued operation;
        // each copied dish gets its own separate id in doPendingOp.
        clientModifIdKey = cacheKeyFactoryReal.newClientModifIdKey(this.familyScope, CacheObjectType.MEALPLANNER_DISH, MetaIdTypeEnum.dish, null)
    }

    /**
     * The scope's dish list key is the only dependent key, the same key that doPendingOp and the
     * server step read and write.
     */
    override fun getDependentKeys(): List<ICacheKey> {
        return arrayListOf(
            MealPlannerDishCreateOperation.getDishListKey(cacheKeyFactory, this.familyScope)
        )
    }

    override fun getResult(): CacheResult2MutableWrapper<Boolean> {
        if (this.result == null) {
            this.result = writeBackCache.newCacheResult(clientModifIdKey)
        }
        return this.result!!
    }

    override fun getEnqueuedOperation(): ICacheWriteBackEnqueuedOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl>? {
        // Returns null when no dish fell in the range or no cached list existed, so no enqueued
        // operation is produced.
        return if (this.copiedOrDeletedEntries.isNotEmpty()) {
            MealPlannerDishesCopyOrCleanEnqueuedOperation(
                clientModifIdKey,
                this.startDate,
                this.endDate,
                this.targetStartDate,
                this.copyFlagElseClear,
                this.familyScope,
                this@MealPlannerDishCopyOrClearOperation.copiedOrDeletedEntries
            )
        } else {
            null
        }
    }

    override fun doPendingOp() {
        val dishListKey = MealPlannerDishCreateOperation.getDishListKey(cacheKeyFactory, this.familyScope)

        // Without a cached dish list the method returns before touching anything, leaving
        // copiedOrDeletedEntries empty.
        val dbwList = writeBackCache.getListByKey(dishListKey) as CacheEntryList<DishBean, DishBean, List<DishBean>>? ?: return
        val startDate: Date = DateParser.parseFromIso(this.startDate)
        val endDate: Date = DateParser.parseFromIso(this.endDate)
        val dateTimeStartDate = this.targetStartDate?.let { DateParser.parseFromIso(it) }
        // The output is date only. The dates are read as UTC midnights, so the shifted date is
        // formatted in UTC as well and any time part is dropped.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        for (dbw in dbwList.cacheResultWrappedList) {
            val dish: DishBean = dbw.`val`
            val dishDate = DateParser.parseFromIso(dish.date)
            // The range is half-open. With start day D and end day D+7, dishes on D through D+6
            // are selected and a dish dated D+7 is not.
            if (dishDate >= startDate && dishDate < endDate) {
                if (copyFlagElseClear) {
                    // Each copy keeps its offset from startDate. A dish 2 days (172800000 ms)
                    // after startDate lands 172800000 ms after the target start.
                    val targetDate = dateTimeStartDate!!.time + (dishDate.time - startDate.time)
                    val newTargetDate = Date(targetDate)
                    // The serialize and deserialize round trip yields a separate object, so
                    // setting date and metaId below leaves the cached original unchanged.
                    val copiedDish = SerializationUtil.deserialize(SerializationUtil.serialize(dish)) as DishBean
                    copiedDish.date = dateFormat.format(newTargetDate)
                    // The fresh key serves both as the entry's cache key and, parsed, as the
                    // copy's metaId, tying the provisional dish to its cache entry.
                    val clientModifIdNew = cacheKeyFactoryReal.newClientModifIdKey(this.familyScope, CacheObjectType.MEALPLANNER_DISH, MetaIdTypeEnum.dish, null)
                    copiedDish.metaId = MetaId.parse(clientModifIdNew.idAsString, false)
                    // PENDING_CREATE with PENDING status marks the copy as provisional until
                    // parseStep replaces it or rollbackPendingOp deletes it.
                    val entry: ICacheEntry<DishBean> = CacheEntry(
                        copiedDish,
                        clientModifIdNew,
                        System.currentTimeMillis(), null, WriteBackCacheStateEnum.PENDING_CREATE, WriteBackCacheStatusEnum.PENDING
                    )
                    // copie dans la liste avec statut pending create
                    writeBackCache.updateByEntry(entry, dishListKey, true)
                    // The provisional entry is kept so parseStep can link its key to the server's
                    // dish and rollback can delete it.
                    this@MealPlannerDishCopyOrClearOperation.copiedOrDeletedEntries.add(entry)
                } else {
                    // accumulé dans la liste pour nettoyer la cache
                    this@MealPlannerDishCopyOrClearOperation.copiedOrDeletedEntries.add(dbw)
                    // nettoye dans la cache
                    writeBackCache.deleteByKey(dbw.key)
                }
            }
        }
        // Marks the list as holding pending changes. This runs only when a dish fell in the
        // range.
        if (this.copiedOrDeletedEntries.isNotEmpty()) {
            writeBackCache.updateListWriteBackStatePending(dishListKey, true)
        }
    }

    override fun registerResolvedDependentKeys(keys: List<ICacheKey>?) {

    }

    /**
     * Carries the operation's parameters and affected entries into the server phase;
     * copyFlagElseClean selects the same copy or clear mode as the outer operation.
     */
    class MealPlannerDishesCopyOrCleanEnqueuedOperation(
        clientModifId: ICacheKey,
        private val startDate: String,
        private val endDate: String,
        private val targetStartDate: String?,
        private val copyFlagElseClean: Boolean,
        private val familyScope: String,
        private val copiedOrDeletedEntries: MutableList<ICacheEntry<DishBean>> = mutableListOf()
    ) : ACacheWriteBackEnqueuedOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl>(clientModifId), ICacheWriteBackEnqueuedOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl> {
        override fun getPendingCacheKey(cacheKeyFactory: ICacheKeyFactory?, cache: ICache<NetworkCacheRunnableImpl>?, dependentKeys: Map<ICacheKey, ICacheKey>?): ICacheKey? {
            return null
        }

        override fun getServerOp(cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: Map<ICacheKey, ICacheKey>): ICacheOperation<Boolean, CacheResult2MutableWrapper<Boolean>, NetworkCacheRunnableImpl> {
            // The returned operation keeps the request future in one of the two fields from
            // prepareStep until parseStep reads it.
            return object : AWriteBackPendingOperation<Boolean, NetworkCacheRunnableImpl>(cache, clientModifIdKey, null) {
                var apiCopyFuture: FutureResult<List<DishBean>>? = null
                var apiClearFuture: FutureResult<Boolean>? = null

                /**
                 * Exactly one request is issued per mode. Copy sends the range, the target start
                 * and a client op id derived from the operation key, while clear sends only the
                 * range.
                 */
                override fun prepareStep(networkAccessRequest: NetworkCacheRunnableImpl): Boolean {
                    val request = networkAccessRequest.`request`
                    if (copyFlagElseClean) {
                        this.apiCopyFuture = request.getStub(IMealPlannerApiFutured::class.java).copy(
                            this@MealPlannerDishesCopyOrCleanEnqueuedOperation.startDate,
                            this@MealPlannerDishesCopyOrCleanEnqueuedOperation.endDate,
                            this@MealPlannerDishesCopyOrCleanEnqueuedOperation.targetStartDate,
                            cacheKeyFactory.toClientOpId(this@MealPlannerDishesCopyOrCleanEnqueuedOperation.clientModifIdKey)
                        )
                    } else {
                        this.apiClearFuture = request.getStub(IMealPlannerApiFutured::class.java).clear(
                            this@MealPlannerDishesCopyOrCleanEnqueuedOperation.startDate,
                            this@MealPlannerDishesCopyOrCleanEnqueuedOperation.endDate
                        )
                    }
                    return true
                }

                @Throws(ExecutionException::class)
                override fun parseStep() {
                    val dishListKey = MealPlannerDishCreateOperation.getDishListKey(cacheKeyFactory, this@MealPlannerDishesCopyOrCleanEnqueuedOperation.familyScope)

                    val cachedWrappedList: MutableList<ICacheEntry<DishBean>> = mutableListOf()
                    if (copyFlagElseClean) {
                        // The server's copied dishes are taken from the completed copy future and
                        // copied into a new list before sorting.
                        val serveurWrapped = this.apiCopyFuture!!.ifCompleted
                        var listSortedServeur = ArrayList<DishBean>(serveurWrapped)
                        // Both lists are sorted by the same date-type-name string so the i-th
                        // provisional copy pairs with the i-th server dish. For example, keys
                        // "d-X-a" and "d-X-b" order a before b on both sides. The pairing assumes
                        // the server returns dishes with matching dates, types and names.
                        this@MealPlannerDishesCopyOrCleanEnqueuedOperation.copiedOrDeletedEntries.sortBy { dbw -> dbw.`val`.date + "-" + dbw.`val`.type.name + "-" + dbw.`val`.name }
                        listSortedServeur.sortBy { dish -> dish.date + "-" + dish.type.name + "-" + dish.name }
                        var i = 0
                        val total = this@MealPlannerDishesCopyOrCleanEnqueuedOperation.copiedOrDeletedEntries.size
                        // The loop runs over the local count. If the server returned fewer dishes,
                        // the extra local copies get no key link, and server dishes past the local
                        // count are not added to the refreshed list.
                        while (i < total) {
                            val dbwRemoved = this@MealPlannerDishesCopyOrCleanEnqueuedOperation.copiedOrDeletedEntries[i]
                            if (i < listSortedServeur.size) {
                                // Transforme en ICacheEntry<DishBean>
                                val dishBean = listSortedServeur[i]
                                // The final key is built in the same scope from the
                                // server-assigned metaId, replacing the provisional client key.
                                val restoredKey = CacheKey.newInList(this@MealPlannerDishesCopyOrCleanEnqueuedOperation.familyScope, CacheObjectType.MEALPLANNER_DISH, dishBean.metaId.toString(), null)
                                val restored: ICacheEntry<DishBean> = CacheEntry(
                                    dishBean,
                                    restoredKey, System.currentTimeMillis(), null, WriteBackCacheStateEnum.NO_OP, WriteBackCacheStatusEnum.NO_OP
                                )
                                cachedWrappedList.add(restored)
                                // enregistre le lien entre les deux clefs cache list l'ancienne provisoire et la nouvelle finale
                                cache.updateWriteBackServerValue(dbwRemoved.key, restored.key)
                            }
                            i++
                        }
                        // rollback les update pending
                        this@MealPlannerDishesCopyOrCleanEnqueuedOperation.rollbackPendingOp(cacheKeyFactory, cache, dependentKeys)
                        // Ajoute dans la cache les nouvelles clefs
                        val cacheDishListRefresh = CacheEntryList<DishBean, DishBean, List<DishBean>>(
                            dishListKey,
                            cachedWrappedList as Collection<CacheEntry<DishBean>>, System.currentTimeMillis(), null, false, null, 0L, null, null
                        )
                        // The refreshed list is written to memory and disk only after the rollback
                        // has removed the provisional copies and cleared the list's pending flag.
                        cache.memoryStorage.putAll(cacheKeyFactory, cacheDishListRefresh, true)
                        cache.diskStorage.putAll(cacheKeyFactory, cacheDishListRefresh, true)
                        // Marque les repas en cache comme perimes
                        cache.memoryStorage.markAsStale(CacheObjectType.MEALPLANNER_MEAL.toString(), true)
                        cache.diskStorage.markAsStale(CacheObjectType.MEALPLANNER_MEAL.toString(), true)

                    } else {
                        // read for its error only: a failed clear throws here, as a failed copy does above
                        this.apiClearFuture!!.ifCompleted
                        // On a successful clear the removed entries stay removed; only the list's
                        // pending flag is reset.
                        this@MealPlannerDishesCopyOrCleanEnqueuedOperation.clearCacheListPending(cache, dishListKey)
                    }
                }
            }
        }

        /**
         * Only the copy mode asks for a UI refresh broadcast; a clear returns false.
         */
        override fun isBroadcastRefreshToUi(): Boolean {
            // Si copier une semaine ver un autre semaine broadcast un refresh
            return copyFlagElseClean
        }

        /**
         * Undoes doPendingOp according to mode, then resets the list flag and marks cached meals
         * stale in both storage layers. parseStep also calls it after a successful copy to drop
         * the provisional entries.
         */
        override fun rollbackPendingOp(cacheKeyFactory: ICacheKeyFactory, cache: ICache<NetworkCacheRunnableImpl>, dependentKeys: Map<ICacheKey, ICacheKey>) {
            val dishListKey = MealPlannerDishCreateOperation.getDishListKey(cacheKeyFactory, familyScope)
            // nettoye les pending de la list
            if (copyFlagElseClean) {
                // supprime l'entry litteralement ainsi que la clef key
                for (entry in this@MealPlannerDishesCopyOrCleanEnqueuedOperation.copiedOrDeletedEntries) {
                    // Each provisional copy is removed by its client key, which doPendingOp used
                    // when inserting it.
                    cache.deleteByKey(entry.key)
                }
            } else {
                // restaure les entries nettoyee
                for (entry in this@MealPlannerDishesCopyOrCleanEnqueuedOperation.copiedOrDeletedEntries) {
                    // Cleared originals are put back with a null list key and false, unlike the
                    // insert in doPendingOp, which passed the dish list key and true.
                    cache.updateByEntry(entry, null, false)
                }
            }
            // The list's pending flag is reset in both modes, matching the flag set in
            // doPendingOp.
            clearCacheListPending(cache, dishListKey)
            cache.memoryStorage.markAsStale(CacheObjectType.MEALPLANNER_MEAL.toString(), true)
            cache.diskStorage.markAsStale(CacheObjectType.MEALPLANNER_MEAL.toString(), true)
        }
    }

    companion object {
        /**
         * Sorts by the same date-type-name key that parseStep uses to pair provisional copies with
         * server dishes.
         */
        internal fun sortDishCopy(list: MutableList<DishBean>) {
            list.sortBy { dish -> dish.date + "-" + dish.type.name + "-" + dish.name }
        }
    }
}
