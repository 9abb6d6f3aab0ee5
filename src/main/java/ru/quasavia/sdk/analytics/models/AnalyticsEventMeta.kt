package ru.quasavia.sdk.analytics.models

import kotlinx.serialization.Serializable

/**
 * Мета-информация о событии аналитики.
 *
 * @param clientEventTimestamp время создания события на клиенте
 * @param clientUploadTimestamp время отправки события на клиенте
 * @param sequence порядковый номер события
 * @param uuid уникальный идентификатор события
 */
@Serializable
data class AnalyticsEventMeta(
    val clientEventTimestamp: Long,
    val clientUploadTimestamp: Long,
    val sequence: Int,
    val uuid: String,
)
