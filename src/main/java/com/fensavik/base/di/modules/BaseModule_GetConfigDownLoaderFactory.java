/*
 * Provides the ConfigDownloader created by BaseModule.getConfigDownLoader. The static helper lets
 * callers resolve the downloader from a module without a factory instance, and get uses that same
 * helper.
 */
package com.fensavik.base.di.modules;

import com.fensavik.base.config.network.ConfigDownloader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_GetConfigDownLoaderFactory implements Factory<ConfigDownloader> {
  private final BaseModule module;

  private BaseModule_GetConfigDownLoaderFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public ConfigDownloader get() {
    return getConfigDownLoader(module);
  }

  public static BaseModule_GetConfigDownLoaderFactory create(BaseModule module) {
    return new BaseModule_GetConfigDownLoaderFactory(module);
  }

  public static ConfigDownloader getConfigDownLoader(BaseModule module) {
    // A NullPointerException stops a null downloader at this point, so consumers can assume the
    // value is present.
    return Preconditions.checkNotNullFromProvides(module.getConfigDownLoader());
  }
}
