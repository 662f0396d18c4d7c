/*
 * Dagger Factory for UserProfileRemoteDataSource. Each get() takes AppExecutors from its provider
 * and passes it to AppModule.provideUserProfileRemoteDataSource. Unlike the local profile source,
 * it needs no preferences.
 */
package com.obvirio.liquidcinemasdk.util.dagger;

import com.example.android.architecture.blueprints.todoapp.util.AppExecutors;
import com.obvirio.liquidcinemasdk.sixdigittoken.data.remote.UserProfileRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserProfileRemoteDataSourceFactory implements Factory<UserProfileRemoteDataSource> {
    private final Provider<AppExecutors> appExecutorsProvider;

    private UserProfileRemoteDataSourceFactory(Provider<AppExecutors> appExecutorsProvider) {
        this.appExecutorsProvider = appExecutorsProvider;
    }

    public static UserProfileRemoteDataSourceFactory create(Provider<AppExecutors> appExecutorsProvider) {
        return new UserProfileRemoteDataSourceFactory(appExecutorsProvider);
    }

    @Override
    public UserProfileRemoteDataSource get() {
        // A null from the module throws NullPointerException with this message.
        return Preconditions.checkNotNull(AppModule.provideUserProfileRemoteDataSource(appExecutorsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
