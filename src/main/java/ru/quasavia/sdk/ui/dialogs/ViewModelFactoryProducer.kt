/*
 * Chooses a ViewModelProvider.Factory on demand. It uses the lazily resolved owner's default
 * factory when one exists, and otherwise the given fragment's default factory.
 */
package ru.quasavia.sdk.ui.dialogs

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

private class ViewModelFactoryProducer(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
): Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        // An owner that does not implement the interface, or one that returns a null factory,
        // falls back to the fragment's default factory.
        return when (owner) {
            is HasDefaultViewModelProviderFactory ->
                owner.defaultViewModelProviderFactory ?: thisViewModels.defaultViewModelProviderFactory
            else -> thisViewModels.defaultViewModelProviderFactory
        }
    }
}
