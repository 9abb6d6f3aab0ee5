/*
 * Returns the wrapped Fragment itself on every call, as a Function0.
 */
package ru.quasavia.sdk.ui.dialogs

import androidx.fragment.app.Fragment

private class FragmentProducer(private val thisViewModels: Fragment):
    Function0<Fragment> { override fun invoke(): Fragment = thisViewModels }
