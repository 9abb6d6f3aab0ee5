/*
 * Singleton-scoped Dagger component, built from BillingModule, that hands out the BillingManager
 * at the root of the billing graph.
 */
package com.fensavik.billing.di.component

import com.fensavik.billing.BillingManager
import com.fensavik.billing.di.module.BillingModule
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [BillingModule::class])
interface BillingComponent {
    fun getBillingManager(): BillingManager
}
