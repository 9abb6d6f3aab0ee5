/*
 * Wires the base dependency graph and exposes it as a BaseComponent whose getBaseManager()
 * assembles a BaseManager. The Builder takes a required BaseModule and an optional ContextModule,
 * and build() hands both to BaseComponentImpl, whose initialize() links factories into a provider
 * chain once, at construction. Providers wrapped in DoubleCheck yield one shared instance per
 * component: config, crash reporting, the analytics back ends and dialogs. The other providers,
 * and helper methods such as storage() and analyticsManager(), produce a new object on each
 * request. The application context is derived from the module's activity through ContextModule.
 */
package com.fensavik.base.di.components;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.common.collect.ImmutableMap;
import com.fensavik.api.ApiManager;
import com.fensavik.base.BaseConfig;
import com.fensavik.base.BaseConfig_Factory;
import com.fensavik.base.BaseManager;
import com.fensavik.base.Storage;
import com.fensavik.base.analytics.AnalyticsConfig;
import com.fensavik.base.analytics.AnalyticsConfig_Factory;
import com.fensavik.base.analytics.AnalyticsManager;
import com.fensavik.base.analytics.AnalyticsManager_Factory;
import com.fensavik.base.analytics.AnalyticsSentry;
import com.fensavik.base.analytics.AnalyticsSentry_Factory;
import com.fensavik.base.analytics.components.AnalyticsAdjust;
import com.fensavik.base.analytics.components.AnalyticsAdjust_Factory;
import com.fensavik.base.analytics.components.AnalyticsClickHouse;
import com.fensavik.base.analytics.components.AnalyticsClickHouse_Factory;
import com.fensavik.base.analytics.components.AnalyticsComponent;
import com.fensavik.base.analytics.components.AnalyticsFirebase;
import com.fensavik.base.analytics.components.AnalyticsFirebase_Factory;
import com.fensavik.base.analytics.components.AnalyticsFunctions;
import com.fensavik.base.analytics.utils.AnalyticsBuffer;
import com.fensavik.base.analytics.utils.AnalyticsCallApiKeeper;
import com.fensavik.base.analytics.utils.AnalyticsCallApiKeeper_Factory;
import com.fensavik.base.analytics.utils.AnalyticsFirebaseMethods;
import com.fensavik.base.analytics.utils.AnalyticsFirebaseMethods_Factory;
import com.fensavik.base.config.ConfigManager;
import com.fensavik.base.di.modules.BaseModule;
import com.fensavik.base.di.modules.BaseModule_GetActivityFactory;
import com.fensavik.base.di.modules.BaseModule_GetAllDialogFragmentsFactory;
import com.fensavik.base.di.modules.BaseModule_GetAnalyticsBufferFactory;
import com.fensavik.base.di.modules.BaseModule_GetApiManagerFactory;
import com.fensavik.base.di.modules.BaseModule_GetConfigManagerFactory;
import com.fensavik.base.di.modules.BaseModule_GetCrashReportManagerFactory;
import com.fensavik.base.di.modules.BaseModule_GetStorageFactory;
import com.fensavik.base.di.modules.BaseModule_GetStoreTypeFactory;
import com.fensavik.base.di.modules.BaseModule_GetUtilsFactory;
import com.fensavik.base.di.modules.ContextModule;
import com.fensavik.base.di.modules.ContextModule_GetAppContextFactory;
import com.fensavik.base.dialogs.DialogsManager;
import com.fensavik.base.dialogs.DialogsManager_Factory;
import com.fensavik.base.dialogs.DialogsUtils;
import com.fensavik.base.dialogs.DialogsUtils_Factory;
import com.fensavik.base.internal.InternalConfig;
import com.fensavik.base.internal.SkinManager;
import com.fensavik.base.internal.StoreType;
import com.fensavik.base.logcat_helper.LogSender;
import com.fensavik.base.observers.ReferrerCatcher;
import com.fensavik.base.report.CrashReportManager;
import com.fensavik.utils.UtilsManager;

import dagger.internal.DoubleCheck;
import dagger.internal.MapFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;

public final class DaggerBaseComponent {
  private DaggerBaseComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the modules. Both setters reject null with a NullPointerException and return the
   * builder for chaining.
   */
  public static final class Builder {
    private BaseModule baseModule;

    private ContextModule contextModule;

    private Builder() {
    }

    public Builder baseModule(BaseModule baseModule) {
      this.baseModule = Preconditions.checkNotNull(baseModule);
      return this;
    }

    public Builder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    /**
     * Throws an IllegalStateException when baseModule was never set. A missing ContextModule is
     * replaced by a new default instance, so calling contextModule(...) is optional.
     */
    public BaseComponent build() {
      Preconditions.checkBuilderRequirement(baseModule, BaseModule.class);
      if (contextModule == null) {
        this.contextModule = new ContextModule();
      }
      return new BaseComponentImpl(baseModule, contextModule);
    }
  }

  /**
   * Holds the module references plus one provider field per binding. The fields are
   * package-private and are filled by initialize(), not by their declarations.
   */
  private static final class BaseComponentImpl implements BaseComponent {
    private final ContextModule contextModule;

    private final BaseModule baseModule;

    private final BaseComponentImpl baseComponentImpl = this;

    /**
     * Providers wrapped in DoubleCheck during initialize() create their object on the first get()
     * and return that same object afterwards.
     */
    Provider<ConfigManager> getConfigManagerProvider;

    Provider<ApiManager> getApiManagerProvider;

    Provider<AppCompatActivity> getActivityProvider;

    Provider<Context> getAppContextProvider;

    Provider<Storage> getStorageProvider;

    Provider<AnalyticsCallApiKeeper> analyticsCallApiKeeperProvider;

    Provider<UtilsManager> getUtilsProvider;

    Provider<AnalyticsConfig> analyticsConfigProvider;

    Provider<AnalyticsAdjust> analyticsAdjustProvider;

    Provider<AnalyticsClickHouse> analyticsClickHouseProvider;

    Provider<AnalyticsFirebaseMethods> analyticsFirebaseMethodsProvider;

    Provider<AnalyticsFirebase> analyticsFirebaseProvider;

    Provider<BaseConfig> baseConfigProvider;

    Provider<AnalyticsSentry> analyticsSentryProvider;

    Provider<CrashReportManager> getCrashReportManagerProvider;

    Provider<Map<String, AnalyticsComponent>> mapOfStringAndAnalyticsComponentProvider;

    Provider<Map<String, AnalyticsFunctions>> mapOfStringAndAnalyticsFunctionsProvider;

    Provider<AnalyticsManager> analyticsManagerProvider;

    Provider<DialogFragment[]> getAllDialogFragmentsProvider;

    Provider<AnalyticsBuffer> getAnalyticsBufferProvider;

    Provider<DialogsUtils> dialogsUtilsProvider;

    Provider<StoreType> getStoreTypeProvider;

    Provider<DialogsManager> dialogsManagerProvider;

    /**
     * Stores the modules for the direct helper methods below, then builds the provider chain in
     * initialize() from the same modules.
     */
    BaseComponentImpl(BaseModule baseModuleParam, ContextModule contextModuleParam) {
      this.baseModule = baseModuleParam;
      this.contextModule = contextModuleParam;
      initialize(baseModuleParam, contextModuleParam);
    }

    /**
     * Recomputed on every call: asks BaseModule for its activity, then lets ContextModule derive
     * the app context from it, with no caching.
     */
    Context context() {
      return ContextModule_GetAppContextFactory.getAppContext(contextModule, BaseModule_GetActivityFactory.getActivity(baseModule));
    }

    /**
     * Calls the module directly instead of going through getStorageProvider, so each call gets
     * whatever the module returns for a freshly derived context.
     */
    Storage storage() {
      return BaseModule_GetStorageFactory.getStorage(baseModule, context());
    }

    UtilsManager utilsManager() {
      return BaseModule_GetUtilsFactory.getUtils(baseModule, context());
    }

    /**
     * The keys here must match those in mapOfStringAndAnalyticsComponentBuilder. The values come
     * from the DoubleCheck providers, so the map holds the same shared Adjust, ClickHouse and
     * FirebaseAnalytics instances every time, and ImmutableMap keeps this insertion order when
     * iterated.
     */
    Map<String, AnalyticsComponent> mapOfStringAndAnalyticsComponent(
        ) {
      return ImmutableMap.<String, AnalyticsComponent>of("Adjust", analyticsAdjustProvider.get(), "ClickHouse", analyticsClickHouseProvider.get(), "FirebaseAnalytics", analyticsFirebaseProvider.get());
    }

    /**
     * A subset of the component map without Adjust; ClickHouse and FirebaseAnalytics appear in
     * both maps as the same shared objects.
     */
    Map<String, AnalyticsFunctions> mapOfStringAndAnalyticsFunctions() {
      return ImmutableMap.<String, AnalyticsFunctions>of("ClickHouse", analyticsClickHouseProvider.get(), "FirebaseAnalytics", analyticsFirebaseProvider.get());
    }

    /**
     * Builds a new AnalyticsManager on each call. Its buffer, API keeper, analytics back ends and
     * Sentry wrapper are the shared DoubleCheck instances, while storage and utilities are
     * requested afresh.
     */
    AnalyticsManager analyticsManager() {
      return new AnalyticsManager(getAnalyticsBufferProvider.get(), storage(), utilsManager(), analyticsCallApiKeeperProvider.get(), mapOfStringAndAnalyticsComponent(), mapOfStringAndAnalyticsFunctions(), analyticsSentryProvider.get());
    }

    /**
     * Builds a new BaseConfig per call, each wrapping the component's one shared ConfigManager.
     */
    BaseConfig baseConfig() {
      return new BaseConfig(getConfigManagerProvider.get());
    }

    /**
     * Takes the ApiManager and the load-result listener straight from BaseModule rather than from
     * a provider, and each call also builds its own BaseConfig.
     */
    SkinManager skinManager() {
      return new SkinManager(context(), baseConfig(), getCrashReportManagerProvider.get(), baseModule.getApiManager(), baseModule.getSkinManagerLoadResultListener());
    }

    /**
     * Shares the component's single DialogsManager with the rest of the component.
     */
    LogSender logSender() {
      return new LogSender(context(), dialogsManagerProvider.get());
    }

    InternalConfig internalConfig() {
      return new InternalConfig(getConfigManagerProvider.get());
    }

    ReferrerCatcher referrerCatcher() {
      return new ReferrerCatcher(storage());
    }

    /**
     * Order is significant: each factory's create() receives provider fields, so every field must
     * be assigned before the line that passes it on. For example, moving analyticsConfigProvider
     * below analyticsAdjustProvider would hand a null provider to the Adjust factory.
     */
    private void initialize(final BaseModule baseModuleParam,
        final ContextModule contextModuleParam) {
      // ConfigManager and AnalyticsBuffer are single per component through DoubleCheck.
      // ApiManager, activity, context and storage are requested from the modules again each time.
      this.getConfigManagerProvider = DoubleCheck.provider(BaseModule_GetConfigManagerFactory.create(baseModuleParam));
      this.getAnalyticsBufferProvider = DoubleCheck.provider(BaseModule_GetAnalyticsBufferFactory.create(baseModuleParam));
      this.getApiManagerProvider = BaseModule_GetApiManagerFactory.create(baseModuleParam);
      this.getActivityProvider = BaseModule_GetActivityFactory.create(baseModuleParam);
      this.getAppContextProvider = ContextModule_GetAppContextFactory.create(contextModuleParam, getActivityProvider);
      this.getStorageProvider = BaseModule_GetStorageFactory.create(baseModuleParam, getAppContextProvider);
      this.analyticsCallApiKeeperProvider = DoubleCheck.provider(AnalyticsCallApiKeeper_Factory.create(getApiManagerProvider, getStorageProvider));
      this.getUtilsProvider = BaseModule_GetUtilsFactory.create(baseModuleParam, getAppContextProvider);
      this.analyticsConfigProvider = AnalyticsConfig_Factory.create(getConfigManagerProvider);
      this.getStoreTypeProvider = BaseModule_GetStoreTypeFactory.create(baseModuleParam);
      // Each of the three analytics back ends is wrapped in DoubleCheck, so the maps and every
      // AnalyticsManager see one object per back end.
      this.analyticsAdjustProvider = DoubleCheck.provider(AnalyticsAdjust_Factory.create(getActivityProvider, getStorageProvider, getUtilsProvider, analyticsConfigProvider, getStoreTypeProvider));
      this.analyticsClickHouseProvider = DoubleCheck.provider(AnalyticsClickHouse_Factory.create(getActivityProvider, getApiManagerProvider, getStorageProvider, analyticsConfigProvider, analyticsCallApiKeeperProvider));
      this.analyticsFirebaseMethodsProvider = AnalyticsFirebaseMethods_Factory.create(getAppContextProvider);
      this.analyticsFirebaseProvider = DoubleCheck.provider(AnalyticsFirebase_Factory.create(analyticsFirebaseMethodsProvider, getUtilsProvider));
      // Kept in a local as well as in the field, so the same factory object feeds both the Sentry
      // provider and, further down, the DialogsManager provider.
      BaseConfig_Factory baseConfigProvider = BaseConfig_Factory.create(getConfigManagerProvider);
      this.baseConfigProvider = baseConfigProvider;
      this.analyticsSentryProvider = DoubleCheck.provider(AnalyticsSentry_Factory.create(getActivityProvider, getStorageProvider, getUtilsProvider, baseConfigProvider, getStoreTypeProvider));
      this.getCrashReportManagerProvider = DoubleCheck.provider(BaseModule_GetCrashReportManagerFactory.create(baseModuleParam));
      // The map builders read the back-end provider fields, so these two lines must come after
      // those fields are assigned.
      this.mapOfStringAndAnalyticsComponentProvider = mapOfStringAndAnalyticsComponentBuilder(baseModuleParam, contextModuleParam);
      this.mapOfStringAndAnalyticsFunctionsProvider = mapOfStringAndAnalyticsFunctionsBuilder(baseModuleParam, contextModuleParam);
      // Not wrapped in DoubleCheck, so the DialogsManager receives an AnalyticsManager distinct
      // from the ones analyticsManager() builds for getBaseManager().
      this.analyticsManagerProvider = AnalyticsManager_Factory.create(getAnalyticsBufferProvider, getStorageProvider, getUtilsProvider, analyticsCallApiKeeperProvider, mapOfStringAndAnalyticsComponentProvider, mapOfStringAndAnalyticsFunctionsProvider, analyticsSentryProvider);
      this.getAllDialogFragmentsProvider = BaseModule_GetAllDialogFragmentsFactory.create(baseModuleParam);
      DialogsUtils_Factory dialogsUtilsProvider = DialogsUtils_Factory.create(getAllDialogFragmentsProvider);
      this.dialogsUtilsProvider = dialogsUtilsProvider;
      // DialogsManager is created once, on first use, and then shared by logSender() and
      // getBaseManager().
      this.dialogsManagerProvider = DoubleCheck.provider(DialogsManager_Factory.create(baseConfigProvider, getStorageProvider, analyticsManagerProvider, getUtilsProvider, getActivityProvider, dialogsUtilsProvider));
    }

    /**
     * MapFactory.builder(3) sizes the map for three entries, and the resulting factory resolves
     * each back-end provider when the map is requested.
     */
    MapFactory<String, AnalyticsComponent> mapOfStringAndAnalyticsComponentBuilder(
        BaseModule baseModuleParam, ContextModule contextModuleParam) {
      MapFactory.Builder builder = MapFactory.builder(3);
      builder.put("Adjust", analyticsAdjustProvider);
      builder.put("ClickHouse", analyticsClickHouseProvider);
      builder.put("FirebaseAnalytics", analyticsFirebaseProvider);
      return builder.build();
    }

    MapFactory<String, AnalyticsFunctions> mapOfStringAndAnalyticsFunctionsBuilder(
        BaseModule baseModuleParam, ContextModule contextModuleParam) {
      // Two entries, mirroring mapOfStringAndAnalyticsFunctions; the keys here must stay in step
      // with that method.
      MapFactory.Builder builder = MapFactory.builder(2);
      builder.put("ClickHouse", analyticsClickHouseProvider);
      builder.put("FirebaseAnalytics", analyticsFirebaseProvider);
      return builder.build();
    }

    /**
     * Each call returns a new BaseManager with fresh helpers such as AnalyticsManager,
     * SkinManager, LogSender and BaseConfig, while ConfigManager, CrashReportManager and
     * DialogsManager are the shared component instances. Arguments are evaluated left to right, so
     * for example the ConfigManager exists before SkinManager and InternalConfig ask for it.
     */
    @Override
    public BaseManager getBaseManager() {
      return new BaseManager(baseModule.getBaseListener(), getConfigManagerProvider.get(), analyticsManager(), getCrashReportManagerProvider.get(), dialogsManagerProvider.get(), skinManager(), baseModule.getApiManager(), logSender(), baseConfig(), internalConfig(), storage(), context(), referrerCatcher(), utilsManager());
    }
  }
}
