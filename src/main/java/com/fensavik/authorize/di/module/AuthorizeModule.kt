/*
 * Supplies the authorize graph's dependencies from objects handed in at construction: the current
 * activity, optional managers and listeners, and the store type. Because the module holds state,
 * an instance of it must be passed in when the component is created. ConfigManager, the client id
 * and both configs are derived from baseManager on each request. Its includes list pulls in the
 * social network and support map bindings.
 */
package com.fensavik.authorize.di.module

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.fensavik.api.ApiManager
import com.fensavik.authorize.AuthorizeListener
import com.fensavik.authorize.dialogs.DialogType
import com.fensavik.authorize.firebase.FirebaseCallbackListeners
import com.fensavik.authorize.firebase.database.FirebaseDatabaseUtils
import com.fensavik.authorize.firebase.database.listeners.InitDatabaseResultListener
import com.fensavik.authorize.social_networks.SocialNetworkConfig
import com.fensavik.base.BaseConfig
import com.fensavik.base.BaseManager
import com.fensavik.base.Storage
import com.fensavik.base.config.ConfigManager
import com.fensavik.base.internal.InternalConfig
import com.fensavik.base.internal.StoreType
import com.fensavik.utils.UtilsManager
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module(includes = [SocialNetworkBindingsModule::class,SupportBindingsModule::class])
class AuthorizeModule(
  private val currentActivity: AppCompatActivity,
  private val apiManager: ApiManager?,
  private val baseManager: BaseManager?,
  private val initDatabaseResultListener: InitDatabaseResultListener?,
  private val firebaseCallbackListeners: FirebaseCallbackListeners?,
  private val authorizeListener: AuthorizeListener?,
  private val storeType: StoreType
) {

  /**
   * Sized to the DialogType count and all null at start; the provider below returns this same
   * array, so every injection site shares one array.
   */
  private var dialogFragments: Array<DialogFragment?> = arrayOfNulls(DialogType.values().size)

  @Provides
  fun getStoreType() = storeType

  @Provides
  fun getAppCompatActivity() = currentActivity

  @Provides
  fun getApiManager() = apiManager

  @Provides
  fun getBaseManager() = baseManager

  @Provides
  fun getAuthorizeListener() = authorizeListener

  /**
   * Application context rather than the activity, so objects that hold it do not keep the activity
   * alive.
   */
  @Provides
  fun getContext(): Context = currentActivity.applicationContext

  @Provides
  fun getAllDialogFragments() = dialogFragments

  @Provides
  fun getConfigManager(): ConfigManager? = baseManager?.configManager

  /**
   * Unscoped: each call, including the one inside getDeviceId, builds a new UtilsManager.
   */
  @Provides
  fun getUtilsManager() = UtilsManager(getContext())

  @Provides
  fun getStorage() = Storage(getContext())

  @Provides
  @Named("clientId")
  fun getClientId(): String {
    // Falls back to "0" when baseManager, its configManager or the clientId is null.
    return getConfigManager()?.clientId ?: "0"
  }

  @Provides
  @Named("deviceId")
  fun getDeviceId(): String {
    return getUtilsManager().deviceId
  }

  @Provides
  fun getSocialNetworkConfig() = SocialNetworkConfig(baseManager)

  @Provides
  fun getInternalConfig() = InternalConfig(getConfigManager())

  @Provides
  fun getBaseConfig() = BaseConfig(getConfigManager())


  @Provides
  fun getInitDatabaseResultListener() = initDatabaseResultListener

  @Provides
  fun getFirebaseDatabaseUtils() = FirebaseDatabaseUtils()

  @Provides
  fun getFirebaseCallbackListeners() = firebaseCallbackListeners

}
