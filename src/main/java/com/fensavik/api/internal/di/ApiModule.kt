/*
 * Dagger module that supplies ApiParameters to the graph.
 */
package com.fensavik.api.internal.di

import com.fensavik.api.internal.ApiParameters

import dagger.Module
import dagger.Provides

@Module
internal class ApiModule {
    /**
     * Created once per module instance, so each provision returns this same object.
     */
    private val parameters: ApiParameters = ApiParameters()

    @Provides
    fun getParameters(): ApiParameters {
        return parameters
    }
}
