/*
 * Holds six collaborators for the downloads screen on a ViewModel subclass. The constructor stores
 * each one as a package-visible final field, so other classes in this package read them directly
 * rather than through getters. Nothing here fetches, caches or checks. The fields keep exactly
 * what the caller passes, nulls included, for the life of the view model.
 */
package com.obvirio.liquidcinemasdk.downloadManager;

import com.obvirio.liquidcinemasdk.branding.data.BrandingRepository;
import com.obvirio.liquidcinemasdk.branding.data.BrandingStorage;
import com.obvirio.liquidcinemasdk.jsonDownload.ContextHelper;
import com.obvirio.liquidcinemasdk.jsonDownload.data.CachingLcProjectDataSource;
import com.obvirio.liquidcinemasdk.jsonDownload.data.loader.RemoteProjectDataSource;
import com.obvirio.liquidcinemasdk.sixdigittoken.data.UserProfileRepository;

/**
 * The my downloads view model with the repositories the dependency graph gives it.
 */
public class DownloadDependencies extends JsonDownloadViewModel {
    /**
     * The fields are package-private and final. Each is set once in the constructor and can be
     * read from any class in downloadManager.
     */
    final CachingLcProjectDataSource projectRepository;
    final UserProfileRepository userProfileRepository;
    final BrandingRepository brandingRepository;
    final BrandingStorage brandingStorage;
    final ContextHelper contextHelper;
    final RemoteProjectDataSource remoteDataSource;

    public DownloadDependencies(CachingLcProjectDataSource projectRepository, UserProfileRepository userProfileRepository,
                                BrandingRepository brandingRepository, BrandingStorage brandingStorage,
                                ContextHelper contextHelper, RemoteProjectDataSource remoteDataSource) {
        this.projectRepository = projectRepository;
        this.userProfileRepository = userProfileRepository;
        this.brandingRepository = brandingRepository;
        this.brandingStorage = brandingStorage;
        this.contextHelper = contextHelper;
        this.remoteDataSource = remoteDataSource;
    }
}
