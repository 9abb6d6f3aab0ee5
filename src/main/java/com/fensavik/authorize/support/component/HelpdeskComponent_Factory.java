/*
 * Builds HelpdeskComponent for Dagger from seven providers. create stores them, and each get pulls
 * context, analytics config, support config, token manager, API manager, client id and utils
 * manager in that order and passes them to newInstance. When the TokenManager comes from
 * TokenManager_Factory, getting it in turn needs a Storage, ConfigManager, ApiManager and
 * BaseManager, so one helpdesk build can resolve a large part of the graph.
 */
package com.fensavik.authorize.support.component;

import android.content.Context;

import com.fensavik.api.ApiManager;
import com.fensavik.authorize.support.SupportConfig;
import com.fensavik.authorize.token.TokenManager;
import com.fensavik.base.analytics.AnalyticsConfig;
import com.fensavik.utils.UtilsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HelpdeskComponent_Factory implements Factory<HelpdeskComponent> {
  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsConfig> analyticsConfigProvider;

  private final Provider<SupportConfig> supportConfigProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<ApiManager> apiManagerProvider;

  /**
   * The only plain String dependency here. Whatever String the binding supplies is passed
   * unchanged as clientId, the sixth constructor argument.
   */
  private final Provider<String> clientIdProvider;

  private final Provider<UtilsManager> utilsManagerProvider;

  private HelpdeskComponent_Factory(Provider<Context> contextProvider,
      Provider<AnalyticsConfig> analyticsConfigProvider,
      Provider<SupportConfig> supportConfigProvider, Provider<TokenManager> tokenManagerProvider,
      Provider<ApiManager> apiManagerProvider, Provider<String> clientIdProvider,
      Provider<UtilsManager> utilsManagerProvider) {
    this.contextProvider = contextProvider;
    this.analyticsConfigProvider = analyticsConfigProvider;
    this.supportConfigProvider = supportConfigProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.clientIdProvider = clientIdProvider;
    this.utilsManagerProvider = utilsManagerProvider;
  }

  @Override
  public HelpdeskComponent get() {
    // Arguments are evaluated left to right, so a provider that throws stops the later ones from
    // being called. Nothing is cached, so each call creates a new HelpdeskComponent.
    return newInstance(contextProvider.get(), analyticsConfigProvider.get(), supportConfigProvider.get(), tokenManagerProvider.get(), apiManagerProvider.get(), clientIdProvider.get(), utilsManagerProvider.get());
  }

  public static HelpdeskComponent_Factory create(Provider<Context> contextProvider,
      Provider<AnalyticsConfig> analyticsConfigProvider,
      Provider<SupportConfig> supportConfigProvider, Provider<TokenManager> tokenManagerProvider,
      Provider<ApiManager> apiManagerProvider, Provider<String> clientIdProvider,
      Provider<UtilsManager> utilsManagerProvider) {
    return new HelpdeskComponent_Factory(contextProvider, analyticsConfigProvider, supportConfigProvider, tokenManagerProvider, apiManagerProvider, clientIdProvider, utilsManagerProvider);
  }

  /**
   * The parameter order must match the HelpdeskComponent constructor, and create and get follow
   * the same order.
   */
  public static HelpdeskComponent newInstance(Context context,
      AnalyticsConfig analyticsConfig, SupportConfig supportConfig, TokenManager tokenManager,
      ApiManager apiManager, String clientId, UtilsManager utilsManager) {
    return new HelpdeskComponent(context, analyticsConfig, supportConfig, tokenManager, apiManager, clientId, utilsManager);
  }
}
