/*
 * Dagger Factory for LocalProjectDataSource. Each get() takes AppExecutors, a
 * UserProfileRepository and a ContextHelper from its providers and passes them to
 * AppModule.provideLcProjectLocalDataSource. The source it returns is asked for by
 * RemoteProjectDataSourceFactory and CachingLcProjectDataSourceFactory.
 */
package com.obvirio.liquidcinemasdk.util.dagger;

import com.example.android.architecture.blueprints.todoapp.util.AppExecutors;
import com.obvirio.liquidcinemasdk.jsonDownload.ContextHelper;
import com.obvirio.liquidcinemasdk.jsonDownload.data.local.LocalProjectDataSource;
import com.obvirio.liquidcinemasdk.sixdigittoken.data.UserProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalProjectDataSourceFactory implements Factory<LocalProjectDataSource> {
    private final Provider<AppExecutors> appExecutorsProvider;
    private final Provider<UserProfileRepository> userProfileRepositoryProvider;
    private final Provider<ContextHelper> contextHelperProvider;

    /**
     * Holds providers, not values, so nothing is resolved until get() is called.
     */
    private LocalProjectDataSourceFactory(Provider<AppExecutors> appExecutorsProvider, Provider<UserProfileRepository> userProfileRepositoryProvider, Provider<ContextHelper> contextHelperProvider) {
        this.appExecutorsProvider = appExecutorsProvider;
        this.userProfileRepositoryProvider = userProfileRepositoryProvider;
        this.contextHelperProvider = contextHelperProvider;
    }

    public static LocalProjectDataSourceFactory create(Provider<AppExecutors> appExecutorsProvider, Provider<UserProfileRepository> userProfileRepositoryProvider, Provider<ContextHelper> contextHelperProvider) {
        return new LocalProjectDataSourceFactory(appExecutorsProvider, userProfileRepositoryProvider, contextHelperProvider);
    }

    @Override
    public LocalProjectDataSource get() {
        // Arguments resolve in order: executors, user profile repository, context helper; a null
        // result throws NullPointerException.
        return Preconditions.checkNotNull(AppModule.provideLcProjectLocalDataSource(appExecutorsProvider.get(), userProfileRepositoryProvider.get(), contextHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
