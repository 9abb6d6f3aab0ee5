/*
 * Feeds the billing graph with values captured when the module is constructed: the current
 * activity, an optional result listener, and optional API, base and authorize managers.
 * Context-based helpers such as UtilsManager and Storage are built from the activity's application
 * context. BillingConfig is built from the base manager's config manager.
 */
package com.fensavik.billing.di.module

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.fensavik.api.ApiManager
import com.fensavik.authorize.AuthorizeManager
import com.fensavik.base.BaseManager
import com.fensavik.base.Storage
import com.fensavik.billing.internal.BillingConfig
import com.fensavik.billing.listeners.BillingResultListener
import com.fensavik.utils.UtilsManager
import dagger.Module
import dagger.Provides

@Module(includes = [BillingBindingsModule::class])
class BillingModule(
    private var currentActivity: AppCompatActivity,
    private val billingResultListener: BillingResultListener?,
    private var apiManager: ApiManager?,
    private var baseManager: BaseManager?,
    private var authorizeManager: AuthorizeManager?
) {

    @Provides
    fun getAppCompatActivity(): AppCompatActivity {
        return currentActivity
    }

    @Provides
    fun getContext(): Context {
        return currentActivity.applicationContext
    }

    @Provides
    fun getBillingResultListener(): BillingResultListener? {
        return billingResultListener
    }

    @Provides
    fun getApiManager(): ApiManager? {
        return apiManager
    }

    @Provides
    fun getAuthorizeManager(): AuthorizeManager? {
        return authorizeManager
    }

    /**
     * This method has no scope annotation, so Dagger calls it on every request and each injection
     * point gets a new UtilsManager.
     */
    @Provides
    fun getUtilsManager(): UtilsManager {
        return UtilsManager(currentActivity.applicationContext)
    }

    @Provides
    fun getBaseManager(): BaseManager? {
        return baseManager
    }

    /**
     * If baseManager is null, the safe call passes a null config manager into BillingConfig
     * instead of failing here.
     */
    @Provides
    fun getBillingConfig(): BillingConfig {
        return BillingConfig(baseManager?.configManager)
    }

    @Provides
    fun getStorage(): Storage {
        return Storage(currentActivity.applicationContext)
    }
}
