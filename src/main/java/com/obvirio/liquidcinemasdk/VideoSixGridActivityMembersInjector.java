/*
 * Dagger members injector that fills VideoSixGridActivity.presenterProvider with a
 * ViewModelFactory for ProjectListViewModel; injectMembers asks the Provider for a value on each
 * call, while the static injectProvider assigns a factory supplied directly by the caller.
 */
package com.obvirio.liquidcinemasdk;

import com.obvirio.liquidcinemasdk.util.dagger.ViewModelFactory;
import com.obvirio.liquidcinemasdk.viewmodel.ProjectListViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoSixGridActivityMembersInjector implements MembersInjector<VideoSixGridActivity> {
    private Provider<ViewModelFactory<ProjectListViewModel>> provider;

    public VideoSixGridActivityMembersInjector(Provider<ViewModelFactory<ProjectListViewModel>> provider) {
        this.provider = provider;
    }

    @Override
    public final void injectMembers(VideoSixGridActivity activity) {
        activity.presenterProvider = provider.get();
    }

    public static void injectProvider(VideoSixGridActivity activity, ViewModelFactory<ProjectListViewModel> provider) {
        activity.presenterProvider = provider;
    }
}
