/*
 * Stateless singleton that hands each timetable list request to the data access object from
 * DataAccessFactory.
 */
package com.draladex.backend.event

import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheRequest
import com.draladex.backend.cache.CacheResultList
import com.draladex.backend.cache.DataAccessFactory
import com.dranero.fiz.api.event.TimetableBean

/**
 * The timetables of the families, read through the data layer.
 */
class TimetableManager private constructor() {

    /**
     * familyScope may be null and is passed on unchanged, so the data layer decides what a null
     * scope means.
     */
    fun getTimetableList(cacheRequest: CacheRequest, cacheControl: CacheControl?, familyScope: String?): CacheResultList<TimetableBean, List<TimetableBean>> =
        DataAccessFactory.getDataAccess().getTimetableList(cacheRequest, cacheControl, familyScope)

    companion object {
        // Created when the companion loads, so get() returns this one instance.
        private val sInstance = TimetableManager()

        @JvmStatic
        fun get(): TimetableManager = sInstance
    }
}
