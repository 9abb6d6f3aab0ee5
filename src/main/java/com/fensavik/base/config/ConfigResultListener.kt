/*
 * Receives the network config result: null on success, otherwise the exception.
 */
package com.fensavik.base.config

interface ConfigResultListener {
    fun netConfigResult(exception: Exception?)
}
