/*
 * Supplies the SDK's Dagger graph with the host activity, the caller's optional listeners and
 * ApiManager, and the config, storage, crash-report and analytics-buffer objects built from them.
 * The module caches its own ConfigDownloader and ConfigManager. Providers call each other
 * directly, so ConfigManager and CrashReportManager reuse those cached instances. Unscoped
 * providers such as getUtils and getStorage construct a new object on each injection.
 */
package com.fensavik.base.di.modules

import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.fensavik.api.ApiManager
import com.fensavik.base.BaseListener
import com.fensavik.base.Storage
import com.fensavik.base.analytics.utils.AnalyticsBuffer
import com.fensavik.base.config.ConfigManager
import com.fensavik.base.config.ConfigResultListener
import com.fensavik.base.config.internal.ConfigData
import com.fensavik.base.config.internal.FirebaseConfig
import com.fensavik.base.config.internal.MetaMatcher
import com.fensavik.base.config.network.ConfigDownloader
import com.fensavik.base.dialogs.DialogType
import com.fensavik.base.interfaces.SkinManagerLoadResultListener
import com.fensavik.base.internal.StoreType
import com.fensavik.base.report.CrashReportManager
import com.fensavik.base.report.ReportConfig
import com.fensavik.utils.UtilsManager

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module(includes = [ContextModule::class, AnalyticsBindingsModule::class])
class BaseModule(
    private val currentActivity: AppCompatActivity,
    private val apiManager: ApiManager?,
    private val resultListener: ConfigResultListener?,
    private val baseListener: BaseListener?,
    private val skinManagerLoadResultListener: SkinManagerLoadResultListener?,
    private val storeType: StoreType
) {

    /**
     * One slot per DialogType, indexed by ordinal. The same array is returned on every request, so
     * all DialogsUtils instances share the same dialog fragments.
     */
    private var dialogFragments = arrayOfNulls<DialogFragment>(DialogType.values().size)

    /**
     * Set on the first call to getConfigDownLoader and reused afterwards, including when
     * getConfigManager calls that provider directly, where Dagger's scoping does not apply.
     */
    private var configDownloader: ConfigDownloader? = null

    private var configManager: ConfigManager? = null

    @Provides
    fun getStoreType(): StoreType {
        return storeType
    }

    @Provides
    fun getAllDialogFragments(): Array<DialogFragment?> {
        return dialogFragments
    }

    @Provides
    fun getActivity(): AppCompatActivity {
        return currentActivity
    }

    @Provides
    fun getUtils(appContext: Context): UtilsManager {
        return UtilsManager(appContext)
    }

    @Provides
    fun getStorage(appContext: Context): Storage {
        return Storage(appContext)
    }

    @Provides
    fun getConfigResultListener(): ConfigResultListener? {
        return resultListener
    }

    @Provides
    fun getSkinManagerLoadResultListener(): SkinManagerLoadResultListener? {
        return skinManagerLoadResultListener
    }

    @Provides
    fun getApiManager(): ApiManager? {
        return apiManager
    }

    @Provides
    fun getBaseListener(): BaseListener? {
        return baseListener
    }

    @Provides
    @Singleton
    fun getConfigDownLoader(): ConfigDownloader {
        // Builds its UtilsManager from the activity rather than from the injected Context.
        return configDownloader ?: ConfigDownloader(UtilsManager(currentActivity), apiManager)
            .also { configDownloader = it }
    }

    @Provides
    fun getMetaMatcher(): MetaMatcher {
        return MetaMatcher(currentActivity.applicationContext)
    }

    @Provides
    fun getConfigData(): ConfigData {
        return ConfigData(
            getStorage(currentActivity.applicationContext)
        )
    }

    @Provides
    fun getFirebaseConfig(): FirebaseConfig {
        return FirebaseConfig()
    }

    @Provides
    @Singleton
    fun getConfigManager(): ConfigManager {
        // Calls its sibling providers directly, so the downloader is the cached one while
        // UtilsManager, MetaMatcher, ConfigData and FirebaseConfig are fresh instances made here.
        return configManager ?: ConfigManager(
            resultListener,
            getConfigDownLoader(),
            getUtils(currentActivity),
            getMetaMatcher(),
            getConfigData(),
            getFirebaseConfig(),
            apiManager
        ).also { configManager = it }
    }

    @Provides
    @Singleton
    fun getCrashReportManager(): CrashReportManager {
        // Calls getConfigManager directly, so ReportConfig wraps the same cached ConfigManager the
        // graph hands out.
        return CrashReportManager(
            currentActivity,
            ReportConfig(
                getConfigManager()
            ),
            getUtils(currentActivity)
        )
    }

    @Provides
    @Singleton
    fun getAnalyticsBuffer(): AnalyticsBuffer {
        // A new Storage on the application context is made here; the @Singleton scope keeps the
        // buffer to one per component.
        return AnalyticsBuffer(
            getStorage(currentActivity.applicationContext)
        )
    }

    @Provides
    fun getFragmentManager(): FragmentManager {
        // Reads the module's constructor activity, not whichever activity DialogsManager later
        // tracks.
        return currentActivity.supportFragmentManager
    }

}
