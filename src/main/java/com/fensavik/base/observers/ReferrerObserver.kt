/*
 * Callback receiving a flag that marks the referrer as a test referrer.
 */
package com.fensavik.base.observers

interface ReferrerObserver {
    fun updateProjectId(isTestReferrer: Boolean)
}
