/*
 * Dagger Factory for UserProfileLocalDataSource. Each get() takes AppExecutors and a
 * SharedPreferencesRepository from its providers and passes them to
 * AppModule.provideUserProfileLocalDataSource. It stores no instance, so sharing depends on the
 * module and scoping.
 */
package com.obvirio.liquidcinemasdk.util.dagger;

import com.example.android.architecture.blueprints.todoapp.util.AppExecutors;
import com.obvirio.liquidcinemasdk.data.source.SharedPreferencesRepository;
import com.obvirio.liquidcinemasdk.sixdigittoken.data.local.UserProfileLocalDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserProfileLocalDataSourceFactory implements Factory<UserProfileLocalDataSource> {
    private final Provider<AppExecutors> appExecutorsProvider;
    private final Provider<SharedPreferencesRepository> preferencesProvider;

    private UserProfileLocalDataSourceFactory(Provider<AppExecutors> appExecutorsProvider, Provider<SharedPreferencesRepository> preferencesProvider) {
        this.appExecutorsProvider = appExecutorsProvider;
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * The only way to build the factory, since the constructor is private.
     */
    public static UserProfileLocalDataSourceFactory create(Provider<AppExecutors> appExecutorsProvider, Provider<SharedPreferencesRepository> preferencesProvider) {
        return new UserProfileLocalDataSourceFactory(appExecutorsProvider, preferencesProvider);
    }

    @Override
    public UserProfileLocalDataSource get() {
        // Executors resolve before preferences; a null result throws NullPointerException.
        return Preconditions.checkNotNull(AppModule.provideUserProfileLocalDataSource(appExecutorsProvider.get(), preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
