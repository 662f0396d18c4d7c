/*
 * Dagger Factory for SharedPreferencesRepository. Each get() passes the provided Context to
 * AppModule.provideSharedPreferencesRepository. The repository it supplies is a dependency of
 * BrandingRemoteDataSourceFactory and UserProfileLocalDataSourceFactory.
 */
package com.obvirio.liquidcinemasdk.util.dagger;

import android.content.Context;
import com.obvirio.liquidcinemasdk.data.source.SharedPreferencesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesRepositoryFactory implements Factory<SharedPreferencesRepository> {
    private final Provider<Context> contextProvider;

    private SharedPreferencesRepositoryFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static SharedPreferencesRepositoryFactory create(Provider<Context> contextProvider) {
        return new SharedPreferencesRepositoryFactory(contextProvider);
    }

    @Override
    public SharedPreferencesRepository get() {
        // A null from the module throws NullPointerException.
        return Preconditions.checkNotNull(AppModule.provideSharedPreferencesRepository(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
