/*
 * Provides the user profile repository by building it from a local and a remote data source each
 * time get is called; the component wraps it in DoubleCheck, so there that happens once.
 */
package com.obvirio.liquidcinemasdk.util.dagger;

import com.obvirio.liquidcinemasdk.sixdigittoken.data.local.UserProfileLocalDataSource;
import com.obvirio.liquidcinemasdk.sixdigittoken.data.remote.UserProfileRemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserProfileRepositoryFactory implements Factory {
    private final Provider<UserProfileLocalDataSource> localDataSourceProvider;
    private final Provider<UserProfileRemoteDataSource> remoteDataSourceProvider;

    private UserProfileRepositoryFactory(Provider<UserProfileLocalDataSource> localDataSourceProvider, Provider<UserProfileRemoteDataSource> remoteDataSourceProvider) {
        this.localDataSourceProvider = localDataSourceProvider;
        this.remoteDataSourceProvider = remoteDataSourceProvider;
    }

    public static UserProfileRepositoryFactory create(Provider<UserProfileLocalDataSource> localDataSourceProvider, Provider<UserProfileRemoteDataSource> remoteDataSourceProvider) {
        return new UserProfileRepositoryFactory(localDataSourceProvider, remoteDataSourceProvider);
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // Both source providers are resolved on every get before AppModule builds the repository;
        // a null result throws NullPointerException with the given message.
        return dagger.internal.Preconditions.checkNotNull(AppModule.provideUserProfileRepository(this.localDataSourceProvider.get(), this.remoteDataSourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
