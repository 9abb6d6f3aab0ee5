/*
 * Builds CreationExtras on demand. Non-null extras from the optional producer are used first.
 * Otherwise the extras come from the lazily resolved owner's defaults, or CreationExtras.Empty if
 * it has none.
 */
package ru.quasavia.sdk.ui.dialogs

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

private class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
): Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The owner is only resolved when no explicit extras are supplied
        extrasProducer?.invoke()?.let { return it }
        val owner = ownerDelegate.value
        // The as? cast yields null when the owner does not implement
        // HasDefaultViewModelProviderFactory, which sends the when to CreationExtras.Empty.
        val hasDefaultViewModelProviderFactory = owner as? HasDefaultViewModelProviderFactory
        return when {
            hasDefaultViewModelProviderFactory != null -> hasDefaultViewModelProviderFactory.defaultViewModelCreationExtras
            else -> CreationExtras.Empty
        }
    }
}
