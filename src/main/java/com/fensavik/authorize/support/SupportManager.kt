/*
 * Holds support components injected as a map keyed by name. initialize and updateDataFromConfig
 * call every component, while the getters look one up by key.
 */
package com.fensavik.authorize.support

import androidx.annotation.Keep
import com.fensavik.authorize.support.component.HelpdeskComponent
import javax.inject.Inject

@Keep
class SupportManager @Inject constructor(private val supportFunctionComponents: Map<String, @JvmSuppressWildcards SupportFunction>) {

    fun initialize() {
        supportFunctionComponents.values.forEach { it.initialize() }
    }

    fun getCurrentSupport(): SupportFunction {
        // The current support is always the helpdesk component.
        return getHelpdeskComponent()
    }

    fun getHelpdeskComponent(): HelpdeskComponent {
        // This cast throws if nothing is registered under HelpdeskComponent.SUPPORT_TYPE or if
        // that entry has another type.
        return getSupportComponent(HelpdeskComponent.SUPPORT_TYPE) as HelpdeskComponent
    }

    /**
     * Returns null for a name that is not in the map.
     */
    fun getSupportComponent(supportName: String): SupportFunction? {
        return supportFunctionComponents[supportName]
    }

    fun updateDataFromConfig() {
        supportFunctionComponents.values.forEach { it.updateDataFromConfig() }
    }
}
