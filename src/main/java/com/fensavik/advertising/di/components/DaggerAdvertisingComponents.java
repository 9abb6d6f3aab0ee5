/*
 * Wires the advertising object graph with Dagger. The Builder requires an AdvertisingModule, whose
 * provider methods supply the Activity, Context, ConfigManager, UtilsManager, Storage and
 * AdvertisingListener. AdvertisingComponentsImpl chains those into factories for
 * AdvertisingConfig, AdvertisingUtils, AdvertisingAdMob and AdvertisingIronSource.
 * AdvertisingUtils and both network objects are cached per component through DoubleCheck.
 * AdvertisingConfig is not cached, so each consumer gets its own config. getAdvertisingManager
 * returns a fresh manager on each call, holding the cached utils and a map of the cached network
 * objects.
 */
package com.fensavik.advertising.di.components;

import android.app.Activity;
import android.content.Context;

import com.fensavik.advertising.AdvertisingConfig;
import com.fensavik.advertising.AdvertisingConfig_Factory;
import com.fensavik.advertising.AdvertisingManager;
import com.fensavik.advertising.AdvertisingUtils;
import com.fensavik.advertising.AdvertisingUtils_Factory;
import com.fensavik.advertising.ads.AdvertisingAdMob;
import com.fensavik.advertising.ads.AdvertisingAdMob_Factory;
import com.fensavik.advertising.ads.AdvertisingIronSource;
import com.fensavik.advertising.ads.AdvertisingIronSource_Factory;
import com.fensavik.advertising.di.module.AdvertisingModule;
import com.fensavik.advertising.di.module.AdvertisingModule_GetActivityFactory;
import com.fensavik.advertising.di.module.AdvertisingModule_GetAdvertisingListenerFactory;
import com.fensavik.advertising.di.module.AdvertisingModule_GetConfigManagerFactory;
import com.fensavik.advertising.di.module.AdvertisingModule_GetContextFactory;
import com.fensavik.advertising.di.module.AdvertisingModule_GetStorageFactory;
import com.fensavik.advertising.di.module.AdvertisingModule_GetUtilsManagerFactory;
import com.fensavik.advertising.interfaces.AdvertisingComponent;
import com.fensavik.advertising.interfaces.AdvertisingListener;
import com.fensavik.base.Storage;
import com.fensavik.base.config.ConfigManager;
import com.fensavik.utils.UtilsManager;

import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class DaggerAdvertisingComponents {
  private DaggerAdvertisingComponents() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AdvertisingModule advertisingModule;

    private Builder() {
    }

    public Builder advertisingModule(AdvertisingModule advertisingModule) {
      // Rejects null at once, so a missing module surfaces at this call rather than later at
      // build().
      this.advertisingModule = Preconditions.checkNotNull(advertisingModule);
      return this;
    }

    public AdvertisingComponents build() {
      // Throws IllegalStateException if advertisingModule() was never called, since every
      // module-backed provider below needs the module.
      Preconditions.checkBuilderRequirement(advertisingModule, AdvertisingModule.class);
      return new AdvertisingComponentsImpl(advertisingModule);
    }
  }

  private static final class AdvertisingComponentsImpl implements AdvertisingComponents {
    private final AdvertisingComponentsImpl advertisingComponentsImpl = this;

    private Provider<Activity> getActivityProvider;

    private Provider<AdvertisingConfig> advertisingConfigProvider;

    private Provider<ConfigManager> getConfigManagerProvider;

    private Provider<UtilsManager> getUtilsManagerProvider;

    private Provider<AdvertisingUtils> advertisingUtilsProvider;

    private Provider<Context> getContextProvider;

    private Provider<AdvertisingListener> getAdvertisingListenerProvider;

    private Provider<AdvertisingAdMob> advertisingAdMobProvider;

    private Provider<Storage> getStorageProvider;

    private Provider<AdvertisingIronSource> advertisingIronSourceProvider;

    private AdvertisingComponentsImpl(AdvertisingModule advertisingModuleParam) {

      initialize(advertisingModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final AdvertisingModule advertisingModuleParam) {
      // Assignment order matters. Each create call receives provider fields set on earlier lines,
      // so moving a line below a line that uses it would pass null into the dependent factory.
      this.getActivityProvider = AdvertisingModule_GetActivityFactory.create(advertisingModuleParam);
      this.getConfigManagerProvider = AdvertisingModule_GetConfigManagerFactory.create(advertisingModuleParam);
      this.advertisingConfigProvider = AdvertisingConfig_Factory.create(getConfigManagerProvider);
      this.getUtilsManagerProvider = AdvertisingModule_GetUtilsManagerFactory.create(advertisingModuleParam);
      // DoubleCheck makes AdvertisingUtils one instance per component. The first get() builds it,
      // and later calls, including those from the AdMob and IronSource factories, return the same
      // object.
      this.advertisingUtilsProvider = DoubleCheck.provider(AdvertisingUtils_Factory.create(getActivityProvider, advertisingConfigProvider, getUtilsManagerProvider));
      this.getContextProvider = AdvertisingModule_GetContextFactory.create(advertisingModuleParam);
      this.getAdvertisingListenerProvider = AdvertisingModule_GetAdvertisingListenerFactory.create(advertisingModuleParam);
      // Cached like AdvertisingUtils, so repeated getAdvertisingManager calls reuse one
      // AdvertisingAdMob.
      this.advertisingAdMobProvider = DoubleCheck.provider(AdvertisingAdMob_Factory.create(getContextProvider, advertisingConfigProvider, getUtilsManagerProvider, advertisingUtilsProvider, getAdvertisingListenerProvider));
      this.getStorageProvider = AdvertisingModule_GetStorageFactory.create(advertisingModuleParam);
      // Also cached. It shares the cached AdvertisingUtils with AdMob but receives its own
      // uncached AdvertisingConfig.
      this.advertisingIronSourceProvider = DoubleCheck.provider(AdvertisingIronSource_Factory.create(getContextProvider, advertisingUtilsProvider, advertisingConfigProvider, getStorageProvider, getAdvertisingListenerProvider));
    }

    @Override
    public AdvertisingManager getAdvertisingManager() {
      // A new AdvertisingManager is created on every call, without going through
      // AdvertisingManager_Factory. Its dependencies come from cached providers, so two managers
      // share the same utils and network objects.
      return new AdvertisingManager(advertisingUtilsProvider.get(), mapOfStringAndAdvertisingComponent());
    }

    private Map<String, AdvertisingComponent> mapOfStringAndAdvertisingComponent() {
      // The map holds exactly two entries, keyed "AdMob" and "IronSource". Building it resolves
      // both cached providers, so the first call constructs both network objects.
      return MapBuilder.<String, AdvertisingComponent>newMapBuilder(2).put("AdMob", advertisingAdMobProvider.get()).put("IronSource", advertisingIronSourceProvider.get()).build();
    }
  }
}
