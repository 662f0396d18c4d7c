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
 * Dagger factory for DownloadDependencies. Each get() asks every provider again. Whether that
 * returns new or shared objects depends on the providers.
 */
public final class DownloadDependenciesFactory implements Factory<JsonDownloadViewModel> {
  private final Provider<CachingLcProjectDataSource> jsonDownloadDataProvider;

  private final Provider<UserProfileRepository> sixDigitTokenProvider;

  private final Provider<BrandingRepository> brandingLocalProvider;

  private final Provider<BrandingStorage> brandingDataProvider;

  private final Provider<ContextHelper> jsonDownloadRepositoryProvider;

  private final Provider<RemoteProjectDataSource> jsonDownloadNestedProvider;

  private DownloadDependenciesFactory(Provider<CachingLcProjectDataSource> jsonDownloadDataProvider,
      Provider<UserProfileRepository> sixDigitTokenProvider,
      Provider<BrandingRepository> brandingLocalProvider,
      Provider<BrandingStorage> brandingDataProvider,
      Provider<ContextHelper> jsonDownloadRepositoryProvider,
      Provider<RemoteProjectDataSource> jsonDownloadNestedProvider) {
    this.jsonDownloadDataProvider = jsonDownloadDataProvider;
    this.sixDigitTokenProvider = sixDigitTokenProvider;
    this.brandingLocalProvider = brandingLocalProvider;
    this.brandingDataProvider = brandingDataProvider;
    this.jsonDownloadRepositoryProvider = jsonDownloadRepositoryProvider;
    this.jsonDownloadNestedProvider = jsonDownloadNestedProvider;
  }

  /**
   * Values are passed by position, so this order must match the DownloadDependencies constructor
   * parameters. The field names do not follow their types; the order alone decides which value
   * goes where.
   */
  @Override
  public DownloadDependencies get() {
    return new DownloadDependencies(jsonDownloadDataProvider.get(), sixDigitTokenProvider.get(), brandingLocalProvider.get(), brandingDataProvider.get(), jsonDownloadRepositoryProvider.get(), jsonDownloadNestedProvider.get());
  }

  /**
   * Static entry point for generated components. It only stores the providers and resolves nothing
   * until get() is called.
   */
  public static DownloadDependenciesFactory create(
      Provider<CachingLcProjectDataSource> jsonDownloadDataProvider,
      Provider<UserProfileRepository> sixDigitTokenProvider,
      Provider<BrandingRepository> brandingLocalProvider,
      Provider<BrandingStorage> brandingDataProvider,
      Provider<ContextHelper> jsonDownloadRepositoryProvider,
      Provider<RemoteProjectDataSource> jsonDownloadNestedProvider) {
    return new DownloadDependenciesFactory(jsonDownloadDataProvider, sixDigitTokenProvider, brandingLocalProvider, brandingDataProvider, jsonDownloadRepositoryProvider, jsonDownloadNestedProvider);
  }
}
