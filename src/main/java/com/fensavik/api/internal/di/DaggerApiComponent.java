/*
 * Wires the API object graph by hand: Builder takes an optional ApiModule, and build wraps it in
 * ApiComponentImpl, whose getApiManager assembles an ApiManager from a config downloader and five
 * executors, each over its own network service. Nothing is cached, so every getApiManager call
 * constructs a fresh graph, including six separate ApiServiceCreator instances, one per service.
 * Parameters come from the module on each use: one getApiManager call queries
 * ApiModule.getParameters ten times, once directly, once per creator, and once more each for the
 * auth, billing and data services.
 */
package com.fensavik.api.internal.di;

import com.fensavik.api.ApiManager;
import com.fensavik.api.internal.ApiServiceCreator;
import com.fensavik.api.internal.executors.AnalyticsExecutor;
import com.fensavik.api.internal.executors.AuthExecutor;
import com.fensavik.api.internal.executors.BillingExecutor;
import com.fensavik.api.internal.executors.ConfigDownloader;
import com.fensavik.api.internal.executors.DataExecutor;
import com.fensavik.api.internal.executors.SkinColorsExecutor;
import com.fensavik.api.internal.net_services.AnalyticsService;
import com.fensavik.api.internal.net_services.AuthService;
import com.fensavik.api.internal.net_services.BillingService;
import com.fensavik.api.internal.net_services.ConfigService;
import com.fensavik.api.internal.net_services.DataService;
import com.fensavik.api.internal.net_services.SkinColorsService;

import dagger.internal.Preconditions;

public final class DaggerApiComponent {
  private DaggerApiComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static ApiComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private ApiModule apiModule;

    private Builder() {
    }

    public Builder apiModule(ApiModule apiModule) {
      // Passing null fails immediately here rather than being quietly replaced by a default module
      // in build.
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public ApiComponent build() {
      // An unset module falls back to a default ApiModule, so builder().build() and create()
      // behave the same.
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      // The component keeps this module for its whole lifetime, so every graph it builds reads
      // parameters from that same module.
      return new ApiComponentImpl(apiModule);
    }
  }

  private static final class ApiComponentImpl implements ApiComponent {
    private final ApiComponentImpl apiComponentImpl = this;

    private final ApiModule apiModule;

    ApiComponentImpl(ApiModule apiModule) {
      this.apiModule = apiModule;
    }

    ApiServiceCreator apiServiceCreator() {
      return new ApiServiceCreator(ApiModule_GetParametersFactory.getParameters(apiModule));
    }

    ConfigService configService() {
      return new ConfigService(apiServiceCreator());
    }

    ConfigDownloader configDownloader() {
      return new ConfigDownloader(configService());
    }

    AuthService authService() {
      return new AuthService(ApiModule_GetParametersFactory.getParameters(apiModule), apiServiceCreator());
    }

    AuthExecutor authExecutor() {
      return new AuthExecutor(authService());
    }

    AnalyticsService analyticsService() {
      return new AnalyticsService(apiServiceCreator());
    }

    AnalyticsExecutor analyticsExecutor() {
      return new AnalyticsExecutor(analyticsService());
    }

    BillingService billingService() {
      return new BillingService(ApiModule_GetParametersFactory.getParameters(apiModule), apiServiceCreator());
    }

    BillingExecutor billingExecutor() {
      return new BillingExecutor(billingService());
    }

    DataService dataService() {
      return new DataService(ApiModule_GetParametersFactory.getParameters(apiModule), apiServiceCreator());
    }

    DataExecutor dataExecutor() {
      return new DataExecutor(dataService());
    }

    SkinColorsService skinColorsService() {
      return new SkinColorsService(apiServiceCreator());
    }

    SkinColorsExecutor skinColorsExecutor() {
      return new SkinColorsExecutor(skinColorsService());
    }

    @Override
    public ApiManager getApiManager() {
      // Arguments are evaluated left to right, so the config downloader's subgraph is built before
      // the auth executor's, and so on; an exception from any service constructor means no
      // ApiManager is returned.
      return new ApiManager(ApiModule_GetParametersFactory.getParameters(apiModule), configDownloader(),
          authExecutor(), analyticsExecutor(), billingExecutor(), dataExecutor(), skinColorsExecutor());
    }
  }
}
