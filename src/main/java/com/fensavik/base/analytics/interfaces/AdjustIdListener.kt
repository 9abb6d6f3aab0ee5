/*
 * Callback interface that receives an advertising id, which may be null.
 */
package com.fensavik.base.analytics.interfaces

interface AdjustIdListener {
    fun onAdId(value: String?)
}
