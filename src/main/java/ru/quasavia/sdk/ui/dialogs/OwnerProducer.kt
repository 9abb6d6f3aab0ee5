/*
 * Passes each invoke to the wrapped lambda, so the owner is never cached here.
 */
package ru.quasavia.sdk.ui.dialogs

import androidx.lifecycle.ViewModelStoreOwner

private class OwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner):
    Function0<ViewModelStoreOwner> { override fun invoke(): ViewModelStoreOwner = ownerProducer() }
