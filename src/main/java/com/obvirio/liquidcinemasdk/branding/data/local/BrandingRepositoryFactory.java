/*
 * Builds a LocalBrandingDataSource from three injected providers. create() only stores the
 * providers. Each get() call asks every provider for a value and passes the executors, the
 * shared-preferences repository and the branding storage to a new data source. Nothing is cached,
 * so each get() returns a distinct instance, and whether those three values are shared is up to
 * the providers.
 */
package com.obvirio.liquidcinemasdk.branding.data.local;

import com.obvirio.liquidcinemasdk.branding.data.BrandingStorage;
import com.obvirio.liquidcinemasdk.data.source.SharedPreferencesRepository;
import com.example.android.architecture.blueprints.todoapp.util.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BrandingRepositoryFactory implements Factory<LocalBrandingDataSource>
{
    private final Provider<AppExecutors>               appExecutors;
    private final Provider<SharedPreferencesRepository> repositoryProvider;
    private final Provider<BrandingStorage>             brandingProvider;

    private BrandingRepositoryFactory(Provider<AppExecutors> appExecutors, Provider<SharedPreferencesRepository> repositoryProvider, Provider<BrandingStorage> brandingProvider)
    {
        this.appExecutors       = appExecutors;
        this.repositoryProvider = repositoryProvider;
        this.brandingProvider   = brandingProvider;
    }

    public static BrandingRepositoryFactory create(Provider<AppExecutors> appExecutors, Provider<SharedPreferencesRepository> repositoryProvider, Provider<BrandingStorage> brandingProvider)
    {
        return new BrandingRepositoryFactory(appExecutors, repositoryProvider, brandingProvider);
    }

    @Override
    public LocalBrandingDataSource get()
    {
        Provider<AppExecutors>               appExecutors       = this.appExecutors;
        Provider<SharedPreferencesRepository> repositoryProvider = this.repositoryProvider;
        Provider<BrandingStorage>             brandingProvider   = this.brandingProvider;

        // Providers are resolved in constructor-argument order. If any provider throws, the
        // exception leaves get() before a data source is created.
        LocalBrandingDataSource branding = new LocalBrandingDataSource(appExecutors.get(), repositoryProvider.get(), brandingProvider.get());
        return branding;
    }
}
