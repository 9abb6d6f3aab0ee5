/*
 * Dagger component that builds the AdvertisingManager from AdvertisingModule; its Singleton
 * bindings are shared within one component.
 */
package com.fensavik.advertising.di.components

import com.fensavik.advertising.AdvertisingManager
import com.fensavik.advertising.di.module.AdvertisingModule
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [AdvertisingModule::class])
interface AdvertisingComponents {
    fun getAdvertisingManager(): AdvertisingManager
}
