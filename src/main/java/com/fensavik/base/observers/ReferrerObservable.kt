/*
 * Contract for a subject that registers, removes and notifies ReferrerObserver instances.
 */
package com.fensavik.base.observers

interface ReferrerObservable {

    fun addReferrerObserver(referrerObserver: ReferrerObserver)

    fun deleteReferrerObserver(referrerObserver: ReferrerObserver)

    fun notifyObservers()
}
