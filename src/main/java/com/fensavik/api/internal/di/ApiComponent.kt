/*
 * Dagger component built from ApiModule that hands out an ApiManager.
 */
package com.fensavik.api.internal.di

import com.fensavik.api.ApiManager

import dagger.Component

@Component(modules = [ApiModule::class])
interface ApiComponent {
    fun getApiManager(): ApiManager
}
