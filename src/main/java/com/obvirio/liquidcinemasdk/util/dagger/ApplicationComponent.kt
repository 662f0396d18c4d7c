/*
 * Singleton-scoped Dagger component built from AppModule; its scope matches the module's
 * @Singleton providers, which Dagger requires. A Context must be bound through the builder before
 * build(). The component hands out view model factories, repositories and helpers directly. Its
 * inject methods fill the @Inject fields of the listed activities and fragments.
 */
package com.obvirio.liquidcinemasdk.util.dagger

import android.content.Context
import com.obvirio.liquidcinemasdk.CollectionActivity
import com.obvirio.liquidcinemasdk.ListMainFragment
import com.obvirio.liquidcinemasdk.MainActivity
import com.obvirio.liquidcinemasdk.MyDownloadActivity
import com.obvirio.liquidcinemasdk.VideoSixGridActivity
import com.obvirio.liquidcinemasdk.BaseFragment
import com.obvirio.liquidcinemasdk.data.source.SharedPreferencesRepository
import com.obvirio.liquidcinemasdk.downloadManager.JsonDownloadViewModel
import com.obvirio.liquidcinemasdk.viewmodel.ProjectListViewModel
import com.obvirio.liquidcinemasdk.jsonDownload.ContextHelper
import com.obvirio.liquidcinemasdk.jsonDownload.data.CachingLcProjectDataSource
import com.obvirio.liquidcinemasdk.branding.data.BrandingStorage
import com.obvirio.liquidcinemasdk.branding.data.BrandingRepository
import com.obvirio.liquidcinemasdk.sixdigittoken.data.UserProfileRepository
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class])
interface ApplicationComponent {

    /**
     * Dagger's generated build() throws IllegalStateException if applicationContext was not called
     * first.
     */
    @Component.Builder
    interface Builder {

        fun build(): ApplicationComponent

        @BindsInstance
        fun applicationContext(applicationContext : Context): Builder

    }

    /**
     * ViewModelFactory is unscoped, so each call returns a new factory instance.
     */
    fun MainListViewModelFactory(): ViewModelFactory<ProjectListViewModel>
    fun mydownloadViewModelFactory(): ViewModelFactory<JsonDownloadViewModel>
    fun sharedPreferencesRepository(): SharedPreferencesRepository
    fun userProfileRepo(): UserProfileRepository
    fun lcProjectRepository(): CachingLcProjectDataSource
    /**
     * Members injection uses the declared type: passing a BaseFragment subclass injects only the
     * fields declared on BaseFragment and its superclasses.
     */
    fun inject(target: BaseFragment)
    fun inject(sixGridActivity: VideoSixGridActivity)
    fun inject(myDownloadActivity: MyDownloadActivity)
    fun inject(collectionActivity: CollectionActivity)
    fun inject(listMainFragment: ListMainFragment)
    fun inject (mainActivity: MainActivity)
    fun inject(settingsActivity: com.obvirio.liquidcinemasdk.SettingsActivity2)
    fun jsonDownloadContextHelper(): ContextHelper
    fun brandingContextHelper(): BrandingStorage
    fun brandingRepository(): BrandingRepository

}
