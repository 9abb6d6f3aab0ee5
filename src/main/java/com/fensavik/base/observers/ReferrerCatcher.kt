package com.fensavik.base.observers

import com.fensavik.base.Storage

import java.util.concurrent.CopyOnWriteArrayList

import javax.inject.Inject

/**
 * Tells the registered observers whether the install came from a test referrer. The flag is read
 * from storage, where the install-referrer job wrote it before notifying.
 */
class ReferrerCatcher @Inject constructor(private val storage: Storage) : ReferrerObservable {

    // Observers may be added on the main thread while the referrer job notifies from an IO thread.
    private val observers = CopyOnWriteArrayList<ReferrerObserver>()

    override fun addReferrerObserver(referrerObserver: ReferrerObserver) {
        observers.addIfAbsent(referrerObserver)
    }

    override fun deleteReferrerObserver(referrerObserver: ReferrerObserver) {
        observers.remove(referrerObserver)
    }

    override fun notifyObservers() {
        val isTestReferrer = !storage.loadBoolean(INSTALL_FROM_PRODUCTION_KEY, true)
        observers.forEach { it.updateProjectId(isTestReferrer) }
    }

    companion object {
        private const val INSTALL_FROM_PRODUCTION_KEY = "install_from_production"
    }
}
