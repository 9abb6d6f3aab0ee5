/*
 * Returns the Lazy owner's viewModelStore, resolving the owner on the first invoke and reading its
 * store on each call.
 */
package ru.quasavia.sdk.ui.dialogs

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

private class ViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>):
    Function0<ViewModelStore> { override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore }
