/*
 * Dagger Factory for BrandingRemoteDataSource. It holds providers for AppExecutors and
 * SharedPreferencesRepository, and each get() takes one value from each and passes them to
 * AppModule.provideBrandingRemoteDataSource. It keeps no instance itself, so sharing depends on
 * the module and the providers.
 */
package com.obvirio.liquidcinemasdk.util.dagger;

import com.example.android.architecture.blueprints.todoapp.util.AppExecutors;
import com.obvirio.liquidcinemasdk.branding.data.remote.BrandingRemoteDataSource;
import com.obvirio.liquidcinemasdk.data.source.SharedPreferencesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BrandingRemoteDataSourceFactory implements Factory<BrandingRemoteDataSource> {
    private final Provider<AppExecutors> appExecutorsProvider;
    private final Provider<SharedPreferencesRepository> preferencesProvider;

    private BrandingRemoteDataSourceFactory(Provider<AppExecutors> appExecutorsProvider, Provider<SharedPreferencesRepository> preferencesProvider) {
        this.appExecutorsProvider = appExecutorsProvider;
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * The constructor is private, so this is the only way to build the factory.
     */
    public static BrandingRemoteDataSourceFactory create(Provider<AppExecutors> appExecutorsProvider, Provider<SharedPreferencesRepository> preferencesProvider) {
        return new BrandingRemoteDataSourceFactory(appExecutorsProvider, preferencesProvider);
    }

    @Override
    public BrandingRemoteDataSource get() {
        // The executors provider is asked first, then preferences; a null result throws
        // NullPointerException.
        return Preconditions.checkNotNull(AppModule.provideBrandingRemoteDataSource(appExecutorsProvider.get(), preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
