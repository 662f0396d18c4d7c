/*
 * Dagger members injector that sets the JsonDownloadViewModel factory on a MyDownloadActivity.
 */
package com.obvirio.liquidcinemasdk;

import com.obvirio.liquidcinemasdk.downloadManager.JsonDownloadViewModel;
import com.obvirio.liquidcinemasdk.util.dagger.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyDownloadActivityMembersInjector implements MembersInjector
{
    private Provider<ViewModelFactory<JsonDownloadViewModel>> downloadProvider;

    public MyDownloadActivityMembersInjector( Provider<ViewModelFactory<JsonDownloadViewModel>> downloadProvider )
    {
        this.downloadProvider = downloadProvider;
    }

    /**
     * Throws ClassCastException for anything other than a MyDownloadActivity; the factory is taken
     * from the provider on each call.
     */
    @Override
    public final void injectMembers( Object instance )
    {
        injectDownloadData( (MyDownloadActivity) instance, this.downloadProvider.get() );
    }

    /**
     * Stores the factory in the activity's downloadRepositoryProvider field.
     */
    public static void injectDownloadData( MyDownloadActivity myDownloadActivity, ViewModelFactory<JsonDownloadViewModel> factory )
    {
        myDownloadActivity.downloadRepositoryProvider = factory;
    }
}
