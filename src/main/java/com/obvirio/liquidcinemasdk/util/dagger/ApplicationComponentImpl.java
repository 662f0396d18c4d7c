/*
 * Builds and holds the app-wide object graph. The constructor wires providers from the builder's
 * Context through shared preferences, user profile, project and branding data sources into two
 * view-model factories, and the accessor and inject methods hand those objects out. Most providers
 * are wrapped by DoubleCheck, so each makes its object on the first get and returns that same
 * object for the life of this component, which lets screens share one repository. Each inject
 * method passes a fresh ViewModelFactory, and for MainActivity also the cached user profile
 * repository, to the target's injector helpers. Instances come only through builder(), which
 * requires a Context.
 */
package com.obvirio.liquidcinemasdk.util.dagger;

import android.content.Context;

import com.obvirio.liquidcinemasdk.CollectionActivity;
import com.obvirio.liquidcinemasdk.CollectionActivityMembersInjector;
import com.obvirio.liquidcinemasdk.ListMainFragment;
import com.obvirio.liquidcinemasdk.ListMainFragmentMembersInjector;
import com.obvirio.liquidcinemasdk.MainActivity;
import com.obvirio.liquidcinemasdk.MainActivityMembersInjector;
import com.obvirio.liquidcinemasdk.MyDownloadActivity;
import com.obvirio.liquidcinemasdk.MyDownloadActivityMembersInjector;
import com.obvirio.liquidcinemasdk.BaseFragment;
import com.obvirio.liquidcinemasdk.ProjectListFragmentMembersInjector;
import com.obvirio.liquidcinemasdk.VideoSixGridActivity;
import com.obvirio.liquidcinemasdk.VideoSixGridActivityMembersInjector;
import com.obvirio.liquidcinemasdk.branding.data.BrandingRepository;
import com.obvirio.liquidcinemasdk.branding.data.BrandingStorage;
import com.obvirio.liquidcinemasdk.branding.data.remote.BrandingRemoteDataSource;
import com.obvirio.liquidcinemasdk.data.source.SharedPreferencesRepository;
import com.obvirio.liquidcinemasdk.downloadManager.DownloadDependenciesFactory;
import com.obvirio.liquidcinemasdk.downloadManager.JsonDownloadViewModel;
import com.obvirio.liquidcinemasdk.jsonDownload.ContextHelper;
import com.obvirio.liquidcinemasdk.jsonDownload.data.CachingLcProjectDataSource;
import com.obvirio.liquidcinemasdk.jsonDownload.data.loader.RemoteProjectDataSource;
import com.obvirio.liquidcinemasdk.jsonDownload.data.local.LocalProjectDataSource;
import com.obvirio.liquidcinemasdk.sixdigittoken.data.UserProfileRepository;
import com.obvirio.liquidcinemasdk.sixdigittoken.data.local.UserProfileLocalDataSource;
import com.obvirio.liquidcinemasdk.sixdigittoken.data.remote.UserProfileRemoteDataSource;
import com.obvirio.liquidcinemasdk.viewmodel.ProjectListViewModel;
import com.obvirio.liquidcinemasdk.viewmodel.ServiceFactory;
import com.example.android.architecture.blueprints.todoapp.util.AppExecutors;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class ApplicationComponentImpl implements ApplicationComponent {
    /**
     * Initialised at declaration, so it already exists when the constructor body runs and every
     * data source below can take it.
     */
    private Provider<AppExecutors> appExecutors = DoubleCheck.provider(AppExecutorsFactory.create());
    private Provider<BrandingStorage> brandingStorage;
    /**
     * Not wrapped in DoubleCheck, so nothing here memoizes what it returns; it is read only
     * through brandingRepoProvider, which does.
     */
    private com.obvirio.liquidcinemasdk.branding.data.local.BrandingRepositoryFactory brandingLocalDataSource;
    private Provider<BrandingRemoteDataSource> brandingRemoteDataSource;
    private Provider<BrandingRepository> brandingRepoProvider;
    private Provider<Context> context;
    private Provider<ContextHelper> jsonDownloadContextHelper;
    private Provider<LocalProjectDataSource> jsonDownloadLocalDataSource;
    private Provider<RemoteProjectDataSource> lcProjectRemoteDataSource;
    private Provider<CachingLcProjectDataSource> lcProjectRepoProvider;
    /**
     * Held as plain factories; each ViewModelFactory returned by the accessor methods wraps this
     * same instance.
     */
    private ServiceFactory mainListViewModelFactory;
    private DownloadDependenciesFactory myDownloadViewModelFactory;
    private Provider<SharedPreferencesRepository> sharedPreferencesRepository;
    private Provider<UserProfileLocalDataSource> userProfileLocalDataSource;
    private Provider<UserProfileRemoteDataSource> userProfileRemoteDataSource;
    private Provider<UserProfileRepository> userProfileRepository;

    /**
     * Package-level entry used by the builder's build; the byte argument is ignored.
     */
    ApplicationComponentImpl(ApplicationComponentBuilderImpl applicationComponentBuilderImpl, byte b) {
        this(applicationComponentBuilderImpl);
    }

    private ApplicationComponentImpl(ApplicationComponentBuilderImpl builder) {
        // The Context is wrapped as a fixed-instance provider whose get returns the builder's
        // context.
        Provider<Context> contextProvider = InstanceFactory.create(builder.applicationContext);
        this.context = contextProvider;
        // Order matters: each provider is created after every provider it is passed, because the
        // factories capture the provider references, and reordering would hand a null field to a
        // factory.
        this.sharedPreferencesRepository = DoubleCheck.provider(SharedPreferencesRepositoryFactory.create(contextProvider));
        Provider<UserProfileLocalDataSource> localDataSource = DoubleCheck.provider(UserProfileLocalDataSourceFactory.create(this.appExecutors, this.sharedPreferencesRepository));
        this.userProfileLocalDataSource = localDataSource;
        Provider<UserProfileRemoteDataSource> remoteDataSource = DoubleCheck.provider(UserProfileRemoteDataSourceFactory.create(this.appExecutors));
        this.userProfileRemoteDataSource = remoteDataSource;
        // Combines the two user profile sources; DoubleCheck makes a single repository shared by
        // the project and branding consumers below and by userProfileRepo.
        this.userProfileRepository = DoubleCheck.provider(UserProfileRepositoryFactory.create(localDataSource, remoteDataSource));
        Provider<ContextHelper> contextHelper = DoubleCheck.provider(JsonDownloadContextHelperFactory.create(this.context));
        this.jsonDownloadContextHelper = contextHelper;
        // Local project data depends on the user profile repository and the JSON download context
        // helper, so those two must be built first.
        Provider<LocalProjectDataSource> localProjectDataSource = DoubleCheck.provider(LocalProjectDataSourceFactory.create(this.appExecutors, this.userProfileRepository, contextHelper));
        this.jsonDownloadLocalDataSource = localProjectDataSource;
        // Remote project loading also receives the local source; the same memoized local instance
        // is shared with the caching repository on the next line.
        this.lcProjectRemoteDataSource = DoubleCheck.provider(RemoteProjectDataSourceFactory.create(this.appExecutors, localProjectDataSource, this.jsonDownloadContextHelper));
        // Caching repository over the local and remote project sources; lcProjectRepository
        // returns this single instance.
        this.lcProjectRepoProvider = DoubleCheck.provider(CachingLcProjectDataSourceFactory.create(this.jsonDownloadLocalDataSource, this.lcProjectRemoteDataSource));
        // Branding storage needs only the Context and is shared by the local branding source, both
        // view-model factories and brandingContextHelper.
        this.brandingStorage = DoubleCheck.provider(BrandingStorageFactory.create(this.context));
        com.obvirio.liquidcinemasdk.branding.data.local.BrandingRepositoryFactory brandingLocal = com.obvirio.liquidcinemasdk.branding.data.local.BrandingRepositoryFactory.create(this.appExecutors, this.sharedPreferencesRepository, this.brandingStorage);
        this.brandingLocalDataSource = brandingLocal;
        Provider<BrandingRemoteDataSource> brandingRemote = DoubleCheck.provider(BrandingRemoteDataSourceFactory.create(this.appExecutors, this.sharedPreferencesRepository));
        this.brandingRemoteDataSource = brandingRemote;
        // This BrandingRepositoryFactory is the one in this package, distinct from the fully
        // qualified local one above; it combines the local and remote branding sources.
        this.brandingRepoProvider = DoubleCheck.provider(BrandingRepositoryFactory.create(brandingLocal, brandingRemote));
        // The project-list factory draws from the project, user profile and branding repositories,
        // branding storage and the context helper.
        ServiceFactory mainListFactory = ServiceFactory.create(this.lcProjectRepoProvider, this.userProfileRepository, this.brandingRepoProvider, this.brandingStorage, this.jsonDownloadContextHelper);
        this.mainListViewModelFactory = mainListFactory;
        // The download factory takes the same five inputs plus the remote project source.
        this.myDownloadViewModelFactory = DownloadDependenciesFactory.create(this.lcProjectRepoProvider, this.userProfileRepository, this.brandingRepoProvider, this.brandingStorage, this.jsonDownloadContextHelper, this.lcProjectRemoteDataSource);
    }

    /**
     * Only public way to get a component: set applicationContext on the returned builder, then
     * call build.
     */
    public static ApplicationComponent.Builder builder() {
        return new ApplicationComponentBuilderImpl((byte) 0);
    }

    @Override // com.obvirio.liquidcinemasdk.util.dagger.ApplicationComponent
    public final ViewModelFactory<ProjectListViewModel> MainListViewModelFactory() {
        // Every call makes a new ViewModelFactory, but all of them wrap the one ServiceFactory
        // built in the constructor.
        return new ViewModelFactory<>(this.mainListViewModelFactory);
    }

    @Override // com.obvirio.liquidcinemasdk.util.dagger.ApplicationComponent
    public final ViewModelFactory<JsonDownloadViewModel> mydownloadViewModelFactory() {
        return new ViewModelFactory<>(this.myDownloadViewModelFactory);
    }

    @Override // com.obvirio.liquidcinemasdk.util.dagger.ApplicationComponent
    public final UserProfileRepository userProfileRepo() {
        // The first call creates the repository and its two sources; later calls return that same
        // object.
        return this.userProfileRepository.get();
    }

    @Override // com.obvirio.liquidcinemasdk.util.dagger.ApplicationComponent
    public final CachingLcProjectDataSource lcProjectRepository() {
        return this.lcProjectRepoProvider.get();
    }

    @Override // com.obvirio.liquidcinemasdk.util.dagger.ApplicationComponent
    public final BrandingRepository brandingRepository() {
        return this.brandingRepoProvider.get();
    }

    @Override // com.obvirio.liquidcinemasdk.util.dagger.ApplicationComponent
    public final BrandingStorage brandingContextHelper() {
        return this.brandingStorage.get();
    }

    @Override // com.obvirio.liquidcinemasdk.util.dagger.ApplicationComponent
    public final ContextHelper jsonDownloadContextHelper() {
        return this.jsonDownloadContextHelper.get();
    }

    @Override // com.obvirio.liquidcinemasdk.util.dagger.ApplicationComponent
    public final SharedPreferencesRepository sharedPreferencesRepository() {
        return this.sharedPreferencesRepository.get();
    }

    @Override // com.obvirio.liquidcinemasdk.util.dagger.ApplicationComponent
    public final void inject(MainActivity mainActivity) {
        // MainActivity gets both the project-list factory and the shared user profile repository;
        // every other inject method passes a single factory.
        MainActivityMembersInjector.injectCommonData(mainActivity, MainListViewModelFactory());
        MainActivityMembersInjector.injectTokenData(mainActivity, this.userProfileRepository.get());
    }

    @Override // com.obvirio.liquidcinemasdk.util.dagger.ApplicationComponent
    public final void inject(com.obvirio.liquidcinemasdk.SettingsActivity2 settingsActivity) {
        // Unlike the other targets, this activity is given its factory through its own setter
        // rather than an injector helper.
        settingsActivity.setComponentProvider(MainListViewModelFactory());
    }

    @Override // com.obvirio.liquidcinemasdk.util.dagger.ApplicationComponent
    public final void inject(ListMainFragment listMainFragment) {
        ListMainFragmentMembersInjector.injectData(listMainFragment, MainListViewModelFactory());
    }

    @Override // com.obvirio.liquidcinemasdk.util.dagger.ApplicationComponent
    public final void inject(CollectionActivity collectionActivity) {
        CollectionActivityMembersInjector.setPresenterProvider(collectionActivity, MainListViewModelFactory());
    }

    @Override // com.obvirio.liquidcinemasdk.util.dagger.ApplicationComponent
    public final void inject(BaseFragment projectListScreen) {
        // A BaseFragment is filled through the project-list fragment injector.
        ProjectListFragmentMembersInjector.injectViewModelFactory(projectListScreen, MainListViewModelFactory());
    }

    @Override // com.obvirio.liquidcinemasdk.util.dagger.ApplicationComponent
    public final void inject(VideoSixGridActivity videoSixGridActivity) {
        VideoSixGridActivityMembersInjector.injectProvider(videoSixGridActivity, MainListViewModelFactory());
    }

    @Override // com.obvirio.liquidcinemasdk.util.dagger.ApplicationComponent
    public final void inject(MyDownloadActivity myDownloadActivity) {
        // The download screen is the only target given the download view-model factory.
        MyDownloadActivityMembersInjector.injectDownloadData(myDownloadActivity, mydownloadViewModelFactory());
    }
}
