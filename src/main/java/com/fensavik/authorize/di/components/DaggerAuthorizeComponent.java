/*
 * Wires the whole authorization object graph from one AuthorizeModule and exposes it as an
 * AuthorizeComponent whose one entry point is getAuthorizeManager(). Builder.build() requires a
 * module and then creates AuthorizeComponentImpl, whose constructor fills every provider field
 * through initialize() and then initialize2(). Module-backed providers read values from the
 * module, and class factories are chained on top of them. Providers wrapped in DoubleCheck hand
 * out one shared instance per component. The support and social-network managers are rebuilt on
 * each entry-point call from maps of those shared instances.
 */
package com.fensavik.authorize.di.components;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.common.collect.ImmutableMap;
import com.fensavik.api.ApiManager;
import com.fensavik.authorize.AuthorizeListener;
import com.fensavik.authorize.AuthorizeManager;
import com.fensavik.authorize.account.AccountManager;
import com.fensavik.authorize.account.AccountManager_Factory;
import com.fensavik.authorize.di.module.AuthorizeModule;
import com.fensavik.authorize.di.module.AuthorizeModule_GetAllDialogFragmentsFactory;
import com.fensavik.authorize.di.module.AuthorizeModule_GetApiManagerFactory;
import com.fensavik.authorize.di.module.AuthorizeModule_GetAppCompatActivityFactory;
import com.fensavik.authorize.di.module.AuthorizeModule_GetAuthorizeListenerFactory;
import com.fensavik.authorize.di.module.AuthorizeModule_GetBaseConfigFactory;
import com.fensavik.authorize.di.module.AuthorizeModule_GetBaseManagerFactory;
import com.fensavik.authorize.di.module.AuthorizeModule_GetClientIdFactory;
import com.fensavik.authorize.di.module.AuthorizeModule_GetConfigManagerFactory;
import com.fensavik.authorize.di.module.AuthorizeModule_GetContextFactory;
import com.fensavik.authorize.di.module.AuthorizeModule_GetDeviceIdFactory;
import com.fensavik.authorize.di.module.AuthorizeModule_GetFirebaseCallbackListenersFactory;
import com.fensavik.authorize.di.module.AuthorizeModule_GetInitDatabaseResultListenerFactory;
import com.fensavik.authorize.di.module.AuthorizeModule_GetInternalConfigFactory;
import com.fensavik.authorize.di.module.AuthorizeModule_GetSocialNetworkConfigFactory;
import com.fensavik.authorize.di.module.AuthorizeModule_GetStorageFactory;
import com.fensavik.authorize.di.module.AuthorizeModule_GetStoreTypeFactory;
import com.fensavik.authorize.di.module.AuthorizeModule_GetUtilsManagerFactory;
import com.fensavik.authorize.dialogs.DialogsManager;
import com.fensavik.authorize.dialogs.DialogsManager_Factory;
import com.fensavik.authorize.dialogs.DialogsUtils;
import com.fensavik.authorize.dialogs.DialogsUtils_Factory;
import com.fensavik.authorize.firebase.FirebaseCallbackListeners;
import com.fensavik.authorize.firebase.database.FirebaseDatabaseComponent;
import com.fensavik.authorize.firebase.database.FirebaseDatabaseComponent_Factory;
import com.fensavik.authorize.firebase.database.FirebaseDatabaseManager;
import com.fensavik.authorize.firebase.database.FirebaseDatabaseManager_Factory;
import com.fensavik.authorize.firebase.database.listeners.InitDatabaseResultListener;
import com.fensavik.authorize.firebase.database.tables.TableUserReward;
import com.fensavik.authorize.firebase.database.tables.TableUserReward_Factory;
import com.fensavik.authorize.firebase.database.tables.TableUserTokenData;
import com.fensavik.authorize.firebase.database.tables.TableUserTokenData_Factory;
import com.fensavik.authorize.firebase.dynamiclinks.FirebaseDynamicLinksComponent;
import com.fensavik.authorize.firebase.dynamiclinks.FirebaseDynamicLinksComponent_Factory;
import com.fensavik.authorize.firebase.dynamiclinks.FirebaseDynamicLinksManager;
import com.fensavik.authorize.firebase.dynamiclinks.FirebaseDynamicLinksManager_Factory;
import com.fensavik.authorize.firebase.dynamiclinks.LinkAuthorize;
import com.fensavik.authorize.firebase.dynamiclinks.LinkAuthorize_Factory;
import com.fensavik.authorize.internal.LinkInvite;
import com.fensavik.authorize.internal.LinkInvite_Factory;
import com.fensavik.authorize.social_networks.SocialNetworkConfig;
import com.fensavik.authorize.social_networks.SocialNetworkManager;
import com.fensavik.authorize.social_networks.components.SocialNetworkAmazon;
import com.fensavik.authorize.social_networks.components.SocialNetworkAmazon_Factory;
import com.fensavik.authorize.social_networks.components.SocialNetworkFacebook;
import com.fensavik.authorize.social_networks.components.SocialNetworkFacebook_Factory;
import com.fensavik.authorize.social_networks.components.SocialNetworkGoogle;
import com.fensavik.authorize.social_networks.components.SocialNetworkGoogle_Factory;
import com.fensavik.authorize.social_networks.components.SocialNetworkHuawei;
import com.fensavik.authorize.social_networks.components.SocialNetworkHuawei_Factory;
import com.fensavik.authorize.social_networks.components.SocialNetworkOK;
import com.fensavik.authorize.social_networks.components.SocialNetworkOK_Factory;
import com.fensavik.authorize.social_networks.components.SocialNetworkPortal;
import com.fensavik.authorize.social_networks.components.SocialNetworkPortal_Factory;
import com.fensavik.authorize.social_networks.components.SocialNetworkSamsung;
import com.fensavik.authorize.social_networks.components.SocialNetworkSamsung_Factory;
import com.fensavik.authorize.social_networks.components.SocialNetworkVK;
import com.fensavik.authorize.social_networks.components.SocialNetworkVK_Factory;
import com.fensavik.authorize.social_networks.components.SocialNetworkYandex;
import com.fensavik.authorize.social_networks.components.SocialNetworkYandex_Factory;
import com.fensavik.authorize.social_networks.interfaces.SocialFriendsFunction;
import com.fensavik.authorize.social_networks.interfaces.SocialFunction;
import com.fensavik.authorize.social_networks.interfaces.SocialNetwork;
import com.fensavik.authorize.support.SupportConfig;
import com.fensavik.authorize.support.SupportConfig_Factory;
import com.fensavik.authorize.support.SupportFunction;
import com.fensavik.authorize.support.SupportManager;
import com.fensavik.authorize.support.component.HelpdeskComponent;
import com.fensavik.authorize.support.component.HelpdeskComponent_Factory;
import com.fensavik.authorize.token.TokenManager;
import com.fensavik.authorize.token.TokenManager_Factory;
import com.fensavik.base.BaseManager;
import com.fensavik.base.Storage;
import com.fensavik.base.analytics.AnalyticsConfig;
import com.fensavik.base.analytics.AnalyticsConfig_Factory;
import com.fensavik.base.config.ConfigManager;
import com.fensavik.base.internal.InternalConfig;
import com.fensavik.base.internal.StoreType;
import com.fensavik.utils.UtilsManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;

/**
 * Cannot be instantiated; builder() is the only way to obtain a component.
 */
public final class DaggerAuthorizeComponent {
  private DaggerAuthorizeComponent() {
  }

  /**
   * Each call returns a new Builder with no module set, so build() fails until
   * authorizeModule(...) has been called.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds one provider per dependency, all created from the single module passed to the
   * constructor. Each DoubleCheck-wrapped provider creates its object on the first get() and
   * returns that same object on later calls. Those objects are therefore shared by every consumer
   * within this component instance.
   */
  private static final class AuthorizeComponentImpl implements AuthorizeComponent {
    private final AuthorizeComponentImpl authorizeComponentImpl = this;

    /**
     * Plain module-backed providers like this one are not memoized, so every get() goes back to
     * the AuthorizeModule method; whether that returns the same object is up to the module.
     */
    Provider<Storage> getStorageProvider;

    Provider<ConfigManager> getConfigManagerProvider;

    Provider<ApiManager> getApiManagerProvider;

    Provider<BaseManager> getBaseManagerProvider;

    /**
     * Memoized, so the same TokenManager reaches the dialogs, helpdesk, Portal network, link
     * authorization and the AuthorizeManager itself.
     */
    Provider<TokenManager> tokenManagerProvider;

    Provider<DialogFragment[]> getAllDialogFragmentsProvider;

    Provider<Context> getContextProvider;

    Provider<AuthorizeListener> getAuthorizeListenerProvider;

    Provider<AccountManager> accountManagerProvider;

    Provider<StoreType> getStoreTypeProvider;

    Provider<AppCompatActivity> getAppCompatActivityProvider;

    /**
     * Not memoized, so DialogsManager's factory receives a provider that can yield a new
     * DialogsUtils on each get().
     */
    Provider<DialogsUtils> dialogsUtilsProvider;

    Provider<DialogsManager> dialogsManagerProvider;

    Provider<AnalyticsConfig> analyticsConfigProvider;

    Provider<SupportConfig> supportConfigProvider;

    Provider<String> getClientIdProvider;

    Provider<UtilsManager> getUtilsManagerProvider;

    Provider<HelpdeskComponent> helpdeskComponentProvider;

    Provider<SocialNetworkConfig> getSocialNetworkConfigProvider;

    Provider<SocialNetworkFacebook> socialNetworkFacebookProvider;

    Provider<SocialNetworkGoogle> socialNetworkGoogleProvider;

    Provider<SocialNetworkYandex> socialNetworkYandexProvider;

    Provider<SocialNetworkOK> socialNetworkOKProvider;

    Provider<SocialNetworkPortal> socialNetworkPortalProvider;

    Provider<SocialNetworkVK> socialNetworkVKProvider;

    Provider<SocialNetworkHuawei> socialNetworkHuaweiProvider;

    Provider<SocialNetworkSamsung> socialNetworkSamsungProvider;

    Provider<SocialNetworkAmazon> socialNetworkAmazonProvider;

    Provider<InitDatabaseResultListener> getInitDatabaseResultListenerProvider;

    Provider<FirebaseDatabaseComponent> firebaseDatabaseComponentProvider;

    Provider<FirebaseCallbackListeners> getFirebaseCallbackListenersProvider;

    Provider<TableUserReward> tableUserRewardProvider;

    Provider<TableUserTokenData> tableUserTokenDataProvider;

    Provider<String> getDeviceIdProvider;

    Provider<FirebaseDatabaseManager> firebaseDatabaseManagerProvider;

    Provider<FirebaseDynamicLinksComponent> firebaseDynamicLinksComponentProvider;

    Provider<InternalConfig> getInternalConfigProvider;

    Provider<LinkInvite> linkInviteProvider;

    Provider<LinkAuthorize> linkAuthorizeProvider;

    Provider<FirebaseDynamicLinksManager> firebaseDynamicLinksManagerProvider;

    /**
     * Kept so that socialNetworkManager() and getAuthorizeManager() can read module values
     * directly rather than through the provider fields.
     */
    private final AuthorizeModule authorizeModule;

    /**
     * initialize() must run before initialize2(), because the second reads provider fields set by
     * the first; the module is stored first so the map and manager methods can use it.
     */
    AuthorizeComponentImpl(AuthorizeModule authorizeModuleParam) {
      this.authorizeModule = authorizeModuleParam;
      initialize(authorizeModuleParam);
      initialize2(authorizeModuleParam);

    }

    /**
     * Maps the key "helpdesk" to the memoized HelpdeskComponent; it is the only entry, so
     * SupportManager sees exactly one support function.
     */
    Map<String, SupportFunction> mapOfStringAndSupportFunction() {
      return ImmutableMap.<String, SupportFunction>of("helpdesk", helpdeskComponentProvider.get());
    }

    /**
     * A new SupportManager is built on every call, but its map always holds the same helpdesk
     * instance.
     */
    SupportManager supportManager() {
      return new SupportManager(mapOfStringAndSupportFunction());
    }

    /**
     * Collects nine networks under fixed string keys into an immutable map that keeps insertion
     * order. A repeated key would make build() throw IllegalArgumentException. The raw
     * ImmutableMap return type is narrowed to Map<String, SocialNetwork> by the caller.
     */
    ImmutableMap mapOfStringAndSocialNetworkBuilder(
        ) {
      // The size hint of 9 matches the nine put calls below, so the builder does not need to grow.
      ImmutableMap.Builder<String, SocialNetwork> builder = ImmutableMap.builderWithExpectedSize(9);
      builder.put("facebook", socialNetworkFacebookProvider.get());
      builder.put("google", socialNetworkGoogleProvider.get());
      builder.put("yandex", socialNetworkYandexProvider.get());
      builder.put("odnoklassniki", socialNetworkOKProvider.get());
      builder.put("portal101xp", socialNetworkPortalProvider.get());
      builder.put("vkontakte", socialNetworkVKProvider.get());
      builder.put("huawei", socialNetworkHuaweiProvider.get());
      builder.put("samsung", socialNetworkSamsungProvider.get());
      builder.put("amazon", socialNetworkAmazonProvider.get());
      return builder.build();
    }

    /**
     * Returns the raw map from the builder method under its typed Map interface.
     */
    Map<String, SocialNetwork> mapOfStringAndSocialNetwork() {
      return mapOfStringAndSocialNetworkBuilder();
    }

    /**
     * Lists only the Facebook, OK and VK networks as SocialFunction. Because their providers are
     * memoized, these are the same objects that appear in the full network map.
     */
    Map<String, SocialFunction> mapOfStringAndSocialFunction(
        ) {
      return ImmutableMap.<String, SocialFunction>of("facebook", socialNetworkFacebookProvider.get(), "odnoklassniki", socialNetworkOKProvider.get(), "vkontakte", socialNetworkVKProvider.get());
    }

    /**
     * Facebook is the only network registered for friends functions, and it is the same instance
     * used in the other two maps.
     */
    Map<String, SocialFriendsFunction> mapOfStringAndSocialFriendsFunction(
        ) {
      return ImmutableMap.<String, SocialFriendsFunction>of("facebook", socialNetworkFacebookProvider.get());
    }

    /**
     * Reads the base manager and client id straight from the module and passes in all three
     * network maps. A new manager is built on each call, while the network objects inside it stay
     * shared.
     */
    SocialNetworkManager socialNetworkManager() {
      return new SocialNetworkManager(authorizeModule.getBaseManager(), AuthorizeModule_GetClientIdFactory.getClientId(authorizeModule), mapOfStringAndSocialNetwork(), mapOfStringAndSocialFunction(), mapOfStringAndSocialFriendsFunction());
    }

    /**
     * Each create() call captures the current value of the fields passed to it, so a provider must
     * be assigned before any later line that passes it on; reordering these lines could hand a
     * factory a null provider.
     */
    private void initialize(final AuthorizeModule authorizeModuleParam) {
      this.getStorageProvider = AuthorizeModule_GetStorageFactory.create(authorizeModuleParam);
      this.getConfigManagerProvider = AuthorizeModule_GetConfigManagerFactory.create(authorizeModuleParam);
      this.getApiManagerProvider = AuthorizeModule_GetApiManagerFactory.create(authorizeModuleParam);
      this.getBaseManagerProvider = AuthorizeModule_GetBaseManagerFactory.create(authorizeModuleParam);
      // TokenManager depends on storage, config, API and base managers, all assigned on the lines
      // just above.
      this.tokenManagerProvider = DoubleCheck.provider(TokenManager_Factory.create(getStorageProvider, getConfigManagerProvider, getApiManagerProvider, getBaseManagerProvider));
      this.getAllDialogFragmentsProvider = AuthorizeModule_GetAllDialogFragmentsFactory.create(authorizeModuleParam);
      this.getContextProvider = AuthorizeModule_GetContextFactory.create(authorizeModuleParam);
      this.getAuthorizeListenerProvider = AuthorizeModule_GetAuthorizeListenerFactory.create(authorizeModuleParam);
      // Here the AccountManager factory is memoized, so the dialogs manager and the
      // AuthorizeManager receive the same AccountManager.
      this.accountManagerProvider = DoubleCheck.provider(AccountManager_Factory.create(getApiManagerProvider, getStorageProvider, getContextProvider, getAuthorizeListenerProvider));
      this.getStoreTypeProvider = AuthorizeModule_GetStoreTypeFactory.create(authorizeModuleParam);
      this.getAppCompatActivityProvider = AuthorizeModule_GetAppCompatActivityFactory.create(authorizeModuleParam);
      this.dialogsUtilsProvider = DialogsUtils_Factory.create(getAllDialogFragmentsProvider);
      // Needs the memoized token and account providers from above, so it must follow them; it in
      // turn must precede every social network that takes dialogsManagerProvider.
      this.dialogsManagerProvider = DoubleCheck.provider(DialogsManager_Factory.create(getAllDialogFragmentsProvider, getBaseManagerProvider, getStorageProvider, tokenManagerProvider, accountManagerProvider, getAuthorizeListenerProvider, getStoreTypeProvider, getAppCompatActivityProvider, dialogsUtilsProvider));
      // Both configs are built from the config manager on each get(), since neither provider is
      // memoized.
      this.analyticsConfigProvider = AnalyticsConfig_Factory.create(getConfigManagerProvider);
      this.supportConfigProvider = SupportConfig_Factory.create(getConfigManagerProvider);
      this.getClientIdProvider = AuthorizeModule_GetClientIdFactory.create(authorizeModuleParam);
      this.getUtilsManagerProvider = AuthorizeModule_GetUtilsManagerFactory.create(authorizeModuleParam);
      // Combines context, both configs, token, API, client id and utils; memoized so that
      // mapOfStringAndSupportFunction() always returns the same component.
      this.helpdeskComponentProvider = DoubleCheck.provider(HelpdeskComponent_Factory.create(getContextProvider, analyticsConfigProvider, supportConfigProvider, tokenManagerProvider, getApiManagerProvider, getClientIdProvider, getUtilsManagerProvider));
      this.getSocialNetworkConfigProvider = AuthorizeModule_GetSocialNetworkConfigFactory.create(authorizeModuleParam);
      // Each network from here on shares the single DialogsManager, and most also take the shared
      // base manager and network config.
      this.socialNetworkFacebookProvider = DoubleCheck.provider(SocialNetworkFacebook_Factory.create(getContextProvider, getSocialNetworkConfigProvider, dialogsManagerProvider, getBaseManagerProvider));
      this.socialNetworkGoogleProvider = DoubleCheck.provider(SocialNetworkGoogle_Factory.create(getContextProvider, getSocialNetworkConfigProvider, dialogsManagerProvider, getBaseManagerProvider, getAuthorizeListenerProvider));
      this.socialNetworkYandexProvider = DoubleCheck.provider(SocialNetworkYandex_Factory.create(getContextProvider, getSocialNetworkConfigProvider, dialogsManagerProvider, getBaseManagerProvider, getAuthorizeListenerProvider));
      this.socialNetworkOKProvider = DoubleCheck.provider(SocialNetworkOK_Factory.create(getContextProvider, getSocialNetworkConfigProvider, getBaseManagerProvider, dialogsManagerProvider));
      // Portal differs from the other networks: it takes client id, utils, storage and token
      // manager, and no network config.
      this.socialNetworkPortalProvider = DoubleCheck.provider(SocialNetworkPortal_Factory.create(getClientIdProvider, getUtilsManagerProvider, getStorageProvider, getContextProvider, dialogsManagerProvider, tokenManagerProvider));
      this.socialNetworkVKProvider = DoubleCheck.provider(SocialNetworkVK_Factory.create(getContextProvider, getSocialNetworkConfigProvider, dialogsManagerProvider, getUtilsManagerProvider));
    }

    /**
     * Continues the wiring and relies on context, config, dialogs, storage, store type and
     * base-manager providers set in initialize().
     */
    private void initialize2(final AuthorizeModule authorizeModuleParam) {
      this.socialNetworkHuaweiProvider = DoubleCheck.provider(SocialNetworkHuawei_Factory.create(getContextProvider, getSocialNetworkConfigProvider, dialogsManagerProvider, getBaseManagerProvider, getAuthorizeListenerProvider, getStorageProvider, getStoreTypeProvider));
      // Samsung is the only network here built without a Context provider.
      this.socialNetworkSamsungProvider = DoubleCheck.provider(SocialNetworkSamsung_Factory.create(getSocialNetworkConfigProvider, dialogsManagerProvider, getBaseManagerProvider, getAuthorizeListenerProvider, getStorageProvider, getStoreTypeProvider));
      this.socialNetworkAmazonProvider = DoubleCheck.provider(SocialNetworkAmazon_Factory.create(getContextProvider, getSocialNetworkConfigProvider, dialogsManagerProvider, getBaseManagerProvider, getAuthorizeListenerProvider, getStorageProvider, getStoreTypeProvider, getUtilsManagerProvider));
      this.getInitDatabaseResultListenerProvider = AuthorizeModule_GetInitDatabaseResultListenerFactory.create(authorizeModuleParam);
      // Not memoized, so the reward table, the token-data table and the database manager each get
      // their component through this factory rather than from a shared cached object.
      this.firebaseDatabaseComponentProvider = FirebaseDatabaseComponent_Factory.create(getAppCompatActivityProvider, getInitDatabaseResultListenerProvider);
      this.getFirebaseCallbackListenersProvider = AuthorizeModule_GetFirebaseCallbackListenersFactory.create(authorizeModuleParam);
      this.tableUserRewardProvider = TableUserReward_Factory.create(firebaseDatabaseComponentProvider, getFirebaseCallbackListenersProvider);
      // Unlike the reward table, it takes only the database component and no callback listeners.
      this.tableUserTokenDataProvider = TableUserTokenData_Factory.create(firebaseDatabaseComponentProvider);
      this.getDeviceIdProvider = AuthorizeModule_GetDeviceIdFactory.create(authorizeModuleParam);
      // Must follow both table providers and the device-id provider, because it captures all of
      // them.
      this.firebaseDatabaseManagerProvider = DoubleCheck.provider(FirebaseDatabaseManager_Factory.create(firebaseDatabaseComponentProvider, tableUserRewardProvider, tableUserTokenDataProvider, getDeviceIdProvider));
      this.firebaseDynamicLinksComponentProvider = FirebaseDynamicLinksComponent_Factory.create(getAppCompatActivityProvider, getBaseManagerProvider);
      this.getInternalConfigProvider = AuthorizeModule_GetInternalConfigFactory.create(authorizeModuleParam);
      // Invite links need the dynamic-links component, internal config, context and storage, while
      // authorize links below need token, client id, device id, base and API managers.
      this.linkInviteProvider = LinkInvite_Factory.create(firebaseDynamicLinksComponentProvider, getInternalConfigProvider, getContextProvider, getStorageProvider);
      this.linkAuthorizeProvider = LinkAuthorize_Factory.create(tokenManagerProvider, getClientIdProvider, getDeviceIdProvider, getBaseManagerProvider, getApiManagerProvider);
      // Memoized, so each getAuthorizeManager() call receives the same dynamic-links manager.
      this.firebaseDynamicLinksManagerProvider = DoubleCheck.provider(FirebaseDynamicLinksManager_Factory.create(firebaseDynamicLinksComponentProvider, linkInviteProvider, linkAuthorizeProvider, getBaseManagerProvider));
    }

    /**
     * Each call builds a new AuthorizeManager. Token, dialogs, database, dynamic-links and account
     * managers come from memoized providers and are shared across calls. Support and
     * social-network managers are rebuilt, and the remaining values are read straight from the
     * module.
     */
    @Override
    public AuthorizeManager getAuthorizeManager() {
      return new AuthorizeManager(tokenManagerProvider.get(), dialogsManagerProvider.get(), supportManager(), socialNetworkManager(), firebaseDatabaseManagerProvider.get(), firebaseDynamicLinksManagerProvider.get(), authorizeModule.getApiManager(), authorizeModule.getBaseManager(), AuthorizeModule_GetUtilsManagerFactory.getUtilsManager(authorizeModule), AuthorizeModule_GetStorageFactory.getStorage(authorizeModule), AuthorizeModule_GetContextFactory.getContext(authorizeModule), AuthorizeModule_GetBaseConfigFactory.getBaseConfig(authorizeModule), accountManagerProvider.get(), authorizeModule.getAuthorizeListener());
    }
  }

  public static final class Builder {
    private AuthorizeModule authorizeModule;

    private Builder() {
    }

    /**
     * Rejects null right away with NullPointerException; calling it again replaces the stored
     * module.
     */
    public Builder authorizeModule(AuthorizeModule authorizeModule) {
      this.authorizeModule = Preconditions.checkNotNull(authorizeModule);
      return this;
    }

    /**
     * Throws IllegalStateException if no module was set; each call builds a separate component
     * with its own memoized instances.
     */
    public AuthorizeComponent build() {
      Preconditions.checkBuilderRequirement(authorizeModule, AuthorizeModule.class);
      return new AuthorizeComponentImpl(authorizeModule);
    }
  }
}
