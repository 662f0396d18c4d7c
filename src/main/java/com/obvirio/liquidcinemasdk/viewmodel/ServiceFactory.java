package com.obvirio.liquidcinemasdk.viewmodel;

import com.obvirio.liquidcinemasdk.branding.data.BrandingRepository;
import com.obvirio.liquidcinemasdk.branding.data.BrandingStorage;
import com.obvirio.liquidcinemasdk.jsonDownload.ContextHelper;
import com.obvirio.liquidcinemasdk.jsonDownload.data.CachingLcProjectDataSource;
import com.obvirio.liquidcinemasdk.sixdigittoken.data.UserProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new ProjectListViewModel on every get() call, using five injected
 * providers.
 */
public final class ServiceFactory implements Factory<ProjectListViewModel> {
  private final    Provider<CachingLcProjectDataSource> downloadRepositoryProvider;
  private final    Provider<UserProfileRepository> tokenRepositoryProvider;
  private final    Provider<BrandingRepository>            brandingRepositoryProvider;
  private final    Provider<BrandingStorage>               brandingConfigProvider;
  private final    Provider<ContextHelper>                 jsonDownloadProvider;

  private ServiceFactory(    Provider<CachingLcProjectDataSource> downloadRepositoryProvider,
      Provider<UserProfileRepository> tokenRepositoryProvider,
      Provider<BrandingRepository> brandingRepositoryProvider,
      Provider<BrandingStorage> brandingConfigProvider,Provider<ContextHelper> jsonDownloadProvider) {

    this.downloadRepositoryProvider = downloadRepositoryProvider;
    this.tokenRepositoryProvider    = tokenRepositoryProvider;
    this.brandingRepositoryProvider = brandingRepositoryProvider;
    this.brandingConfigProvider     = brandingConfigProvider;
    this.jsonDownloadProvider       = jsonDownloadProvider;
  }

  /**
   * This is the only way to obtain an instance, because the constructor is private.
   */
  public static ServiceFactory create(    Provider<CachingLcProjectDataSource> downloadRepositoryProvider,
      Provider<UserProfileRepository> tokenRepositoryProvider,
      Provider<BrandingRepository> brandingRepositoryProvider,
      Provider<BrandingStorage> brandingConfigProvider,Provider<ContextHelper> jsonDownloadProvider) {

    return new ServiceFactory(downloadRepositoryProvider, tokenRepositoryProvider, brandingRepositoryProvider , brandingConfigProvider, jsonDownloadProvider);
  }

  /**
   * Every call asks each provider again. Whether the dependencies are shared or new depends on how
   * those providers are bound.
   */
  @Override public ProjectListViewModel get() {
    Provider<CachingLcProjectDataSource> downloadRepositoryProvider = this.downloadRepositoryProvider;
    Provider<UserProfileRepository>      tokenRepositoryProvider    = this.tokenRepositoryProvider;
    Provider<BrandingRepository>         brandingRepositoryProvider = this.brandingRepositoryProvider;
    Provider<BrandingStorage>            brandingConfigProvider     = this.brandingConfigProvider;
    Provider<ContextHelper>              jsonDownloadProvider       = this.jsonDownloadProvider;

    // The argument order must match the ProjectListViewModel constructor: download source, user
    // profile repository, branding repository, branding storage, context helper.
    return new ProjectListViewModel(downloadRepositoryProvider.get(), tokenRepositoryProvider.get(), brandingRepositoryProvider.get(), brandingConfigProvider.get(), jsonDownloadProvider.get());
  }
}
