/*
 * Dagger factory for FirebaseDynamicLinksManager: get collects the dynamic links component, a
 * LinkInvite, a LinkAuthorize and the BaseManager from four providers and builds a new manager
 * with them through newInstance. If the LinkAuthorize provider is a LinkAuthorize_Factory, a
 * single get here also builds a LinkAuthorize, pulling a token manager, an API manager and two id
 * strings from further down the graph.
 */
package com.fensavik.authorize.firebase.dynamiclinks;

import com.fensavik.authorize.internal.LinkInvite;
import com.fensavik.base.BaseManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FirebaseDynamicLinksManager_Factory implements Factory<FirebaseDynamicLinksManager> {
  private final Provider<FirebaseDynamicLinksComponent> dynamicLinksProvider;

  private final Provider<LinkInvite> linkInviteProvider;

  private final Provider<LinkAuthorize> linkAuthorizeProvider;

  private final Provider<BaseManager> baseManagerProvider;

  private FirebaseDynamicLinksManager_Factory(
      Provider<FirebaseDynamicLinksComponent> dynamicLinksProvider,
      Provider<LinkInvite> linkInviteProvider, Provider<LinkAuthorize> linkAuthorizeProvider,
      Provider<BaseManager> baseManagerProvider) {
    this.dynamicLinksProvider = dynamicLinksProvider;
    this.linkInviteProvider = linkInviteProvider;
    this.linkAuthorizeProvider = linkAuthorizeProvider;
    this.baseManagerProvider = baseManagerProvider;
  }

  @Override
  public FirebaseDynamicLinksManager get() {
    // Providers run in argument order, so a failure in the LinkAuthorize provider happens after
    // the component and the LinkInvite have already been obtained.
    return newInstance(dynamicLinksProvider.get(), linkInviteProvider.get(), linkAuthorizeProvider.get(), baseManagerProvider.get());
  }

  public static FirebaseDynamicLinksManager_Factory create(
      Provider<FirebaseDynamicLinksComponent> dynamicLinksProvider,
      Provider<LinkInvite> linkInviteProvider, Provider<LinkAuthorize> linkAuthorizeProvider,
      Provider<BaseManager> baseManagerProvider) {
    return new FirebaseDynamicLinksManager_Factory(dynamicLinksProvider, linkInviteProvider, linkAuthorizeProvider, baseManagerProvider);
  }

  public static FirebaseDynamicLinksManager newInstance(
      FirebaseDynamicLinksComponent dynamicLinks, LinkInvite linkInvite,
      LinkAuthorize linkAuthorize, BaseManager baseManager) {
    return new FirebaseDynamicLinksManager(dynamicLinks, linkInvite, linkAuthorize, baseManager);
  }
}
