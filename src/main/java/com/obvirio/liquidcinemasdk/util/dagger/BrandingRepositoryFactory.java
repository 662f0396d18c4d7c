/*
 * Dagger Factory for BrandingRepository. Each get() takes one LocalBrandingDataSource and one
 * BrandingRemoteDataSource from its providers and passes them to
 * AppModule.provideBrandingRepository. The remote provider can be a
 * BrandingRemoteDataSourceFactory, whose own get() builds its source from executors and
 * preferences.
 */
package com.obvirio.liquidcinemasdk.util.dagger;

import com.obvirio.liquidcinemasdk.branding.data.BrandingRepository;
import com.obvirio.liquidcinemasdk.branding.data.local.LocalBrandingDataSource;
import com.obvirio.liquidcinemasdk.branding.data.remote.BrandingRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BrandingRepositoryFactory implements Factory<BrandingRepository> {
    private final Provider<LocalBrandingDataSource> localDataSourceProvider;
    private final Provider<BrandingRemoteDataSource> remoteDataSourceProvider;

    private BrandingRepositoryFactory(Provider<LocalBrandingDataSource> localDataSourceProvider, Provider<BrandingRemoteDataSource> remoteDataSourceProvider) {
        this.localDataSourceProvider = localDataSourceProvider;
        this.remoteDataSourceProvider = remoteDataSourceProvider;
    }

    /**
     * The only way to build the factory, since the constructor is private.
     */
    public static BrandingRepositoryFactory create(Provider<LocalBrandingDataSource> localDataSourceProvider, Provider<BrandingRemoteDataSource> remoteDataSourceProvider) {
        return new BrandingRepositoryFactory(localDataSourceProvider, remoteDataSourceProvider);
    }

    @Override
    public BrandingRepository get() {
        // Local source is resolved before remote; a null from the module throws
        // NullPointerException.
        return Preconditions.checkNotNull(AppModule.provideBrandingRepository(localDataSourceProvider.get(), remoteDataSourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
