/*
 * Local side of the branding data source, built by injection with executors, the preferences store
 * and a BrandingStorage. Its working duty is wiping stored branding. removeAllLocalBrandingData
 * hands the customization keys to ClearCustomizationTask on the disk I/O thread, and resets
 * language state directly on the caller's thread.
 */
package com.obvirio.liquidcinemasdk.branding.data.local

import com.obvirio.liquidcinemasdk.branding.data.BrandingDataSource
import com.obvirio.liquidcinemasdk.branding.data.BrandingStorage
import com.obvirio.liquidcinemasdk.data.LcProjectInfo
import com.obvirio.liquidcinemasdk.data.source.SharedPreferencesRepository
import com.obvirio.databinding.CustomizationData
import com.example.android.architecture.blueprints.todoapp.util.AppExecutors
import javax.inject.Inject

class LocalBrandingDataSource @Inject
internal constructor(private val appExecutors: AppExecutors, val sharedPreferencesRepository: SharedPreferencesRepository,
                     private val branddingContextHelper: BrandingStorage) : BrandingDataSource {

    private var cancelled = false

    override fun getBranding(teamUuid: String, localFileParent: String, callback: BrandingDataSource.LoadBrandingCallback) {
        TODO("not implemented")
    }

    override fun setBranding(customizationData: CustomizationData?) {
        TODO("not implemented")
    }

    override fun downLoadBranding(customizationData: CustomizationData?, parentPath: String, callback: BrandingDataSource.LoadBrandingCallback) {
        TODO("not implemented")
    }

    override fun removeAllLocalBrandingData() {

        // This is only queued, so the customization keys may still be set when the method returns.
        // The language list and app_language below are reset at once on the calling thread, with
        // no ordering against the queued task.
        appExecutors.diskIO().execute(ClearCustomizationTask(this))

        LcProjectInfo.availableLang.clear()
        sharedPreferencesRepository.setString("app_language", null)
    }

    override fun cancelGetBranding() {
        cancelled = true
    }

    override fun refresh() {
        TODO("not implemented")
    }

    companion object
}
