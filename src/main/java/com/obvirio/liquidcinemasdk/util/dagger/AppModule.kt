/*
 * Provides the app-wide object graph for user profiles, projects and branding, with every provider
 * scoped as a singleton so each type is built once per component. Dagger orders construction by
 * dependency, not by declaration. SharedPreferencesRepository and AppExecutors feed
 * UserProfileLocalDataSource, which joins the remote source in UserProfileRepository. That
 * repository and ContextHelper feed LocalProjectDataSource, which feeds RemoteProjectDataSource,
 * and CachingLcProjectDataSource joins both. Branding follows the same local-plus-remote pattern,
 * and the Context from the component builder is only held through WeakReference.
 */
package com.obvirio.liquidcinemasdk.util.dagger

import android.content.Context
import com.obvirio.liquidcinemasdk.branding.data.BrandingRepository
import com.obvirio.liquidcinemasdk.branding.data.BrandingStorage
import com.obvirio.liquidcinemasdk.branding.data.local.LocalBrandingDataSource
import com.obvirio.liquidcinemasdk.branding.data.remote.BrandingRemoteDataSource
import com.obvirio.liquidcinemasdk.data.source.SharedPreferencesRepository
import com.obvirio.liquidcinemasdk.jsonDownload.ContextHelper
import com.obvirio.liquidcinemasdk.jsonDownload.data.CachingLcProjectDataSource
import com.obvirio.liquidcinemasdk.jsonDownload.data.local.LocalProjectDataSource
import com.obvirio.liquidcinemasdk.jsonDownload.data.loader.RemoteProjectDataSource
import com.obvirio.liquidcinemasdk.sixdigittoken.data.UserProfileRepository
import com.obvirio.liquidcinemasdk.sixdigittoken.data.local.UserProfileLocalDataSource
import com.obvirio.liquidcinemasdk.sixdigittoken.data.remote.UserProfileRemoteDataSource
import com.example.android.architecture.blueprints.todoapp.util.AppExecutors
import dagger.Module
import dagger.Provides
import java.lang.ref.WeakReference
import javax.inject.Singleton
import kotlin.jvm.JvmStatic

@Module
object AppModule {

    @Singleton
    @Provides
    @JvmStatic
    fun provideUserProfileLocalDataSource(
        appExecutors: AppExecutors,
        sharedPreferencesRepository: SharedPreferencesRepository
    ): UserProfileLocalDataSource {
        return UserProfileLocalDataSource(appExecutors, sharedPreferencesRepository)
    }

    /**
     * This one AppExecutors instance is shared by every data source here that takes executors.
     */
    @Singleton
    @Provides
    @JvmStatic
    fun provideAppExecutors() : AppExecutors{
        return AppExecutors()
    }


    /**
     * Needs UserProfileRepository, so the whole user-profile chain is created before the first
     * project data source.
     */
    @Singleton
    @Provides
    @JvmStatic
    fun provideLcProjectLocalDataSource(
        appExecutors: AppExecutors,
        userProfileRepository: UserProfileRepository,
        ontextHelper: ContextHelper
    ): LocalProjectDataSource {
        return LocalProjectDataSource(appExecutors, userProfileRepository, ontextHelper)
    }

    /**
     * Receives the same LocalProjectDataSource singleton that CachingLcProjectDataSource gets, so
     * both work with one local instance.
     */
    @Singleton
    @Provides
    @JvmStatic
    fun provideLcProjectRemoteDataSource(
        appExecutors: AppExecutors,
        localDataSource: LocalProjectDataSource,
        ontextHelper: ContextHelper
    ): RemoteProjectDataSource {
        return RemoteProjectDataSource(appExecutors, localDataSource, ontextHelper)
    }




    @Singleton
    @Provides
    @JvmStatic
    fun provideUserProfileRepository(localDataSource: UserProfileLocalDataSource,
    remoteDataSource: UserProfileRemoteDataSource) : UserProfileRepository{
        return UserProfileRepository(localDataSource, remoteDataSource)
    }

    /**
     * Combines the local and remote singletons; callers get this type from the component's
     * lcProjectRepository().
     */
    @Singleton
    @Provides
    @JvmStatic
    fun provideLcProjectRepository(localDataSource: LocalProjectDataSource , remoteDataSource: RemoteProjectDataSource)
            : CachingLcProjectDataSource {
        return CachingLcProjectDataSource(localDataSource, remoteDataSource)
    }


    /**
     * Wraps the Context bound in the component builder in a WeakReference, so this repository does
     * not keep it from being collected.
     */
    @Singleton
    @Provides
    @JvmStatic
    fun provideSharedPreferencesRepository(applicationContext: Context) : SharedPreferencesRepository{
        return SharedPreferencesRepository(WeakReference(applicationContext))
    }

    @Singleton
    @Provides
    @JvmStatic
    fun provideBrandingRepository(localDataSource: LocalBrandingDataSource,
                                  remoteDataSource: BrandingRemoteDataSource): BrandingRepository{
        return BrandingRepository(localDataSource, remoteDataSource)
    }

    /**
     * Returns BrandingStorage, not a context helper; it wraps the bound Context in its own
     * WeakReference.
     */
    @Singleton
    @Provides
    @JvmStatic
    fun provideBrandingContextHelper(applicationContext: Context): BrandingStorage {
        return BrandingStorage(WeakReference(applicationContext))
    }


    @Singleton
    @Provides
    @JvmStatic
    fun provideUserProfileRemoteDataSource(appExecutors: AppExecutors) : UserProfileRemoteDataSource{
        return UserProfileRemoteDataSource(appExecutors)
    }

    @Singleton
    @Provides
    @JvmStatic
    fun provideLcProjectContextHelper(applicationContext: Context) : ContextHelper{
        return ContextHelper(WeakReference(applicationContext))
    }

    /**
     * Shares the SharedPreferencesRepository singleton with UserProfileLocalDataSource.
     */
    @Singleton
    @Provides
    @JvmStatic
    fun provideBrandingRemoteDataSource(appExecutors: AppExecutors, sharedPreferencesRepository: SharedPreferencesRepository) :
            BrandingRemoteDataSource{
        return BrandingRemoteDataSource(appExecutors, sharedPreferencesRepository)
    }


}
