/*
 * Makes GoogleBillingManager the implementation behind both BillingFunction and
 * BillingLifecycleCallbacks, so code asking for either interface gets the Google Play manager.
 * Each binding is scoped to the singleton component.
 */
package com.fensavik.billing.di.module

import com.fensavik.billing.interfaces.BillingFunction
import com.fensavik.billing.interfaces.BillingLifecycleCallbacks
import com.fensavik.billing.internal.GoogleBillingManager
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
abstract class BillingBindingsModule {
    @Binds
    @Singleton
    abstract fun bindGoogleBillingManagerFunction(provider: GoogleBillingManager): BillingFunction

    @Binds
    @Singleton
    abstract fun bindGoogleBillingManagerLifecycleCallbacks(provider: GoogleBillingManager): BillingLifecycleCallbacks
}
