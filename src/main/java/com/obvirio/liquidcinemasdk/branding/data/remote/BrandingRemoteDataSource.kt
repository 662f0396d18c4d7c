/*
 * Remote branding source. getBranding fetches a team's branding over HTTP on the disk I/O executor
 * through FetchBrandingTask. downLoadBranding stores an already resolved CustomizationData and
 * pulls its images through CustomizationTask. Both tasks report to the caller's
 * LoadBrandingCallback through Runnables posted to the main thread. The companion holds the
 * helpers those tasks share: downloadAsset fetches one image and records its URL in preferences,
 * and addSizeSuffix builds sized image file names.
 */
package com.obvirio.liquidcinemasdk.branding.data.remote

import android.text.TextUtils
import com.obvirio.liquidcinemasdk.branding.data.BrandingDataSource
import com.obvirio.liquidcinemasdk.callback.DeepCallback
import com.obvirio.liquidcinemasdk.data.source.SharedPreferencesRepository
import com.obvirio.liquidcinemasdk.util.TinyDownload
import com.obvirio.databinding.CustomizationData
import com.example.android.architecture.blueprints.todoapp.util.AppExecutors
import java.io.File
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import retrofit2.Retrofit
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import com.obvirio.liquidcinemasdk.branding.data.pojo.Branding

class BrandingRemoteDataSource @Inject
internal constructor(val appExecutors: AppExecutors, val sharedPreferencesRepository: SharedPreferencesRepository) :
        BrandingDataSource {

    private var cancelled = false

    private val LOG_TAG = "BrandingRemoteDataSource"

    override fun getBranding(teamUuid: String, localFileParent: String, callback: BrandingDataSource.LoadBrandingCallback) {
        // Empty holder handed to the task, which sets its element to the Retrofit it builds on the
        // worker thread.
        var retrofitHolder = Ref.ObjectRef<Retrofit>()

        appExecutors.diskIO().execute(FetchBrandingTask(this, retrofitHolder, teamUuid, callback))
    }

    override fun setBranding(customizationData: CustomizationData?) {
        TODO("not implemented")
    }

    override fun removeAllLocalBrandingData() {
        // noop
    }

    override fun downLoadBranding(customizationData: CustomizationData?, parentPath: String,
                                  callback: BrandingDataSource.LoadBrandingCallback) {
        // A null CustomizationData queues nothing, and the callback is never invoked.
        if (customizationData != null) {
            appExecutors.diskIO().execute(CustomizationTask(this, customizationData, parentPath, callback))

            if (cancelled) { }
        }
    }

    override fun cancelGetBranding() {
        cancelled = true
    }

    override fun refresh() {

    }

    /** Loads the branding properties of a team. */
    interface GetBranding {
        /**
         * The path is relative and is resolved against AppConfig.baseUrl by the Retrofit that
         * FetchBrandingTask builds; the body is converted to Branding.
         */
        @GET("api/branding/{teamUuid}")
        fun getBranding(@Path("teamUuid") teamUuid: String): Call<Branding>
    }

    companion object {

        internal fun downloadAsset(owner: BrandingRemoteDataSource,
                                   localFileParent: String?, source: String, localFilename: String,
                                   preferenceKey: String,
                                   callback: DeepCallback<Boolean>) {
            // An empty source means the response named no such asset. CustomizationTask calls this
            // only with non-empty http sources, so its calls always take the download branch.
            if (!TextUtils.isEmpty(source)) {
                owner.sharedPreferencesRepository.getString(preferenceKey)

                // The path is plain concatenation, so localFileParent must end with a separator:
                // "/x" plus "header.png" gives "/xheader.png". A null parent throws here, outside
                // any try.
                var fileName = localFileParent!! + localFilename
                TinyDownload.download(source, fileName, DownloadObserver(callback))
                // The URL is stored once download has returned; only the callback learns whether
                // the download succeeded.
                owner.sharedPreferencesRepository.setString(preferenceKey, source)
            } else {
                // if there is no asset in the response, null out local copy and the pref
                owner.sharedPreferencesRepository.setString(preferenceKey, null)
                // delete files
                try {
                    // Unlike the download branch, a null parent here is caught and ignored by the
                    // catch below.
                    val fileName = localFileParent!! + localFilename
                    File(fileName).delete()
                    owner.sharedPreferencesRepository.setString(preferenceKey, null)
                } catch (e: Exception) {

                }
            }
        }

        // Inserts "-<size>x_" in front of the file extension
        internal fun addSizeSuffix(owner: BrandingRemoteDataSource, filename: String, size: Int): String {
            val sb = StringBuilder()
            sb.append("-").append(size).append("x_").toString()
            // Splits at the first dot. "header.png" with 320 gives "header-320x_.png", and
            // "a.b.png" gives "a-320x_.b.png". A name without a dot makes indexOf return -1, so
            // substring throws.
            return filename.substring(0, filename.indexOf(".")) + sb.toString() + filename.substring(filename.indexOf("."))
        }
    }
}
