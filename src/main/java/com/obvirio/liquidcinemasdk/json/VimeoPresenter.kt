/*
 * Resolves a Vimeo video for a project, either from the local cache in VimeoObjectHandler or over
 * the network, and copies its metadata, stream and download links and projection tags into
 * LcProjectInfo and LcResourceInfo. Network lookups go through one of three routes: the shared
 * VimeoClient when no token is given, otherwise a signed project endpoint, and, if that returns an
 * empty body, the Vimeo API called directly with the token as a bearer credential. Each fetched
 * video is written back to the cache, so later calls for the same id skip the network. The
 * VimeoClient lives in the companion object and is shared by every presenter; initialize,
 * getUserName, getAuthenticationWebsiteUri, handleRedirectCall and logout all create it on demand
 * before using it. The view is held weakly, so callbacks such as the rate-limit error and logout
 * update reach it only while it is still alive.
 */
package com.obvirio.liquidcinemasdk.json

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import logging.AppLogger as Logger
import com.obvirio.liquidcinemasdk.ConstantLc
import com.obvirio.liquidcinemasdk.R
import com.obvirio.liquidcinemasdk.Util
import com.obvirio.liquidcinemasdk.vimeo.AccountPreferences
import com.obvirio.liquidcinemasdk.data.LcProjectInfo
import com.obvirio.liquidcinemasdk.data.LcResourceInfo
import com.obvirio.liquidcinemasdk.util.ClientFactory
import com.obvirio.liquidcinemasdk.util.RetrofitFactory
import com.google.gson.Gson
import com.vimeo.networking.Configuration.Builder
import com.vimeo.networking.RetrofitClientBuilder
import com.vimeo.networking.VimeoClient
import com.vimeo.networking.logging.ClientLogger
import com.vimeo.networking.logging.LoggingInterceptor
import com.vimeo.networking.model.Video
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import retrofit2.Call

class VimeoPresenter(view: VimeoContract.View) : VimeoContract.Presenter {

    /**
     * Built once in init against ConstantLc.JSON_LOCATION_BASE; it is the client for the
     * GetVimeoVCMS project endpoint, while the direct Vimeo fallback builds its own Retrofit per
     * call.
     */
    private val retrofit: Retrofit
    /**
     * A weak reference keeps the presenter from holding the view alive; getView() can return null,
     * so every view callback is guarded.
     */
    private val viewRef: WeakReference<VimeoContract.View> = WeakReference(view)
    private var accountType: String? = null
    private var accountName: String? = null
    /**
     * HTTP 429 Too Many Requests; fetchVideo passes this exact value to the view's showErrorMsg.
     */
    private val requestTooManyCode = 429

    private fun getView(): VimeoContract.View? {
        return viewRef.get()
    }

    init {
        retrofit = RetrofitFactory.createRetrofit(ClientFactory.createOkHttpClient(true, null),
                GsonConverterFactory.create(), ConstantLc.JSON_LOCATION_BASE)
    }

    @Deprecated("we are going to replace this to  functional programing")
    override fun vimeoGetData(storagePath: String, vimeoId: String, vimeoLanguage: String, videoInfo: LcProjectInfo, isVisualTimeCode: Boolean,
                              token: String?, isDemo: Boolean,
                              lcResourceInfo: LcResourceInfo, pictureWidth: Int) {
        // Fills videoInfo and lcResourceInfo in place and returns nothing; any exception is caught
        // and logged, so callers cannot tell a failed lookup from a video without data.
        try {
            // True when no token is given, which sends fetchVideo to the shared VimeoClient
            // instead of the project endpoint.
            val vimeoAPIType = token.isNullOrBlank()
            var video: Video? = null

            // An id that is blank or the literal text "null" leaves the project untouched.
            if (vimeoId.isBlank() || vimeoId == "null")
                return
            video = VimeoObjectHandler.getVideo(storagePath, vimeoId)
            // Elvis binds tighter than ==, so this is true when there is no cached video or the
            // cached one has no file list; only then is the network used.
            if (video?.files ?: null == null) {
               video = fetchVideo(vimeoAPIType, token, vimeoId, videoInfo, storagePath, isDemo)
            }

            // extract data from video object and put them into topic

            if(video != null)
             applyVideoInfo(vimeoId, videoInfo, isVisualTimeCode, lcResourceInfo, video!!)

        }catch (e:Exception){
            Log.e(logTag, "vimeoGetData()"+e.message)
        }

    }

    @Throws(IOException::class, JSONException::class)
    override fun vimeoGetData(storagePath: String, vimeoId: String, videoInfo: LcProjectInfo, token: String?, isDemo: Boolean): Video? {
        var video: Video? = null

        val vimeoAPIType = token.isNullOrBlank()


        if (vimeoId.isBlank() || vimeoId == "null")
            return video

        video = VimeoObjectHandler.getVideo(storagePath, vimeoId)
        if (video?.files ?: null == null) {
            video = fetchVideo(vimeoAPIType, token, vimeoId, videoInfo, storagePath, isDemo)
        }
        else
        {
            // Only a cache hit reaches this loop; it logs every file's link, type, size and
            // quality name.
            for (vid in video!!.files){
                Logger.log("vimeoparsing $vimeoId videoUrl = ${vid.link} ${vid.type}  ${vid.size}  ${vid.quality?.name}")
            }
        }

        return video
    }

    @Throws(IOException::class, JSONException::class)
    private fun fetchVideo(vimeoAPIType: Boolean, publicvideoAccessToken: String?, vimeo_id: String, topic: LcProjectInfo, cMS_ASSETS_PATH: String, isGetVideoFromOwnAccount: Boolean): com.vimeo.networking.model.Video? {
        var video: com.vimeo.networking.model.Video? = null
        Logger.log("vimeoparsing $vimeo_id start pasrsing ")

        var response: Response<*>? = null
        // Stays true for the VimeoClient and project-endpoint routes, whose bodies are unwrapped
        // from data.body below; set false only when the direct Vimeo API fallback runs.
        var useGson = true
        // Own-account lookups without a token need a logged-in shared client; if there is no
        // client, no access token or no user, the topic is marked "default" and nothing is
        // fetched.
        if (isGetVideoFromOwnAccount && vimeoAPIType && (vimeoClient == null || TextUtils.isEmpty(vimeoClient!!.vimeoAccount.accessToken) || vimeoClient!!.vimeoAccount.user == null))
        {
            topic.type="default"
            Logger.log("vimeoparsing $vimeo_id pasrsing unsuccessfully ")
            return video;
        }
        // Create a vimeo request
        if (vimeoAPIType) {

            // FORCE_NETWORK bypasses the HTTP cache; videoFields limits the response to the fields
            // that applyVideoInfo reads.
            response = vimeoClient!!.fetchContentSync(videosPath + vimeo_id, CacheControl.FORCE_NETWORK, null, null, videoFields)
        }
        else {
            // Signed request to api/published/vimeo/{project_id}/{vimeo_id}, keyed by the topic's
            // id.
            val vimeoVCMSAPI = retrofit.create(GetVimeoVCMS::class.java)
            // Create a VRMS request
            val call = vimeoVCMSAPI.getVimeoVCMS(topic.id, vimeo_id)
            response = call.execute()

            // An empty body from the project endpoint triggers the direct Vimeo API call, which
            // uses the token that is known to be non-blank on this branch.
            if( response!!.body() == null )
            {
                useGson = false
                val okHttpClient = buildHttpClient()
                val newRetrofit = RetrofitFactory.createRetrofit(okHttpClient,
                        GsonConverterFactory.create(), "https://api.vimeo.com/")
                val vimeoAPI = newRetrofit.create(GetVimeoVideo::class.java)


                // The fallback has its own OkHttpClient from buildHttpClient and sends a no-cache
                // header; the path and field list match the VimeoClient route.
                response = vimeoAPI.GET("Bearer ${publicvideoAccessToken!!}",
                        "no-cache", videosPath + vimeo_id, videoFields).execute()





            }


        };
        if (response == null)
        {
            Logger.log("vimeoparsing $vimeo_id pasrsing unsuccessfully ")
            return null
        }
        // Checked before isSuccessful so a rate-limited request shows a dedicated error in the
        // view rather than failing silently.
        if (response!!.code() == requestTooManyCode) {
            // 429
            Logger.log("vimeoparsing $vimeo_id pasrsing VIMEO_ERROR_CODE_REQUEST_TOO_MANY ")

            if (getView() != null)
                getView()!!.showErrorMsg(requestTooManyCode)
            return null
        }

        if (response!!.isSuccessful) {
            Logger.log("vimeoparsing $vimeo_id pasrsing successfully ")

            video = com.vimeo.networking.model.Video()
            var gson = Gson()
            // The body arrives as an untyped object (Call<Any> or the client's response), so it is
            // turned back into JSON text and then parsed into the Vimeo Video model.
            var strVideo = gson.toJson(response!!.body())

            // the video is nested under data.body unless the direct Vimeo API fallback was used
            if( useGson )
            {
                var jsonObj = JSONObject(strVideo)
                strVideo = jsonObj!!.getJSONObject("data").getJSONObject("body").toString()
                video = gson.fromJson<com.vimeo.networking.model.Video>(strVideo, com.vimeo.networking.model.Video::class.java)
            }
            else
            video = gson.fromJson<com.vimeo.networking.model.Video>(strVideo, com.vimeo.networking.model.Video::class.java)

            if (video != null) {
                // Cached under the assets path and id, so the next vimeoGetData for the same video
                // finds files and skips this method.
                VimeoObjectHandler.putVideo(cMS_ASSETS_PATH, vimeo_id, video)
                return video
            }
            Log.e(logTag, "response is null")
            return null
        }
        return null
    }

    /**
     * Fills only the topic fields that are null or empty, so values already set by the project
     * keep priority; stream and download links and the projection type are always written.
     */
    private fun applyVideoInfo(vimeo_id: String, topic: LcProjectInfo, videoStream4kIsTimeCode: Boolean, resourceInfo: LcResourceInfo, video: com.vimeo.networking.model.Video) {
        try {

            // 1 marks a plain Vimeo video; a "liquidcinema" tag further down raises it to 2.
            topic.iVideoType = 1

            topic.type = "vimeo"

            if (topic.id == null || topic.id == "") {
                topic.id = "vimeo" + vimeo_id
            }

            if (topic.title == null || topic.title == "") {
                try {
                    if (video!!.name != null) {
                        topic.title = (video!!.name)
                    }
                } catch (ex: Exception) {
                }

            }

            if (topic.description == null || topic.description == "") {
                try {
                    if (video!!.description != null) {
                        // A description whose first line starts with liquidcinemaid= has that line
                        // removed, and only the text after the first newline is stored; a
                        // description with no newline, or one starting with a newline (index 0),
                        // is stored whole.
                        if (video!!.description!!.indexOf("\n") > 0) {
                            val firstLine = video!!.description!!.substring(0, video!!.description!!.indexOf("\n"))
                            val description = video!!.description!!.substring(video!!.description!!.indexOf("\n") + 1)

                            //firstLine like liquidcinemaid="v14"
                            val lowerFirstLine = firstLine.toLowerCase()
                            if (lowerFirstLine.startsWith("liquidcinemaid=")) {
                                // The extra +1 skips one character after the marker; for
                                // liquidcinemaid="v14" that character is the opening quote.
                                val vimeoID = firstLine.substring(firstLine.indexOf("liquidcinemaid=") + "liquidcinemaid=".length + 1, firstLine.length).trim { it <= ' ' }
                                if (vimeoID.startsWith("\"") && vimeoID.endsWith("\""))
                                    vimeoID.substring(1, vimeoID.length - 1)

                                topic!!.description = description
                            } else {
                                topic!!.description = (video!!.description)
                            }

                        } else {
                            topic!!.description = (video!!.description)
                        }

                    }
                } catch (ex: Exception) {
                    Log.e(logTag, ex.toString())
                }

            }

            if (topic.author == null || topic.author == "") {
                try {
                    if (video!!.user != null && video!!.user.name != null)
                        topic.author = (video!!.user.name)
                } catch (ex: Exception) {
                }

            }

            if (topic.website == null || topic.website == "") {
                try {
                    if (video!!.link != null)
                        topic.website = (video!!.link)
                } catch (ex: Exception) {
                }

            }

            // HLS files fill the stream slots by width, and the last HLS file in each class wins.
            // Other files fill the download slots, where the first file in a class is taken and
            // later ones replace it only if they are wider. For example, non-HLS widths 1920 then
            // 3840 end with the 3840 link in video_download_4k, and a 1280 file goes to
            // video_download_2k.
            if (video!!.files != null) {
                // Widest download width chosen so far for each class; they start at 0, so if a
                // download link was set before this call, the first file with a positive width
                // replaces it.
                var _2kDownloadQuality = 0
                var _4k_DownloadQuality = 0
                for (i in 0 until video!!.files.size) {
                    try {
                        if ("hls" == video!!.files.get(i).quality?.name?.toLowerCase()) {

                            // 1920 pixels wide is the cut-off between the 4k and 2k slots, for
                            // streams and downloads alike.
                            if (video!!.files.get(i).width >= 1920) {
                                resourceInfo.video_stream_4k = (video!!.files.get(i).link)
                                resourceInfo.video_stream_4kIsTimeCode = videoStream4kIsTimeCode
                            } else {
                                resourceInfo.video_stream_2k = (video!!.files.get(i).link)
                                resourceInfo.video_stream_2kIsTimeCode = videoStream4kIsTimeCode
                            }
                        } else if (video!!.files.get(i).width >= 1920) {
                            if (!TextUtils.isEmpty(resourceInfo.video_download_4k)) {
                                if (video!!.files.get(i).width > _4k_DownloadQuality) {
                                    resourceInfo.video_download_4k = (video!!.files.get(i).link)
                                    resourceInfo.video_download_4kIsTimeCode = videoStream4kIsTimeCode
                                    resourceInfo.video_download_4k_filesize = video!!.files.get(i).size
                                    _4k_DownloadQuality = video!!.files.get(i).width
                                }
                            } else {
                                resourceInfo.video_download_4k = (video!!.files.get(i).link)
                                resourceInfo.video_download_4kIsTimeCode = videoStream4kIsTimeCode
                                resourceInfo.video_download_4k_filesize = video!!.files.get(i).size
                                _4k_DownloadQuality = video!!.files.get(i).width
                            }
                        } else {
                            if (!TextUtils.isEmpty(resourceInfo.video_download_2k)) {
                                if (video!!.files.get(i).width > _2kDownloadQuality) {
                                    resourceInfo.video_download_2k = (video!!.files.get(i).link)
                                    resourceInfo.video_download_2kIsTimeCode = videoStream4kIsTimeCode
                                    resourceInfo.video_download_2k_filesize = video!!.files.get(i).size
                                    _2kDownloadQuality = video!!.files.get(i).width
                                }
                            } else {
                                resourceInfo.video_download_2k = (video!!.files.get(i).link)
                                resourceInfo.video_download_2kIsTimeCode = videoStream4kIsTimeCode
                                resourceInfo.video_download_2k_filesize = video!!.files.get(i).size
                                _2kDownloadQuality = video!!.files.get(i).width
                            }

                        }

                    } catch (ex: Exception) {
                    }

                }
            }

            // Posters come from Vimeo only outside CMS mode, using the picture chosen for a
            // 600-pixel width.
            if (!ConstantLc.IS_CMS)
                if (topic.posterUrl == null || topic.posterUrl == "") {
                    try {

                        val  picture = video.pictures.pictureForWidth(600)
                        if (picture.link != null)
                            topic.posterUrl = ( picture.link)
                    } catch (ex: Exception) {

                    }
                }
            // A zero or negative duration leaves any existing video_duration in place.
            if (video != null && video!!.duration > 0)
                resourceInfo.video_duration = video!!.duration

            try {
                // With no tags, the projection falls back to 0, the same value that 360 tags give.
                if (video!!.tags == null) {
                    topic!!.iVideoProjectionType = 0
                    return // no tags for this video nothing to do here
                }
                var foundTag = false
                // Tags are trimmed and lower-cased before matching; if several projection tags are
                // present, the last one wins. The plain "liquidcinema" tag changes the video type
                // but does not count as a projection tag.
                for (i in 0 until video!!.tags.size) {
                    try {
                        if (video!!.tags.get(i).name != null) {
                            if (video!!.tags.get(i).name.trim { it <= ' ' }.toLowerCase() == "liquidcinema:360") {
                                topic!!.iVideoProjectionType = 0
                                foundTag = true

                            } else if (video!!.tags.get(i).name.trim { it <= ' ' }.toLowerCase() == "liquidcinema:ff") {
                                topic!!.iVideoProjectionType = 1
                                foundTag = true
                            } else if (video!!.tags.get(i).name.trim { it <= ' ' }.toLowerCase() == "liquidcinema:ff_lr") {
                                topic!!.iVideoProjectionType = 2
                                foundTag = true
                            } else if (video!!.tags.get(i).name.trim { it <= ' ' }.toLowerCase() == "liquidcinema:360_tb") {
                                topic!!.iVideoProjectionType = 3
                                foundTag = true
                            } else if (video!!.tags.get(i).name.trim { it <= ' ' }.toLowerCase() == "liquidcinema:360_lr") {
                                topic!!.iVideoProjectionType = 4
                                foundTag = true
                            } else if (video!!.tags.get(i).name.trim { it <= ' ' }.toLowerCase() == "liquidcinema") {
                                topic!!.iVideoType = 2
                            }
                        }
                    } catch (ex:Exception){

                    }
                }
                if (!foundTag)
                    topic!!.iVideoProjectionType = 0

            } catch (ex: Exception) {
                topic!!.iVideoProjectionType = 0
            }
        }

        catch (e:Exception){
            e.printStackTrace()
            Log.e(logTag, "VimeoHandler - error occured"+e.message)

        }
    }


     override fun initialize(context: Context) {
        // Reinitializes only when there is no shared client or it lacks an access token or user,
        // so repeated calls keep an existing session.
        if (vimeoClient == null || vimeoClient!!.vimeoAccount.accessToken == null || vimeoClient!!.vimeoAccount.user == null) {
            initializeClient(context)
        }
    }

    override fun getUserName(context: Context): String? {


        try {
            // Unlike initialize, this always rebuilds the shared client before reading the
            // account. It returns "(empty)" for a user with a blank name, and null when there is
            // no token or any step throws.
            initializeClient(context)
            if (!TextUtils.isEmpty(vimeoClient!!.vimeoAccount.accessToken)) {
                val user = vimeoClient!!.vimeoAccount.user
                val name = user!!.name
                return if (TextUtils.isEmpty(name)) "(empty)" else name
            }
        } catch (e: Exception) {

        }

        return null
    }

    override fun getAuthenticationWebsiteUri(context: Context): String? {
        try {
            initialize(context)
            // The URL for the code-grant login page; after login, the redirect is passed to
            // handleRedirectCall.
            return vimeoClient!!.codeGrantAuthorizationURI
        } catch (ex: Exception) {
        }

        return null
    }

    override fun handleRedirectCall(context: Context, uri: String) {
        if (vimeoClient == null) {
            initialize(context)
        }
        // VimeoAuthCallback receives this presenter and context, so it can reach the view and
        // account fields through the companion helpers.
        vimeoClient!!.authenticateWithCodeGrant(uri,VimeoAuthCallback(presenter = this, context = context))
    }

    override fun logout(context: Context) {
        try {
            if (vimeoClient == null) {
                initialize(context)
            }
            // On success, LogoutCallback is responsible for the cleanup; the catch block below
            // only runs when the logout call itself throws.
            vimeoClient!!.logOut(LogoutCallback(this, context))
        } catch (e: Exception) {
            try {
                // Local cleanup runs even when the remote logout could not be started, so the app
                // still ends in a logged-out state.
                AccountPreferences.clearClientAccount()
            } catch (e4: Exception) {
            }
            Util.putPrefString(context, "vimeo_account_name", null)
            Util.putPrefString(context, "vimeo_account_type", null)
            accountType = ""
            accountName = ""
            if (getView() != null)
                getView()!!.onLogoutUpdate()
            Toast.makeText(context, context.getString(R.string.vimeo_logout_success), Toast.LENGTH_SHORT).show()
        }

    }

    companion object {

        /**
         * Static, so every presenter instance and the auth callbacks share one client and one
         * account state.
         */
        private var vimeoClient: VimeoClient? = null

        fun getVimeoClient(): VimeoClient? = vimeoClient

        /**
         * These helpers let code outside the class, such as the auth and logout callbacks, reach
         * the private view and account fields.
         */
        fun viewOf(presenter: VimeoPresenter): VimeoContract.View? = presenter.getView()

        fun setAccountName(presenter: VimeoPresenter, name: String?) {
            presenter.accountName = name
        }

        fun setAccountType(presenter: VimeoPresenter, type: String?) {
            presenter.accountType = type
        }
        private val logTag = "VimeoHandler"
        val videosPath = "/me/videos/"
        private val videoFields = "description,duration,name,pictures,tags,files,user,link"
        private val privacyValues = "private public"

        /**
         * Builds the OkHttpClient for the direct Vimeo fallback from a Vimeo networking
         * Configuration, reusing its timeout, interceptors and certificate pinning setting; it
         * uses no cache.
         */
        private fun buildHttpClient(): OkHttpClient {
            val config =  Builder("aaa").build()
            val clientBuilder = RetrofitClientBuilder()
            val loggingInterceptor = HttpLoggingInterceptor()
            // Level NONE means this interceptor passes traffic through without logging anything.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE)

            clientBuilder.setCache(null)
                    .addNetworkInterceptor(Interceptor { chain -> chain.proceed(chain.request()) })
                    .setReadTimeout(config.timeout, TimeUnit.SECONDS)
                    .setConnectionTimeout(config.timeout, TimeUnit.SECONDS)
                    .addInterceptor(LoggingInterceptor())
                    .addInterceptor(VimeoHeaderInterceptor(config))
                    .addNetworkInterceptors(config.networkInterceptors)
                    .addInterceptors(config.interceptors)
                    .addInterceptor(loggingInterceptor)

            if (config.certPinningEnabled) {
                try {
                    // A pinning failure is logged and the client is still built without pins.
                    clientBuilder.pinCertificates()
                } catch (e: Exception) {
                    ClientLogger.e("Exception when pinning certificate: " + e.message, e)
                }

            }

            return clientBuilder.build()
        }


         /**
          * Loads the saved account from AccountPreferences, then builds and installs the
          * VimeoClient singleton. A null context throws inside the try and is only logged, leaving
          * vimeoClient unchanged.
          */
         private fun initializeClient(context: Context?) {

            try {
                AccountPreferences.init(context!!)
                val config =  VimeoConfigFactory().buildConfiguration(context!!)
               VimeoClient.initialize(config.build())
                vimeoClient = VimeoClient.getInstance()
                if (vimeoClient!!.vimeoAccount.accessToken == null || vimeoClient!!.vimeoAccount.user == null) {
                    // Without a logged-in user, the client requests a client-credentials token,
                    // which is enough for the public-API route in fetchVideo.
                    vimeoClient!!.authorizeWithClientCredentialsGrant(CollectionRetryClickListener())
                }
            } catch (e: Exception) {
                Log.e("Vimeo", "initialize() error: " + e.message)
                Log.e("test", "initialize() error: " + e.message)
            }

        }

    }

    interface GetVimeoVideo {
        @GET
        fun GET(@Header("Authorization") authorization: String, @Header("Cache-Control") cacheControl: String,
                @Url url: String, @Query("fields") fields: String): Call<Any>
    }

    /**
     * Every call carries a Sign-Request: true header, and the path is relative to
     * ConstantLc.JSON_LOCATION_BASE.
     */
    interface GetVimeoVCMS {
        @Headers("Sign-Request: true")
        @GET("api/published/vimeo/{project_id}/{vimeo_id}")
        fun getVimeoVCMS(@Path("project_id") projectId: String, @Path("vimeo_id") vimeoId: String): Call<Any>


    }

}
