/*
 * Builds a BillingManager from thirteen providers: five payment back-end managers, billing
 * utilities and config, authorization, API and utility managers, a result listener, a billing
 * function and lifecycle callbacks. create stores the providers. Each get() resolves all thirteen
 * in declaration order and passes them positionally to newInstance, which calls the BillingManager
 * constructor. Nothing is cached, so every get() produces a new BillingManager.
 */
package com.fensavik.billing;

import com.fensavik.api.ApiManager;
import com.fensavik.authorize.AuthorizeManager;
import com.fensavik.billing.interfaces.BillingFunction;
import com.fensavik.billing.interfaces.BillingLifecycleCallbacks;
import com.fensavik.billing.internal.BillingConfig;
import com.fensavik.billing.internal.BillingUtils;
import com.fensavik.billing.internal.cloud_payments.QuasaViaBillingManager;
import com.fensavik.billing.internal.robokassa.RobokassaBillingManager;
import com.fensavik.billing.internal.web_store.WebStoreManager;
import com.fensavik.billing.internal.xsolla.XsollaBillingManager;
import com.fensavik.billing.internal.yookassa.YookassaBillingManager;
import com.fensavik.billing.listeners.BillingResultListener;
import com.fensavik.utils.UtilsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BillingManager_Factory implements Factory<BillingManager> {
  /**
   * The five back-end manager providers come first and keep the same order in the constructor,
   * create, get and newInstance. Each new dependency must be inserted at the same position in all
   * five places.
   */
  private final Provider<WebStoreManager> webStoreManagerProvider;

  private final Provider<XsollaBillingManager> xsollaBillingManagerProvider;

  private final Provider<YookassaBillingManager> yookassaBillingManagerProvider;

  private final Provider<RobokassaBillingManager> robokassaBillingManagerProvider;

  private final Provider<QuasaViaBillingManager> quasaViaBillingManagerProvider;

  private final Provider<BillingUtils> billingUtilsProvider;

  private final Provider<BillingConfig> billingConfigProvider;

  private final Provider<AuthorizeManager> authorizeManagerProvider;

  private final Provider<ApiManager> apiManagerProvider;

  private final Provider<UtilsManager> utilsManagerProvider;

  /**
   * The listener, billing function and lifecycle callbacks are the last three arguments. Swapping
   * their order would not compile, because each has its own type.
   */
  private final Provider<BillingResultListener> billingResultListenerProvider;

  private final Provider<BillingFunction> billingFunctionProvider;

  private final Provider<BillingLifecycleCallbacks> billingLifecycleCallbacksProvider;

  /**
   * Private, so instances come only through create. No provider is null-checked, so a null one
   * fails with a NullPointerException only when get() reaches it.
   */
  private BillingManager_Factory(Provider<WebStoreManager> webStoreManagerProvider,
      Provider<XsollaBillingManager> xsollaBillingManagerProvider,
      Provider<YookassaBillingManager> yookassaBillingManagerProvider,
      Provider<RobokassaBillingManager> robokassaBillingManagerProvider,
      Provider<QuasaViaBillingManager> quasaViaBillingManagerProvider,
      Provider<BillingUtils> billingUtilsProvider, Provider<BillingConfig> billingConfigProvider,
      Provider<AuthorizeManager> authorizeManagerProvider, Provider<ApiManager> apiManagerProvider,
      Provider<UtilsManager> utilsManagerProvider,
      Provider<BillingResultListener> billingResultListenerProvider,
      Provider<BillingFunction> billingFunctionProvider,
      Provider<BillingLifecycleCallbacks> billingLifecycleCallbacksProvider) {
    this.webStoreManagerProvider = webStoreManagerProvider;
    this.xsollaBillingManagerProvider = xsollaBillingManagerProvider;
    this.yookassaBillingManagerProvider = yookassaBillingManagerProvider;
    this.robokassaBillingManagerProvider = robokassaBillingManagerProvider;
    this.quasaViaBillingManagerProvider = quasaViaBillingManagerProvider;
    this.billingUtilsProvider = billingUtilsProvider;
    this.billingConfigProvider = billingConfigProvider;
    this.authorizeManagerProvider = authorizeManagerProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.utilsManagerProvider = utilsManagerProvider;
    this.billingResultListenerProvider = billingResultListenerProvider;
    this.billingFunctionProvider = billingFunctionProvider;
    this.billingLifecycleCallbacksProvider = billingLifecycleCallbacksProvider;
  }

  @Override
  public BillingManager get() {
    // No provider is resolved lazily. All thirteen are asked on every call, the web store manager
    // first and the lifecycle callbacks last, before BillingManager's constructor runs. If any
    // provider throws, the providers after it are not asked and no BillingManager is built.
    // Providers that create fresh objects add their construction cost to every call.
    return newInstance(webStoreManagerProvider.get(), xsollaBillingManagerProvider.get(), yookassaBillingManagerProvider.get(), robokassaBillingManagerProvider.get(), quasaViaBillingManagerProvider.get(), billingUtilsProvider.get(), billingConfigProvider.get(), authorizeManagerProvider.get(), apiManagerProvider.get(), utilsManagerProvider.get(), billingResultListenerProvider.get(), billingFunctionProvider.get(), billingLifecycleCallbacksProvider.get());
  }

  /**
   * A static entry point that only wraps the given providers. It neither resolves them nor
   * validates them.
   */
  public static BillingManager_Factory create(Provider<WebStoreManager> webStoreManagerProvider,
      Provider<XsollaBillingManager> xsollaBillingManagerProvider,
      Provider<YookassaBillingManager> yookassaBillingManagerProvider,
      Provider<RobokassaBillingManager> robokassaBillingManagerProvider,
      Provider<QuasaViaBillingManager> quasaViaBillingManagerProvider,
      Provider<BillingUtils> billingUtilsProvider, Provider<BillingConfig> billingConfigProvider,
      Provider<AuthorizeManager> authorizeManagerProvider, Provider<ApiManager> apiManagerProvider,
      Provider<UtilsManager> utilsManagerProvider,
      Provider<BillingResultListener> billingResultListenerProvider,
      Provider<BillingFunction> billingFunctionProvider,
      Provider<BillingLifecycleCallbacks> billingLifecycleCallbacksProvider) {
    return new BillingManager_Factory(webStoreManagerProvider, xsollaBillingManagerProvider, yookassaBillingManagerProvider, robokassaBillingManagerProvider, quasaViaBillingManagerProvider, billingUtilsProvider, billingConfigProvider, authorizeManagerProvider, apiManagerProvider, utilsManagerProvider, billingResultListenerProvider, billingFunctionProvider, billingLifecycleCallbacksProvider);
  }

  /**
   * Lets callers, such as a test, build a BillingManager directly from resolved objects without
   * any providers. The parameter types are all distinct, so the compiler rejects a reordered
   * argument list.
   */
  public static BillingManager newInstance(WebStoreManager webStoreManager,
      XsollaBillingManager xsollaBillingManager, YookassaBillingManager yookassaBillingManager,
      RobokassaBillingManager robokassaBillingManager,
      QuasaViaBillingManager quasaViaBillingManager, BillingUtils billingUtils,
      BillingConfig billingConfig, AuthorizeManager authorizeManager, ApiManager apiManager,
      UtilsManager utilsManager, BillingResultListener billingResultListener,
      BillingFunction billingFunction, BillingLifecycleCallbacks billingLifecycleCallbacks) {
    // The arguments pass straight through to the BillingManager constructor in the order received.
    // This method makes no null checks, copies and substitutions.
    return new BillingManager(webStoreManager, xsollaBillingManager, yookassaBillingManager, robokassaBillingManager, quasaViaBillingManager, billingUtils, billingConfig, authorizeManager, apiManager, utilsManager, billingResultListener, billingFunction, billingLifecycleCallbacks);
  }
}
