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
import com.draladex.backend.cache.impl2.cacheimpl.WriteBackMedia
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackOperation
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation
import com.draladex.backend.event.ReminderManager
import com.draladex.crashlytics.CrashlyticsHelper
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.StringUtil
import com.draladex.util.log.Log
import com.draladex.util.media.Media
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.common.UserActionEnum
import com.dranero.fiz.api.event.EventBean
import com.dranero.fiz.api.event.EventInputBean
import com.dranero.fiz.api.event.EventTypeEnum
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.event.IEventApiFutured
import com.dranero.fiz.api.event.RecurrencyDescriptor
import com.dranero.fiz.api.media.FizFile
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.api.task.RecurrencyEnum
import com.dranero.fiz.api.task.RecurrencyEnum.BIWEEKLY
import com.dranero.fiz.api.task.RecurrencyEnum.DAILY
import com.dranero.fiz.api.task.RecurrencyEnum.DAYWEEK
import com.dranero.fiz.api.task.RecurrencyEnum.MONTHLY
import com.dranero.fiz.api.task.RecurrencyEnum.NONE
import com.dranero.fiz.api.task.RecurrencyEnum.SOMETHING_ELSE
import com.dranero.fiz.api.task.RecurrencyEnum.WEEKLY
import com.dranero.fiz.api.task.RecurrencyEnum.YEARLY
import com.dranero.fiz.color.ColorBean
import com.dranero.fiz.core.FizRuntimeException
import com.dranero.fiz.core.codec.FutureResult
import com.dranero.fiz.core.codec.impl.types.FizDate
import org.dmfs.rfc5545.DateTime
import org.dmfs.rfc5545.Weekday
import org.dmfs.rfc5545.recur.Freq
import org.dmfs.rfc5545.recur.RecurrenceRule
import java.net.URI
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.TimeZone
import java.util.TreeSet
import java.util.concurrent.ExecutionException
import java.util.zip.DataFormatException

class EventCreateOperation(
    cacheKeyFactoryReal: CacheKeyFactory,
    private var eventInputBean: EventInputBean,
    pickedNewMedia: Media?,
    duplicatedMedia: IMedia?,
    private val familyScope: String,
    private val logguedAccountId: Long
) : ACacheWriteBackOperation<IEvent?, CacheResult2MutableWrapper<IEvent>, NetworkCacheRunnableImpl>(cacheKeyFactoryReal) {
    private var result: CacheResult2MutableWrapper<IEvent>? = null
    private var writeBackMedia: WriteBackMedia? = null

    private val calendarId: MetaId = if (eventInputBean.calendarId == null) {
        getFamilyCalendarKey(familyScope)
    } else {
        eventInputBean.calendarId!!
    };

    init {
        clientModifIdKey = cacheKeyFactoryReal.newClientModifIdKey(
            familyScope, CacheObjectType.EVENT,
            MetaIdTypeEnum.event, calendarId.toString()
        )
        if (pickedNewMedia != null) {
            try {
                writeBackMedia = WriteBackMedia.WriteBackMediaForMedia(
                    pickedNewMedia,
                    MultiFamilyManager.get().familyScope
                )
            } catch (e: DataFormatException) {
                Log.e("Error reading media while sending", e)
                CrashlyticsHelper.get().logException(e)
            }
        } else if (duplicatedMedia != null) {
            writeBackMedia = WriteBackMedia.WriteBackMediaForIMedia(duplicatedMedia)
        } else {
            writeBackMedia = null
        }
    }

    override fun getResult(): CacheResult2MutableWrapper<IEvent> {
        if (result == null) {
            result = writeBackCache!!.newCacheResult(clientModifIdKey)
        }
        return result!!
    }

    override fun getDependentKeys(): List<ICacheKey> {
        val res: MutableList<ICacheKey> = ArrayList()
        res.add(getEventListKey(familyScope, calendarId))
        return res
    }

    override fun registerResolvedDependentKeys(keys: List<ICacheKey>) {
    }

    override fun doPendingOp() {
        val now = System.currentTimeMillis()
        val nowDate = Date()
        val listKey = getEventListKey(familyScope, calendarId)
        val eb = EventBean()
        eb.accountId = logguedAccountId
        eb.metaId = MetaId.parse(clientModifIdKey!!.idAsString, false)
        eb.calendarId = calendarId
        eb.eventMasterId = eb.eventId
        eb.familyId = MetaId.parse(familyScope, false)
        eb.creationDate = nowDate
        eb.allDay = false
        eb.attendeeIds = HashSet()
        eb.color = null
        eb.editable = true
        eb.eventType = EventTypeEnum.UNKNOWN
        eb.`private` = false
        eb.toAll = false
        eb.comments = TreeSet()
        eb.moodMap = HashMap()
        eb.clientOpId = cacheKeyFactory!!.toClientOpId(clientModifIdKey!!)
        val colorCacheKey = CacheKey.newSingletonList(familyScope, CacheObjectType.COLOR)
        val colors = writeBackCache!!.getListByKey(colorCacheKey)
        val colorList: List<ColorBean?> = colors?.let { it?.`val` as List<ColorBean?> } ?: emptyList()
        applyInputBean(
            eventInputBean,
            eb,
            UserActionEnum.CREATED,
            logguedAccountId,
            writeBackMedia,
            colorList
        )
        val cacheEntry = CacheEntry(
            eb, clientModifIdKey, now,
            null, WriteBackCacheStateEnum.PENDING_CREATE, WriteBackCacheStatusEnum.PENDING
        )
        writeBackCache.updateByEntry(cacheEntry, listKey, true)
        getResult().wrapped = cacheEntry as ICacheEntry<IEvent>
        writeBackCache.updateListWriteBackStatePending(listKey, true)
        ReminderManager.get().fireReminderChanged(false)
    }

    override fun getEnqueuedOperation(): ICacheWriteBackEnqueuedOperation<IEvent?, CacheResult2MutableWrapper<IEvent>, NetworkCacheRunnableImpl> {
        val inputBean = EventInputBean(eventInputBean)
        inputBean.clientOpId = cacheKeyFactory!!.toClientOpId(clientModifIdKey!!)
        if (inputBean.picture != null && !inputBean.picture.isEmpty()) {
            inputBean.picture = null
        }
        return EventCreateEnqueuedOperation(
            clientModifIdKey!!,
            inputBean,
            calendarId,
            writeBackMedia,
            familyScope
        )
    }

    class EventCreateEnqueuedOperation(
        clientModifId: ICacheKey,
        private var eventInputBean: EventInputBean,
        private val calendarId: MetaId,
        private var writeBackMedia: WriteBackMedia?,
        private val familyScope: String
    ) : ACacheWriteBackEnqueuedOperation<IEvent?, CacheResult2MutableWrapper<IEvent>, NetworkCacheRunnableImpl>(clientModifId),
        ICacheWriteBackEnqueuedOperation<IEvent?, CacheResult2MutableWrapper<IEvent>, NetworkCacheRunnableImpl> {
        override fun getServerOp(
            cache: ICache<NetworkCacheRunnableImpl>,
            dependentKeys: Map<ICacheKey, ICacheKey>?
        ): ICacheOperation<IEvent?, CacheResult2MutableWrapper<IEvent>, NetworkCacheRunnableImpl> {
            return (object : AWriteBackPendingOperation<IEvent?, NetworkCacheRunnableImpl>(
                cache,
                clientModifIdKey,
                null
            ) {
                var apiFuture: FutureResult<IEvent>? = null

                override fun prepareStep(networkAccessRequest: NetworkCacheRunnableImpl?): Boolean {
                    val apiClient = networkAccessRequest!!.request
                    if (writeBackMedia != null) {
                        eventInputBean.picture = arrayOf<FizFile>(writeBackMedia!!.fizFileFromMedia)
                    }
                    apiFuture = apiClient.getStub(IEventApiFutured::class.java).create(eventInputBean)
                    return true
                }

                @Throws(ExecutionException::class)
                override fun parseStep() {
                    val event = if (apiFuture == null) null else apiFuture!!.ifCompleted
                    val newKey = CacheKey.newInList(
                        this@EventCreateEnqueuedOperation.clientModifIdKey.partitionId,
                        CacheObjectType.EVENT,
                        (if (event == null) null else event.metaId).toString(),
                        calendarId.toString()
                    )
                    impactCacheWhenCreateOperationIsFinished(event, newKey)
                    this@EventCreateEnqueuedOperation.clearCacheListPending(
                        cache,
                        getEventListKey(familyScope, calendarId)
                    )

                    if (writeBackMedia != null) {
                        writeBackMedia!!.cleanUp()
                    }
                }
            }) as ICacheOperation<IEvent?, CacheResult2MutableWrapper<IEvent>, NetworkCacheRunnableImpl>
        }

        override fun rollbackPendingOp(
            cacheKeyFactory: ICacheKeyFactory,
            cache: ICache<NetworkCacheRunnableImpl>,
            dependentKeys: Map<ICacheKey, ICacheKey>?
        ) {
            cache.deleteByKey(clientModifIdKey)
            clearCacheListPending(
                cache,
                getEventListKey(familyScope, calendarId)
            )
            if (writeBackMedia != null) {
                writeBackMedia!!.cleanUp()
            }
        }

        override fun isBroadcastRefreshToUi(): Boolean {
            return true
        }

        override fun getPendingCacheKey(
            cacheKeyFactory: ICacheKeyFactory?,
            cache: ICache<NetworkCacheRunnableImpl>?,
            dependentKeys: Map<ICacheKey, ICacheKey>?
        ): ICacheKey {
            return clientModifIdKey
        }

    }

    companion object {
        fun getEventListKey(familyScope: String, calendarId: MetaId?): ICacheKey {
            if (calendarId == null) {
                return CacheKey.newList(
                    familyScope, CacheObjectType.EVENT,
                    getFamilyCalendarKey(familyScope).toString()
                )
            }
            return CacheKey.newList(
                familyScope, CacheObjectType.EVENT,
                calendarId.toString()
            )
        }

        fun getFamilyCalendarKey(familyScope: String): MetaId {
            val ownerIdMetaId: MetaId = MetaId.parse(familyScope, false)
            return MetaId(MetaIdTypeEnum.calendar, ownerIdMetaId.ownerId)
        }

        fun getRrule(
            recurrence: RecurrencyDescriptor, startDate: Date, userTimeZone: TimeZone,
            isAllDay: Boolean
        ): String? {
            if (recurrence.recurrency == null || recurrence.recurrency === RecurrencyEnum.NONE
            ) {
                return null
            }
            var until: DateTime?
            if (recurrence.endDate != null) {
                if (isAllDay) {
                    val endDateCal = java.util.Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                    endDateCal.time = recurrence.endDate
                    until = DateTime(
                        endDateCal[java.util.Calendar.YEAR],
                        endDateCal[java.util.Calendar.MONTH],
                        endDateCal[java.util.Calendar.DAY_OF_MONTH]
                    )
                } else {
                    until = DateTime(recurrence.endDate.time)
                }
            } else {
                until = null
            }
            var rruleBuilder: RecurrenceRule
            val calendar = java.util.Calendar.getInstance(userTimeZone)
            calendar.time = startDate
            when (recurrence.recurrency) {
                DAILY -> rruleBuilder = RecurrenceRule(Freq.DAILY)
                WEEKLY -> rruleBuilder = RecurrenceRule(Freq.WEEKLY)
                BIWEEKLY -> {
                    rruleBuilder = RecurrenceRule(Freq.WEEKLY)
                }
                DAYWEEK ->
                    // monday tuesday wednesday thursday friday
                    rruleBuilder = RecurrenceRule(Freq.WEEKLY).apply {
                        byDayPart = listOf(
                            RecurrenceRule.WeekdayNum(0, Weekday.MO),
                            RecurrenceRule.WeekdayNum(0, Weekday.TU),
                            RecurrenceRule.WeekdayNum(0, Weekday.WE),
                            RecurrenceRule.WeekdayNum(0, Weekday.TH),
                            RecurrenceRule.WeekdayNum(0, Weekday.FR)
                        )
                    }
                MONTHLY -> rruleBuilder = RecurrenceRule(Freq.MONTHLY)
                YEARLY -> rruleBuilder = RecurrenceRule(Freq.YEARLY)
                SOMETHING_ELSE -> throw FizRuntimeException("forbidden somethingelse")
                NONE -> throw FizRuntimeException("forbidden none")
            }
            rruleBuilder.until = until
            rruleBuilder.interval = recurrence.interval.toInt()
            if (recurrence.recurrency === WEEKLY || recurrence.recurrency === BIWEEKLY || recurrence.recurrency === MONTHLY) {
                if (!StringUtil.isNullOrEmpty(recurrence.byDay)) {
                    // eg byday is 'MO,FR'
                    val byDaySplitArray =
                        recurrence.byDay.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    rruleBuilder.byDayPart =
                        byDaySplitArray.map { RecurrenceRule.WeekdayNum.valueOf(it, true) }
                } else if (recurrence.recurrency === WEEKLY || recurrence.recurrency === BIWEEKLY) {
                    val dayOfTheWeek = calendar[java.util.Calendar.DAY_OF_WEEK]
                    var startDateDay: Weekday? = null
                    for (weekDay in Weekday.values()) {
                        if (weekDay.ordinal + 1 == dayOfTheWeek) {
                            startDateDay = weekDay
                        }
                    }
                    if (startDateDay != null) {
                        rruleBuilder.byDayPart =
                            listOf<RecurrenceRule.WeekdayNum?>(RecurrenceRule.WeekdayNum(0, startDateDay))
                    }
                }
            }
            return rruleBuilder.toString()
        }

        fun applyInputBean(
            eventInputBean: EventInputBean,
            result: EventBean,
            actionType: UserActionEnum,
            actionAuthor: Long,
            writeBackMedia: WriteBackMedia?,
            colorListFromCache: List<ColorBean?>
        ) {
            val now = System.currentTimeMillis()
            val nowDate = Date()
            result.modifDate = nowDate
            if (eventInputBean.allDay != null) {
                result.allDay = eventInputBean.allDay
            }
            if (eventInputBean.attendee != null) {
                result.attendeeIds =
                    eventInputBean.attendee.mapTo(HashSet()) { it.accountId }
            }
            if (eventInputBean.colorId != null) {
                if (!eventInputBean.colorId.isEmpty()) {
                    result.colorInfo = colorListFromCache.firstOrNull { it!!.metaId == eventInputBean.colorId }
                    result.color = if (result.colorInfo == null) null else result.colorInfo.cc
                } else {
                    result.color = null
                    result.colorInfo = null
                }
            } else if (eventInputBean.color != null) {
                if (eventInputBean.color != "\$empty") {
                    result.color = eventInputBean.color
                    result.colorInfo = colorListFromCache.firstOrNull { it!!.cc == eventInputBean.color }
                } else {
                    result.color = null
                    result.colorInfo = null
                }
            }
            if (eventInputBean.description != null) {
                result.description = eventInputBean.description
            }
            if (eventInputBean.endDate != null) {
                result.endDate = eventInputBean.endDate
            }
            if (eventInputBean.startDate != null) {
                result.startDate = eventInputBean.startDate
            }
            result.`private` = eventInputBean.`private`
            result.toAll = eventInputBean.isToAll
            result.lastAction = actionType
            result.lastActionAuthor = actionAuthor
            result.lastActionDate = nowDate
            if (eventInputBean.recurrencyDescriptor == null) {
                result.recurrencyDescriptor = RecurrencyDescriptor()
                result.recurrencyDescriptor.recurrency = RecurrencyEnum.NONE
            } else {
                result.recurrencyDescriptor = eventInputBean.recurrencyDescriptor
                if (result.recurrencyDescriptor.endDate != null && result.recurrencyDescriptor.endDate is FizDate) {
                    val fizEndDate = result.recurrencyDescriptor.endDate as FizDate
                    if (fizEndDate.isEmptyDate) {
                        result.recurrencyDescriptor.endDate = null
                    }
                }
                result.recurrencyDescriptor.rrule = getRrule(
                    result.recurrencyDescriptor,
                    result.startDate, TimeZone.getDefault(), result.allDay
                )
            }
            if (eventInputBean.placeId != null) {
                if (eventInputBean.placeId == MetaId.`$EMPTY`) {
                    result.placeId = null
                } else {
                    result.placeId = eventInputBean.placeId
                }
            }
            if (eventInputBean.reminder != null) {
                result.reminder = eventInputBean.reminder
            }
            if (eventInputBean.startDate != null) {
                result.startDate = eventInputBean.startDate
            }
            if (eventInputBean.reminderList != null) {
                result.reminderList = eventInputBean.reminderList
            }
            if (eventInputBean.text != null) {
                result.text = eventInputBean.text
            }
            if (eventInputBean.where != null) {
                result.where = eventInputBean.where
            }
            if (eventInputBean.picture != null && eventInputBean.picture.isEmpty()) {
                result.medias = emptyList()
                result.pictureURIs = arrayOf<URI>()
            } else if (writeBackMedia != null) {
                result.medias = listOf(writeBackMedia.getMediaBean(result.getMetaId(), actionAuthor))
                result.pictureURIs = arrayOf<URI>(writeBackMedia.getUri())
                result.pictureURI = writeBackMedia.getUri()
            }
        }
    }
}
