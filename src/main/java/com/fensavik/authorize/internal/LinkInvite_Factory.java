/*
 * Builds LinkInvite objects for Dagger dependency injection from four providers: a
 * FirebaseDynamicLinksComponent, an InternalConfig, an Android Context and a Storage. Callers
 * first obtain the factory through create. They then call get whenever a LinkInvite is needed, and
 * get reads each provider at that moment and hands the values to newInstance, which calls the
 * constructor.
 */
package com.fensavik.authorize.internal;

import android.content.Context;

import com.fensavik.authorize.firebase.dynamiclinks.FirebaseDynamicLinksComponent;
import com.fensavik.base.Storage;
import com.fensavik.base.internal.InternalConfig;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LinkInvite_Factory implements Factory<LinkInvite> {
  private final Provider<FirebaseDynamicLinksComponent> dynamicLinksProvider;

  private final Provider<InternalConfig> internalConfigProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Storage> storageProvider;

  /**
   * Private, so create is the only way to build the factory; the providers are stored here but not
   * read until get runs.
   */
  private LinkInvite_Factory(Provider<FirebaseDynamicLinksComponent> dynamicLinksProvider,
      Provider<InternalConfig> internalConfigProvider, Provider<Context> contextProvider,
      Provider<Storage> storageProvider) {
    this.dynamicLinksProvider = dynamicLinksProvider;
    this.internalConfigProvider = internalConfigProvider;
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public LinkInvite get() {
    // Each call resolves all four providers again and constructs a new LinkInvite, so the factory
    // caches nothing itself.
    return newInstance(dynamicLinksProvider.get(), internalConfigProvider.get(), contextProvider.get(), storageProvider.get());
  }

  public static LinkInvite_Factory create(Provider<FirebaseDynamicLinksComponent> dynamicLinksProvider,
      Provider<InternalConfig> internalConfigProvider, Provider<Context> contextProvider,
      Provider<Storage> storageProvider) {
    return new LinkInvite_Factory(dynamicLinksProvider, internalConfigProvider, contextProvider, storageProvider);
  }

  public static LinkInvite newInstance(FirebaseDynamicLinksComponent dynamicLinks,
      InternalConfig internalConfig, Context context, Storage storage) {
    return new LinkInvite(dynamicLinks, internalConfig, context, storage);
  }
}
