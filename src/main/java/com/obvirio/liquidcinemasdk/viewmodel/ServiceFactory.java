/*
 * Assembles a ProjectListViewModel from five providers: the caching project data source, the user
 * profile repository, the branding repository, the branding storage and the context helper.
 * create() only records the providers. Each get() resolves all five and passes them in that order
 * to the view model constructor, giving a new view model per call. Which dependencies are shared
 * between view models depends on the providers, not on this class.
 */
package com.obvirio.liquidcinemasdk.viewmodel;

import com.obvirio.liquidcinemasdk.branding.data.BrandingRepository;
import com.obvirio.liquidcinemasdk.branding.data.BrandingStorage;
import com.obvirio.liquidcinemasdk.jsonDownload.ContextHelper;
import com.obvirio.liquidcinemasdk.jsonDownload.data.CachingLcProjectDataSource;
import com.obvirio.liquidcinemasdk.sixdigittoken.data.UserProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceFactory implements Factory<ProjectListViewModel> {
  private final    Provider<CachingLcProjectDataSource> cachingLcProjectDataSourceProvider;
  private final    Provider<UserProfileRepository> userProfileRepositoryProvider;
  private final    Provider<BrandingRepository>            brandingRepositoryProvider;
  private final    Provider<BrandingStorage>               brandingStorageProvider;
  private final    Provider<ContextHelper>                 contextHelperProvider;

  /**
   * The private constructor means instances come only from create(), which forwards its arguments
   * unchanged.
   */
  private ServiceFactory(    Provider<CachingLcProjectDataSource> cachingLcProjectDataSourceProvider,
      Provider<UserProfileRepository> userProfileRepositoryProvider,
      Provider<BrandingRepository> brandingRepositoryProvider,
      Provider<BrandingStorage> brandingStorageProvider,Provider<ContextHelper> contextHelperProvider) {

    this.cachingLcProjectDataSourceProvider = cachingLcProjectDataSourceProvider;
    this.userProfileRepositoryProvider      = userProfileRepositoryProvider;
    this.brandingRepositoryProvider         = brandingRepositoryProvider;
    this.brandingStorageProvider            = brandingStorageProvider;
    this.contextHelperProvider              = contextHelperProvider;
  }

  public static ServiceFactory create(    Provider<CachingLcProjectDataSource> cachingLcProjectDataSourceProvider,
      Provider<UserProfileRepository> userProfileRepositoryProvider,
      Provider<BrandingRepository> brandingRepositoryProvider,
      Provider<BrandingStorage> brandingStorageProvider,Provider<ContextHelper> contextHelperProvider) {

    return new ServiceFactory(cachingLcProjectDataSourceProvider, userProfileRepositoryProvider, brandingRepositoryProvider , brandingStorageProvider, contextHelperProvider);
  }

  @Override public ProjectListViewModel get() {
    // Each call resolves all five providers afresh. An exception from any provider propagates out
    // of get() before a view model is built.
    return new ProjectListViewModel(cachingLcProjectDataSourceProvider.get(), userProfileRepositoryProvider.get(), brandingRepositoryProvider.get(), brandingStorageProvider.get(), contextHelperProvider.get());
  }
}
