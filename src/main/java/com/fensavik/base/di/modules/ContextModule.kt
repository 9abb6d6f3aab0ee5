package com.fensavik.base.di.modules

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import dagger.Module
import dagger.Provides

/**
 * Supplies the application context of the activity the component is built with.
 */
@Module
class ContextModule {

    @Provides
    fun getAppContext(activity: AppCompatActivity): Context {
        return activity.applicationContext
    }
}
