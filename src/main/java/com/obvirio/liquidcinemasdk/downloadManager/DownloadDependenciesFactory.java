/*
 * Builds a DownloadDependencies object from six providers, following Dagger's Factory pattern.
 * create stores the providers through the private constructor. Each get call then asks every
 * provider for a value and passes the six values to a new DownloadDependencies. Whether the pieces
 * are shared across calls therefore depends only on how each provider scopes its own values.
 */
package com.obvirio.liquidcinemasdk.downloadManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.obvirio.liquidcinemasdk.branding.data.BrandingRepository;
import com.obvirio.liquidcinemasdk.branding.data.BrandingStorage;
import com.obvirio.liquidcinemasdk.jsonDownload.ContextHelper;
import com.obvirio.liquidcinemasdk.jsonDownload.data.CachingLcProjectDataSource;
import com.obvirio.liquidcinemasdk.jsonDownload.data.loader.RemoteProjectDataSource;
import com.obvirio.liquidcinemasdk.sixdigittoken.data.UserProfileRepository;

/**
 * Holds providers rather than instances, so nothing is resolved until get is called.
 */
public final class DownloadDependenciesFactory implements Factory<JsonDownloadViewModel> {
  private final Provider<CachingLcProjectDataSource> cachingLcProjectDataSourceProvider;

  private final Provider<UserProfileRepository> userProfileRepositoryProvider;

  private final Provider<BrandingRepository> brandingRepositoryProvider;

  private final Provider<BrandingStorage> brandingStorageProvider;

  private final Provider<ContextHelper> contextHelperProvider;

  private final Provider<RemoteProjectDataSource> remoteProjectDataSourceProvider;

  /**
   * Private, so instances come only through create; it only stores the providers and does no null
   * checks.
   */
  private DownloadDependenciesFactory(Provider<CachingLcProjectDataSource> cachingLcProjectDataSourceProvider,
      Provider<UserProfileRepository> userProfileRepositoryProvider,
      Provider<BrandingRepository> brandingRepositoryProvider,
      Provider<BrandingStorage> brandingStorageProvider,
      Provider<ContextHelper> contextHelperProvider,
      Provider<RemoteProjectDataSource> remoteProjectDataSourceProvider) {
    this.cachingLcProjectDataSourceProvider = cachingLcProjectDataSourceProvider;
    this.userProfileRepositoryProvider = userProfileRepositoryProvider;
    this.brandingRepositoryProvider = brandingRepositoryProvider;
    this.brandingStorageProvider = brandingStorageProvider;
    this.contextHelperProvider = contextHelperProvider;
    this.remoteProjectDataSourceProvider = remoteProjectDataSourceProvider;
  }

  /**
   * Values are passed by position, so this order must match the DownloadDependencies constructor
   * parameters.
   */
  @Override
  public DownloadDependencies get() {
    // Each call queries all six providers in parameter order and builds a new DownloadDependencies
    // every time.
    return new DownloadDependencies(cachingLcProjectDataSourceProvider.get(), userProfileRepositoryProvider.get(), brandingRepositoryProvider.get(), brandingStorageProvider.get(), contextHelperProvider.get(), remoteProjectDataSourceProvider.get());
  }

  /**
   * Static entry point used in place of the private constructor; it takes the providers in the
   * same order and passes them straight through.
   */
  public static DownloadDependenciesFactory create(
      Provider<CachingLcProjectDataSource> cachingLcProjectDataSourceProvider,
      Provider<UserProfileRepository> userProfileRepositoryProvider,
      Provider<BrandingRepository> brandingRepositoryProvider,
      Provider<BrandingStorage> brandingStorageProvider,
      Provider<ContextHelper> contextHelperProvider,
      Provider<RemoteProjectDataSource> remoteProjectDataSourceProvider) {
    return new DownloadDependenciesFactory(cachingLcProjectDataSourceProvider, userProfileRepositoryProvider, brandingRepositoryProvider, brandingStorageProvider, contextHelperProvider, remoteProjectDataSourceProvider);
  }
}
