/*
 * Supplies the activity, the application context, storage, config, base manager and listener that
 * the advertising classes are built from, all taken from the constructor's arguments. The included
 * bindings module puts each network into a map of AdvertisingComponent keyed by name.
 */
package com.fensavik.advertising.di.module

import android.app.Activity
import android.content.Context
import com.fensavik.advertising.ads.AdvertisingAdMob
import com.fensavik.advertising.ads.AdvertisingIronSource
import com.fensavik.advertising.interfaces.AdvertisingComponent
import com.fensavik.advertising.interfaces.AdvertisingListener
import com.fensavik.base.BaseManager
import com.fensavik.base.Storage
import com.fensavik.base.config.ConfigManager
import com.fensavik.utils.UtilsManager
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import dagger.multibindings.StringKey

/**
 * The ad networks' map entries come from the included module.
 */
@Module(includes = [AdvertisingBindingsModule::class])
class AdvertisingModule(
    private val activity: Activity,
    private val baseManager: BaseManager?,
    private val advertisingListener: AdvertisingListener?
) {
    @Provides
    fun getActivity() = activity

    /**
     * Context-typed dependencies get the application context, not the activity; UtilsManager and
     * Storage are built on it too.
     */
    @Provides
    fun getContext(): Context = activity.applicationContext

    /**
     * These provides are unscoped, so Dagger builds a new instance for each injection.
     */
    @Provides
    fun getUtilsManager() = UtilsManager(getContext())

    @Provides
    fun getStorage() = Storage(getContext())

    /**
     * Null when no BaseManager was passed in.
     */
    @Provides
    fun getConfigManager(): ConfigManager? = baseManager?.configManager

    /**
     * May be null; AdvertisingIronSource calls it only through safe calls.
     */
    @Provides
    fun getAdvertisingListener() = advertisingListener

    @Provides
    fun getBaseManager() = baseManager
}

/**
 * The keys are the names AdvertisingManager looks the networks up by.
 */
@Module
abstract class AdvertisingBindingsModule {

    @StringKey("AdMob")
    @Binds
    @IntoMap
    abstract fun bindAdMob(adMob: AdvertisingAdMob): AdvertisingComponent

    /**
     * AdvertisingIronSource is Singleton-scoped, so this entry is one shared instance, and its
     * init block runs when the component first creates it.
     */
    @StringKey("IronSource")
    @Binds
    @IntoMap
    abstract fun bindIronSource(ironSource: AdvertisingIronSource): AdvertisingComponent
}
