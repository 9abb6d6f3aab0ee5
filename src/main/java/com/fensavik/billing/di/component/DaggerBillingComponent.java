/*
 * Wires the billing object graph from a single BillingModule: the Builder takes the module, and
 * BillingComponentImpl turns each module method into a Provider, then chains those providers into
 * factories for the payment-provider managers. Xsolla, Yookassa, Robokassa, QuasaVia,
 * AndroidBillingClient and Google managers are wrapped in DoubleCheck, so each is built once per
 * component on first use and then reused. WebStoreManager, BillingUtils and BillingManager itself
 * are built fresh on each request. getBillingManager is the only entry point the BillingComponent
 * interface exposes here, and it depends on initialize having run first, which the constructor
 * guarantees.
 */
package com.fensavik.billing.di.component;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.fensavik.api.ApiManager;
import com.fensavik.authorize.AuthorizeManager;
import com.fensavik.base.BaseManager;
import com.fensavik.base.Storage;
import com.fensavik.billing.BillingManager;
import com.fensavik.billing.di.module.BillingModule;
import com.fensavik.billing.di.module.BillingModule_GetApiManagerFactory;
import com.fensavik.billing.di.module.BillingModule_GetAppCompatActivityFactory;
import com.fensavik.billing.di.module.BillingModule_GetAuthorizeManagerFactory;
import com.fensavik.billing.di.module.BillingModule_GetBaseManagerFactory;
import com.fensavik.billing.di.module.BillingModule_GetBillingConfigFactory;
import com.fensavik.billing.di.module.BillingModule_GetBillingResultListenerFactory;
import com.fensavik.billing.di.module.BillingModule_GetContextFactory;
import com.fensavik.billing.di.module.BillingModule_GetStorageFactory;
import com.fensavik.billing.di.module.BillingModule_GetUtilsManagerFactory;
import com.fensavik.billing.internal.AndroidBillingClient;
import com.fensavik.billing.internal.AndroidBillingClient_Factory;
import com.fensavik.billing.internal.BillingConfig;
import com.fensavik.billing.internal.BillingUtils;
import com.fensavik.billing.internal.BillingUtils_Factory;
import com.fensavik.billing.internal.GoogleBillingManager;
import com.fensavik.billing.internal.GoogleBillingManager_Factory;
import com.fensavik.billing.internal.cloud_payments.QuasaViaBillingManager;
import com.fensavik.billing.internal.cloud_payments.QuasaViaBillingManager_Factory;
import com.fensavik.billing.internal.robokassa.RobokassaBillingManager;
import com.fensavik.billing.internal.robokassa.RobokassaBillingManager_Factory;
import com.fensavik.billing.internal.web_store.WebStoreManager;
import com.fensavik.billing.internal.xsolla.XsollaBillingManager;
import com.fensavik.billing.internal.xsolla.XsollaBillingManager_Factory;
import com.fensavik.billing.internal.yookassa.YookassaBillingManager;
import com.fensavik.billing.internal.yookassa.YookassaBillingManager_Factory;
import com.fensavik.billing.listeners.BillingResultListener;
import com.fensavik.utils.UtilsManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings("unused")
public final class DaggerBillingComponent {
  /**
   * No instances; components are obtained only through builder().
   */
  private DaggerBillingComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the one required input, the module, before a component can be built.
   */
  public static final class Builder {
    private BillingModule billingModule;

    private Builder() {
    }

    /**
     * A null module throws NullPointerException right away; calling this again replaces the
     * earlier module.
     */
    public Builder billingModule(BillingModule billingModule) {
      this.billingModule = Preconditions.checkNotNull(billingModule);
      return this;
    }

    /**
     * Throws IllegalStateException if billingModule was never set. Each call returns a new
     * component with its own, separate cache of singleton managers.
     */
    public BillingComponent build() {
      Preconditions.checkBuilderRequirement(billingModule, BillingModule.class);
      return new BillingComponentImpl(billingModule);
    }
  }

  private static final class BillingComponentImpl implements BillingComponent {
    private final BillingModule billingModule;

    private final BillingComponentImpl billingComponentImpl = this;

    /**
     * Provider fields are null until initialize assigns them, and initialize runs only from the
     * constructor.
     */
    Provider<BillingResultListener> getBillingResultListenerProvider;

    Provider<ApiManager> getApiManagerProvider;

    Provider<AuthorizeManager> getAuthorizeManagerProvider;

    Provider<BaseManager> getBaseManagerProvider;

    Provider<Context> getContextProvider;

    Provider<XsollaBillingManager> xsollaBillingManagerProvider;

    Provider<AppCompatActivity> getAppCompatActivityProvider;

    Provider<BillingConfig> getBillingConfigProvider;

    Provider<Storage> getStorageProvider;

    Provider<BillingUtils> billingUtilsProvider;

    Provider<YookassaBillingManager> yookassaBillingManagerProvider;

    Provider<UtilsManager> getUtilsManagerProvider;

    Provider<RobokassaBillingManager> robokassaBillingManagerProvider;

    Provider<QuasaViaBillingManager> quasaViaBillingManagerProvider;

    Provider<AndroidBillingClient> androidBillingClientProvider;

    Provider<GoogleBillingManager> googleBillingManagerProvider;

    /**
     * The module is kept in a field because webStoreManager, billingUtils and getBillingManager
     * read from it directly rather than through the providers.
     */
    BillingComponentImpl(BillingModule billingModuleParam) {
      this.billingModule = billingModuleParam;
      initialize(billingModuleParam);

    }

    /**
     * Builds a new WebStoreManager on every call. Context, config and utils go through the
     * null-checking factory methods, while the API and authorize managers are taken from the
     * module unchecked.
     */
    WebStoreManager webStoreManager() {
      return new WebStoreManager(BillingModule_GetContextFactory.getContext(billingModule), BillingModule_GetBillingConfigFactory.getBillingConfig(billingModule), BillingModule_GetUtilsManagerFactory.getUtilsManager(billingModule), billingModule.getApiManager(), billingModule.getAuthorizeManager());
    }

    /**
     * Also builds a new instance on every call; config, storage and activity are null-checked,
     * base manager and result listener are not.
     */
    BillingUtils billingUtils() {
      return new BillingUtils(BillingModule_GetBillingConfigFactory.getBillingConfig(billingModule), BillingModule_GetStorageFactory.getStorage(billingModule), billingModule.getBaseManager(), billingModule.getBillingResultListener(), BillingModule_GetAppCompatActivityFactory.getAppCompatActivity(billingModule));
    }

    /**
     * Order matters: each factory captures the provider fields as they stand at that moment, so
     * every provider must be assigned before any line that passes it on, or the factory would hold
     * null. For example, billingUtilsProvider is set before Yookassa, Robokassa,
     * AndroidBillingClient and Google use it, and androidBillingClientProvider before the Google
     * manager.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final BillingModule billingModuleParam) {
      this.getBillingResultListenerProvider = BillingModule_GetBillingResultListenerFactory.create(billingModuleParam);
      this.getApiManagerProvider = BillingModule_GetApiManagerFactory.create(billingModuleParam);
      this.getAuthorizeManagerProvider = BillingModule_GetAuthorizeManagerFactory.create(billingModuleParam);
      this.getBaseManagerProvider = BillingModule_GetBaseManagerFactory.create(billingModuleParam);
      this.getContextProvider = BillingModule_GetContextFactory.create(billingModuleParam);
      // DoubleCheck builds the Xsolla manager on the first get() and returns that same instance
      // afterwards; nothing is constructed here, only the provider chain.
      this.xsollaBillingManagerProvider = DoubleCheck.provider(XsollaBillingManager_Factory.create(getBillingResultListenerProvider, getApiManagerProvider, getAuthorizeManagerProvider, getBaseManagerProvider, getContextProvider));
      this.getBillingConfigProvider = BillingModule_GetBillingConfigFactory.create(billingModuleParam);
      this.getStorageProvider = BillingModule_GetStorageFactory.create(billingModuleParam);
      this.getAppCompatActivityProvider = BillingModule_GetAppCompatActivityFactory.create(billingModuleParam);
      // Not wrapped in DoubleCheck, so this component does not cache BillingUtils; every manager
      // that draws from this provider asks it separately.
      this.billingUtilsProvider = BillingUtils_Factory.create(getBillingConfigProvider, getStorageProvider, getBaseManagerProvider, getBillingResultListenerProvider, getAppCompatActivityProvider);
      this.yookassaBillingManagerProvider = DoubleCheck.provider(YookassaBillingManager_Factory.create(getBillingResultListenerProvider, getApiManagerProvider, getAuthorizeManagerProvider, getBaseManagerProvider, getContextProvider, getBillingConfigProvider, billingUtilsProvider));
      this.getUtilsManagerProvider = BillingModule_GetUtilsManagerFactory.create(billingModuleParam);
      this.robokassaBillingManagerProvider = DoubleCheck.provider(RobokassaBillingManager_Factory.create(getBillingResultListenerProvider, getApiManagerProvider, getAuthorizeManagerProvider, getBaseManagerProvider, getContextProvider, billingUtilsProvider, getUtilsManagerProvider));
      this.quasaViaBillingManagerProvider = DoubleCheck.provider(QuasaViaBillingManager_Factory.create(getBillingResultListenerProvider, getApiManagerProvider, getAuthorizeManagerProvider, getBaseManagerProvider, getUtilsManagerProvider, getBillingConfigProvider, getContextProvider));
      // Cached like the managers; the Google manager below is its only consumer in this component.
      this.androidBillingClientProvider = DoubleCheck.provider(AndroidBillingClient_Factory.create(getContextProvider, billingUtilsProvider));
      this.googleBillingManagerProvider = DoubleCheck.provider(GoogleBillingManager_Factory.create(androidBillingClientProvider, getBillingConfigProvider, getBillingResultListenerProvider, getApiManagerProvider, getBaseManagerProvider, getUtilsManagerProvider, getStorageProvider, billingUtilsProvider));
    }

    /**
     * Each call returns a new BillingManager with a new WebStoreManager and BillingUtils, but the
     * same cached provider managers for the component's lifetime. The first call triggers
     * construction of all five cached managers. The Google provider is read twice, and because it
     * is cached, both arguments receive the same instance.
     */
    @Override
    public BillingManager getBillingManager() {
      return new BillingManager(webStoreManager(), xsollaBillingManagerProvider.get(), yookassaBillingManagerProvider.get(), robokassaBillingManagerProvider.get(), quasaViaBillingManagerProvider.get(), billingUtils(), BillingModule_GetBillingConfigFactory.getBillingConfig(billingModule), billingModule.getAuthorizeManager(), billingModule.getApiManager(), BillingModule_GetUtilsManagerFactory.getUtilsManager(billingModule), billingModule.getBillingResultListener(), googleBillingManagerProvider.get(), googleBillingManagerProvider.get());
    }
  }
}
