package com.fensavik.base.analytics.utils

import com.fensavik.base.Storage

import javax.inject.Inject

import org.json.JSONArray
import org.json.JSONObject

/**
 * Keeps events that could not be tracked yet (licence not accepted or no network) in Storage under
 * "save_events", in the order they came. AnalyticsManager replays them and removes the key.
 */
class AnalyticsBuffer @Inject constructor(private val storage: Storage) {

    @Synchronized
    fun save(event: String, eventValues: Map<Any, Any?>?) {
        val item = JSONObject().put(EVENT, event)
        eventValues?.let { values ->
            item.put(VALUES, JSONObject().apply { values.forEach { put(it.key.toString(), JSONObject.wrap(it.value)) } })
        }
        storage.saveString(SAVE_EVENTS_KEY, load().put(item).toString())
    }

    @Synchronized
    fun values(): Iterable<Pair<String, Map<Any, Any?>?>> {
        val saved = load()
        return (0 until saved.length()).map { index ->
            val item = saved.getJSONObject(index)
            val values = item.optJSONObject(VALUES)?.let { json ->
                json.keys().asSequence().associate<String, Any, Any?> { key -> key to json.opt(key)?.takeIf { it != JSONObject.NULL } }
            }
            item.getString(EVENT) to values
        }
    }

    private fun load(): JSONArray {
        return runCatching { JSONArray(storage.loadString(SAVE_EVENTS_KEY, null) ?: "[]") }.getOrDefault(JSONArray())
    }

    companion object {
        private const val SAVE_EVENTS_KEY = "save_events"
        private const val EVENT = "event"
        private const val VALUES = "values"
    }
}
