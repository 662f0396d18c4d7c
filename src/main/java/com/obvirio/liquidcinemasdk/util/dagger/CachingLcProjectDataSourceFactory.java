/*
 * Dagger Factory for CachingLcProjectDataSource, which AppModule.provideLcProjectRepository builds
 * from one LocalProjectDataSource and one RemoteProjectDataSource. Both are asked for on each
 * get(). RemoteProjectDataSourceFactory asks for a LocalProjectDataSource as well, so whether both
 * share one instance depends on the providers' scoping.
 */
package com.obvirio.liquidcinemasdk.util.dagger;

import com.obvirio.liquidcinemasdk.jsonDownload.data.CachingLcProjectDataSource;
import com.obvirio.liquidcinemasdk.jsonDownload.data.loader.RemoteProjectDataSource;
import com.obvirio.liquidcinemasdk.jsonDownload.data.local.LocalProjectDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CachingLcProjectDataSourceFactory implements Factory<CachingLcProjectDataSource> {
    private final Provider<LocalProjectDataSource> localDataSourceProvider;
    private final Provider<RemoteProjectDataSource> remoteDataSourceProvider;

    private CachingLcProjectDataSourceFactory(Provider<LocalProjectDataSource> localDataSourceProvider, Provider<RemoteProjectDataSource> remoteDataSourceProvider) {
        this.localDataSourceProvider = localDataSourceProvider;
        this.remoteDataSourceProvider = remoteDataSourceProvider;
    }

    public static CachingLcProjectDataSourceFactory create(Provider<LocalProjectDataSource> localDataSourceProvider, Provider<RemoteProjectDataSource> remoteDataSourceProvider) {
        return new CachingLcProjectDataSourceFactory(localDataSourceProvider, remoteDataSourceProvider);
    }

    @Override
    public CachingLcProjectDataSource get() {
        // Local source is resolved before remote; a null from the module throws
        // NullPointerException.
        return Preconditions.checkNotNull(AppModule.provideLcProjectRepository(localDataSourceProvider.get(), remoteDataSourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
