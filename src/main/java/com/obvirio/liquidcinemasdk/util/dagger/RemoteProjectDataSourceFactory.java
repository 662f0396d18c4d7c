/*
 * Dagger Factory for RemoteProjectDataSource. Each get() takes AppExecutors, a
 * LocalProjectDataSource and a ContextHelper from its providers and passes them to
 * AppModule.provideLcProjectRemoteDataSource. Its local source can come from
 * LocalProjectDataSourceFactory, and its result feeds CachingLcProjectDataSourceFactory.
 */
package com.obvirio.liquidcinemasdk.util.dagger;

import com.example.android.architecture.blueprints.todoapp.util.AppExecutors;
import com.obvirio.liquidcinemasdk.jsonDownload.ContextHelper;
import com.obvirio.liquidcinemasdk.jsonDownload.data.loader.RemoteProjectDataSource;
import com.obvirio.liquidcinemasdk.jsonDownload.data.local.LocalProjectDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RemoteProjectDataSourceFactory implements Factory<RemoteProjectDataSource> {
    private final Provider<AppExecutors> appExecutorsProvider;
    private final Provider<LocalProjectDataSource> localDataSourceProvider;
    private final Provider<ContextHelper> contextHelperProvider;

    /**
     * Holds providers, not values, so nothing is resolved until get() is called.
     */
    private RemoteProjectDataSourceFactory(Provider<AppExecutors> appExecutorsProvider, Provider<LocalProjectDataSource> localDataSourceProvider, Provider<ContextHelper> contextHelperProvider) {
        this.appExecutorsProvider = appExecutorsProvider;
        this.localDataSourceProvider = localDataSourceProvider;
        this.contextHelperProvider = contextHelperProvider;
    }

    public static RemoteProjectDataSourceFactory create(Provider<AppExecutors> appExecutorsProvider, Provider<LocalProjectDataSource> localDataSourceProvider, Provider<ContextHelper> contextHelperProvider) {
        return new RemoteProjectDataSourceFactory(appExecutorsProvider, localDataSourceProvider, contextHelperProvider);
    }

    @Override
    public RemoteProjectDataSource get() {
        // Arguments resolve in order: executors, local source, context helper; a null result
        // throws NullPointerException.
        return Preconditions.checkNotNull(AppModule.provideLcProjectRemoteDataSource(appExecutorsProvider.get(), localDataSourceProvider.get(), contextHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
