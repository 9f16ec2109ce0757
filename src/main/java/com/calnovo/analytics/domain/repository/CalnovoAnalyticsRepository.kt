/*
 * Analytics calls made with string resource ids. The implementation turns event, screen and
 * parameter-key ids into their texts through ResourcesRepository and passes them to
 * AnalyticsTracker. trackClick behaves exactly like trackEvent.
 */
package com.calnovo.analytics.domain.repository

import android.util.SparseArray
import androidx.annotation.StringRes
import app.core.analytics.tracking.main.AnalyticsTracker
import data.repository.resources.ResourcesRepository
import javax.inject.Inject

/** Analytics keyed by string resources, resolved to texts for AnalyticsTracker. */
interface CalnovoAnalyticsRepository {
    fun trackEvent(@StringRes eventId: Int, params: SparseArray<String>? = null)
    fun trackClick(@StringRes clickId: Int, params: SparseArray<String>? = null)
    /**
     * Only resolves the resource text; nothing is tracked.
     */
    fun getValue(@StringRes valueId: Int): String
    fun trackNamedEvent(eventName: String)
    fun trackScreen(@StringRes parentScreenId: Int, @StringRes screenId: Int)
}

class CalnovoAnalyticsRepositoryImpl @Inject constructor(
    private val resourcesRepository: ResourcesRepository
) : CalnovoAnalyticsRepository {

    override fun trackEvent(eventId: Int, params: SparseArray<String>?) {
        AnalyticsTracker.trackEvent(resourcesRepository.getString(eventId), toMap(params))
    }

    override fun trackClick(clickId: Int, params: SparseArray<String>?) = trackEvent(clickId, params)

    override fun getValue(valueId: Int): String = resourcesRepository.getString(valueId)

    override fun trackNamedEvent(eventName: String) {
        AnalyticsTracker.trackEvent(eventName)
    }

    override fun trackScreen(parentScreenId: Int, screenId: Int) {
        AnalyticsTracker.trackScreen(resourcesRepository.getString(parentScreenId), resourcesRepository.getString(screenId))
    }

    private fun toMap(params: SparseArray<String>?): Map<String, String> {
        // A LinkedHashMap keeps the SparseArray's ascending key order.
        val map = LinkedHashMap<String, String>()
        if (params != null) {
            for (i in 0 until params.size()) {
                // Null values are skipped, and when two keys resolve to the same text the later
                // value wins. With an_param_issue_id and 42, the map holds that resource's text
                // mapped to 42.
                params.valueAt(i)?.let { map[resourcesRepository.getString(params.keyAt(i))] = it }
            }
        }
        return map
    }
}
