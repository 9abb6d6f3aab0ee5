/*
 * Callback taking the store's Items, or the exception from the request.
 */
package com.fensavik.api.results_listeners

import com.fensavik.api.internal.dto.Items

interface StoreItemsResultListener {
    fun onStoreItemsResult(items: Items?, exception: Exception?)
}
