/*
 * One analytics event: name, project id and optional values, compared by value.
 */
package com.fensavik.base.analytics.utils

import java.io.Serializable

data class AnalyticsClickHouseEventParams(
    var event: String,
    var projectId: String,
    var eventValues: Map<String, Any?>?
) : Serializable
