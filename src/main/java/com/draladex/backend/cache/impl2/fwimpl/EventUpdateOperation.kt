/*
 * Applies an event edit to the write-back cache at once and queues the matching server update,
 * with a way to undo it. On construction the operation fixes the calendar, the cache key of the
 * edited event and its own client-modification key, and wraps any new or duplicated picture for
 * upload. doPendingOp merges the input into a trimmed copy of the cached event, writes it back as
 * pending and keeps the unmodified event. getEnqueuedOperation then hands a copy of the input,
 * that original event and the media to EventUpdateEnqueuedOperation. That queued part either sends
 * the update and applies the server reply, or restores the original event; in both cases it clears
 * the event list's pending state and cleans up the media. doPendingOp must run before
 * getEnqueuedOperation, which reads the event it stored.
 */
package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper
import com.draladex.backend.cache.impl2.ICache
import com.draladex.backend.cache.impl2.ICacheEntry
import com.draladex.backend.cache.impl2.ICacheEntryList
import com.dranero.fiz.color.ColorBean
import com.draladex.backend.cache.impl2.ICacheKey
import com.draladex.backend.cache.impl2.ICacheKeyFactory
import com.draladex.backend.cache.impl2.ICacheOperation
import com.draladex.backend.cache.impl2.cacheimpl.WriteBackMedia
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackOperation
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation
import com.draladex.backend.event.ReminderManager
import com.draladex.crashlytics.CrashlyticsHelper
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.log.Log
import com.draladex.util.media.Media
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.common.UserActionEnum
import com.dranero.fiz.api.event.EventBean
import com.dranero.fiz.api.event.EventInputBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.event.IEventApiFutured
import com.dranero.fiz.api.media.FizFile
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.core.codec.FutureResult
import com.dranero.fiz.core.codec.IApiClientRequest

import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ExecutionException
import java.util.zip.DataFormatException

class EventUpdateOperation
    (cacheKeyFactoryReal: CacheKeyFactory,
     private var eventInputBean: EventInputBean, pickedNewMedia: Media?, duplicatedMedia: IMedia?,
     private val familyScope: String,
     private val logguedAccountId: Long) : ACacheWriteBackOperation<IEvent, CacheResult2MutableWrapper<IEvent>, NetworkCacheRunnableImpl>(cacheKeyFactoryReal) {
    private var calendarId: MetaId
    private var targetKey: ICacheKey
    // Order matters: targetKey comes first because registerResolvedDependentKeys reads only the
    // first resolved key back into targetKey; the event list key for the same scope and calendar
    // follows.
    override fun getDependentKeys(): List<ICacheKey> {
        val ret: MutableList<ICacheKey> = ArrayList<ICacheKey>()
        ret.add(targetKey)
        ret.add(EventCreateOperation.Companion.getEventListKey(familyScope, calendarId))
        return ret
    }

    // Takes the first key of the resolved list, matching targetKey's first place in
    // getDependentKeys; an empty list makes next() throw NoSuchElementException.
    override fun registerResolvedDependentKeys(keys: List<ICacheKey>) {
        targetKey = keys.iterator().next()
    }

    // Picture to upload with the update, or null when no media was given or reading the picked
    // media failed; the enqueued operation cleans it up after sending or rollback.
    private var writeBackMedia: WriteBackMedia? = null

    // Set by doPendingOp when the event is missing from the cache; getEnqueuedOperation then
    // returns null, so nothing is sent.
    private var cancelledBecauseNotFound = false
    // Cached event as it was before the merge, taken by doPendingOp; the enqueued operation writes
    // it back on rollback.
    private var originalEvent: EventBean? = null
    private var result: CacheResult2MutableWrapper<IEvent>? = null

    // Created lazily from clientModifIdKey and then reused, so doPendingOp fills the same wrapper
    // the caller receives.
    override fun getResult(): CacheResult2MutableWrapper<IEvent> {
        if (result == null) {
            result = writeBackCache.newCacheResult(clientModifIdKey)
        }
        return result!!
    }

    // Optimistic local apply: the edited event is shown at once, flagged pending, before the
    // server answers.
    override fun doPendingOp() {
        val eventListKey: ICacheKey = EventCreateOperation.Companion.getEventListKey(familyScope, calendarId)
        val origCacheEntry: ICacheEntry<EventBean>? = writeBackCache.getByKey(targetKey)
        if (origCacheEntry == null) {
            cancelledBecauseNotFound = true
            // if not present, do not add!  => do not send operation either
            return
        }
        // Kept by reference as the rollback value; the merge below fills a new bean rather than
        // this one.
        val opEvent: EventBean = origCacheEntry.getVal() as EventBean
        originalEvent = opEvent
        // Starts empty, so only the identity and display fields copied below carry over before the
        // input is applied.
        val eventToMerge: EventBean = EventBean()
        // minimum is required for later merge with remote obj
        eventToMerge.setAccountId(opEvent.getAccountId())
        eventToMerge.setMetaId(opEvent.getMetaId())
        eventToMerge.setEventMasterId(opEvent.getEventMasterId())
        eventToMerge.setFamilyId(opEvent.getFamilyId())
        eventToMerge.setCreationDate(opEvent.getCreationDate())

        // extra data to keep for display
        eventToMerge.setAllDay(opEvent.getAllDay())
        eventToMerge.setAttendeeIds(opEvent.getAttendeeIds())
        eventToMerge.setCalendarId(opEvent.getCalendarId())
        eventToMerge.setColor(opEvent.getColor())
        eventToMerge.setColorInfo(opEvent.getColorInfo())
        eventToMerge.setEditable(opEvent.getEditable())
        eventToMerge.setEventType(opEvent.getEventType())
        eventToMerge.setPrivate(opEvent.isPrivate())
        eventToMerge.setToAll(opEvent.isToAll())
        eventToMerge.setComments(opEvent.getComments())
        eventToMerge.setMoodMap(opEvent.getMoodMap())
        eventToMerge.setCalendarId(opEvent.getCalendarId())
        eventToMerge.setColorInfo(opEvent.getColorInfo())

        // we must set all this for filter to work
        eventToMerge.setClientOpId(cacheKeyFactory.toClientOpId(clientModifIdKey))

        // find available colors
        val colorListKey: CacheKey = CacheKey.newSingletonList(familyScope, CacheObjectType.COLOR)
        // Colors known for this family scope; with no cached color list, an empty list is passed
        // to the merge.
        val colorAvailablePrevious: ICacheEntryList<*, *>? = writeBackCache.getListByKey(colorListKey)
        val colorAvailable: List<ColorBean> = (if (colorAvailablePrevious == null) Collections.emptyList() else colorAvailablePrevious.getVal()) as List<ColorBean>

        // merge for showing
        EventCreateOperation.Companion.applyInputBean(eventInputBean, eventToMerge, UserActionEnum.UPDATED,
                logguedAccountId, writeBackMedia, colorAvailable)
        // Replaces the cached entry with the merged bean within the event list, passing true; the
        // rollback makes the same call with false and the original event.
        val result: ICacheEntry<EventBean> = writeBackCache.updateByEntry(origCacheEntry, eventToMerge, eventListKey, true)
        // Marks the whole event list pending as well; parseStep or rollbackPendingOp clears it
        // later.
        writeBackCache.updateListWriteBackStatePending(eventListKey, true)
        // The local result shadows the field of the same name, so the wrapper is reached through
        // getResult().
        getResult().setWrapped(result as ICacheEntry<IEvent>)
        // Signals a reminder change once the cache holds the edited event.
        ReminderManager.get().fireReminderChanged(false)
    }

    // Returns null after a not-found cancel; otherwise doPendingOp must have run, because
    // originalEvent!! throws while it is still null.
    override fun getEnqueuedOperation(): ICacheWriteBackEnqueuedOperation<IEvent, CacheResult2MutableWrapper<IEvent>, NetworkCacheRunnableImpl>? {
        if (cancelledBecauseNotFound) {
            return null
        }

        // copy data so not breaking encapsulation
        val eventInputBeanCopy: EventInputBean = EventInputBean(eventInputBean)

        // don't use general client modif id, but specific one
        eventInputBeanCopy.setClientOpId(cacheKeyFactory.toClientOpId(clientModifIdKey))

        // ws should be smart enough not to reupload picture if null
        if (eventInputBeanCopy.getPicture() != null &&
                eventInputBeanCopy.getPicture().size != 0) {
            // A non-empty picture array is dropped here, and an empty array is left as is; the
            // picture is sent only through writeBackMedia, set again in prepareStep.
            eventInputBeanCopy.setPicture(null)
        }
        // The queued operation gets its own input copy, the pre-edit event and the keys it needs
        // to resolve its targets later.
        return EventUpdateEnqueuedOperation(clientModifIdKey, originalEvent!!, targetKey, eventInputBeanCopy, writeBackMedia, familyScope, calendarId)
    }

    // Runs after the property initializers above, including writeBackMedia = null, so its
    // assignment is kept; placed above them, it would be overwritten.
    init {
        // With no calendar in the input, the family calendar is used; the event's key, the list key
        // and clientModifIdKey all depend on this value.
        calendarId = if (eventInputBean.getCalendarId() != null) eventInputBean.getCalendarId() else EventCreateOperation.Companion.getFamilyCalendarKey(familyScope)
        // Key of the edited event, built from its metaId and calendar;
        // registerResolvedDependentKeys may later replace it.
        targetKey = CacheKey.newClientModifId(familyScope, CacheObjectType.EVENT, eventInputBean.getMetaId(), calendarId.toString())
        // Identifies this edit; getResult, the client op id and the enqueued operation all use it.
        clientModifIdKey = cacheKeyFactoryReal.newClientModifIdKey(familyScope, CacheObjectType.EVENT,
                MetaIdTypeEnum.event, calendarId.toString())
        if (pickedNewMedia != null) {
            try {
                writeBackMedia = WriteBackMedia.WriteBackMediaForMedia(pickedNewMedia, MultiFamilyManager.get().getFamilyScope())
            } catch (e: DataFormatException) {
                // On a read failure writeBackMedia stays null and the update goes ahead without a
                // picture.
                Log.e("Error reading media while sending", e)
                CrashlyticsHelper.get().logException(e)
            }
        } else if (duplicatedMedia != null) {
            writeBackMedia = WriteBackMedia.WriteBackMediaForIMedia(duplicatedMedia)
        } else {
            writeBackMedia = null
        }
    }

    // Queued server side of the edit. It owns the copied input bean and changes it when the server
    // op is built.
    class EventUpdateEnqueuedOperation(clientModifId: ICacheKey, private var originalEvent: EventBean,
                                       private var targetKey: ICacheKey, private var eventInputBean: EventInputBean,
                                       private var writeBackMedia: WriteBackMedia?,
                                       private val familyScope: String, private val calendarId: MetaId) : ACacheWriteBackEnqueuedOperation<IEvent, CacheResult2MutableWrapper<IEvent>, NetworkCacheRunnableImpl>(clientModifId), ICacheWriteBackEnqueuedOperation<IEvent, CacheResult2MutableWrapper<IEvent>, NetworkCacheRunnableImpl> {
        override fun getServerOp(cache: ICache<NetworkCacheRunnableImpl>,
                                 dependentKeys: Map<ICacheKey, ICacheKey>): ICacheOperation<IEvent, CacheResult2MutableWrapper<IEvent>, NetworkCacheRunnableImpl>? {
            // Target key as resolved by the cache; the !! throws if dependentKeys has no mapping
            // for targetKey, whereas rollbackPendingOp just returns.
            val convertedTargetKey: ICacheKey = dependentKeys.get(targetKey)!!
            // The server call identifies the event by the id of the resolved key, not the id the
            // input was built with.
            eventInputBean.setMetaId(MetaId.parse(convertedTargetKey.getIdAsString(), false))
            return object : AWriteBackPendingOperation<IEvent, NetworkCacheRunnableImpl>(cache, convertedTargetKey, null) {
                var apiFuture: FutureResult<IEvent>? = null

                // Fills the picture from writeBackMedia just before the call, then starts the
                // update future that parseStep reads.
                public override fun prepareStep(networkAccessRequest: NetworkCacheRunnableImpl?): Boolean {
                    val request: IApiClientRequest = networkAccessRequest!!.getRequest()

                    // pre-operation
                    if (writeBackMedia != null) {
                        eventInputBean.setPicture(arrayOf<FizFile>(writeBackMedia!!.getFizFileFromMedia()))
                    }
                    apiFuture = request.getStub(IEventApiFutured::class.java)
                            .update(null, eventInputBean)
                    return true
                }

                @Throws(ExecutionException::class)
                public override fun parseStep() {
                    // With no future started, null is passed to the cache update; otherwise
                    // whatever getIfCompleted yields is passed.
                    impactCacheWhenUpdateOperationIsFinished(if (apiFuture == null) null else apiFuture!!.getIfCompleted())
                    // Clears the event list's pending state set by doPendingOp, then frees the
                    // media.
                    this@EventUpdateEnqueuedOperation.clearCacheListPending(cache, EventCreateOperation.Companion.getEventListKey(familyScope, calendarId))
                    writeBackMedia?.cleanUp()
                }
            }
        }

        override fun rollbackPendingOp(cacheKeyFactory: ICacheKeyFactory, cache: ICache<NetworkCacheRunnableImpl>,
                                       dependentKeys: Map<ICacheKey, ICacheKey>) {
            // Nothing to roll back when the target key was not resolved.
            val convertedTargetKey: ICacheKey = dependentKeys.get(targetKey) ?: return
            val entry: ICacheEntry<EventBean> = cache.getByKey(convertedTargetKey)
            val convertedKeyEventList: ICacheKey = EventCreateOperation.Companion.getEventListKey(familyScope, calendarId)
            // Puts the pre-edit event back into the entry with the flag false, then clears the
            // list's pending state.
            cache.updateByEntry(entry, originalEvent, convertedKeyEventList, false)
            clearCacheListPending(cache, convertedKeyEventList)
            writeBackMedia?.cleanUp()
        }

        /**
         * Resolved target key, or null when it has no mapping.
         */
        override fun getPendingCacheKey(cacheKeyFactory: ICacheKeyFactory, cache: ICache<NetworkCacheRunnableImpl>,
                                        dependentKeys: Map<ICacheKey, ICacheKey>): ICacheKey? {
            return dependentKeys.get(targetKey)
        }

        /**
         * Always asks for a UI refresh after this operation.
         */
        override fun isBroadcastRefreshToUi(): Boolean {
            return true
        }
    }
}
