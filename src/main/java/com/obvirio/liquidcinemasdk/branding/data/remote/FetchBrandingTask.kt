/*
 * Fetches a team's branding properties over HTTP on a worker thread and turns them into a
 * CustomizationData for one language. It builds an OkHttp client and a Retrofit and calls
 * GetBranding synchronously. It then picks a language, copies that language's values by key, and
 * turns the file names into full asset URLs under the response's xdBase. The outcome is posted to
 * the main thread: BrandingResultNotifier with the data, or DataNotAvailableNotifier when no
 * language is chosen or the try block throws.
 */
package com.obvirio.liquidcinemasdk.branding.data.remote

import android.util.Log
import com.obvirio.liquidcinemasdk.AppConfig
import com.obvirio.liquidcinemasdk.branding.data.BrandingDataSource
import com.obvirio.liquidcinemasdk.branding.data.pojo.Branding
import com.obvirio.liquidcinemasdk.converter.GsonConverterFactory2
import com.obvirio.liquidcinemasdk.util.ClientFactory
import com.obvirio.databinding.CustomizationData
import java.io.File
import java.util.Locale
import java.util.TreeSet
import kotlin.jvm.internal.Ref
import retrofit2.Converter
import retrofit2.Retrofit

internal class FetchBrandingTask(private val owner: BrandingRemoteDataSource,
                                 private val holder: Ref.ObjectRef<Retrofit>,
                                 private val teamUuid: String,
                                 val callback: BrandingDataSource.LoadBrandingCallback) : Runnable {
    /**
     * Any exception, including a network error or a null body, is printed. The callback is
     * then told that no data is available.
     */
    override fun run() {

        // The client and the Retrofit are built before the try, so a failure while building them
        // escapes run and never reaches DataNotAvailableNotifier.
        val okHttpClient = ClientFactory.createOkHttpClient(
                false,
                owner.sharedPreferencesRepository.getConext().get())

        holder.element = ClientFactory.createRetrofit(
                okHttpClient,
                GsonConverterFactory2.create() as Converter.Factory,
                AppConfig.baseUrl)

        try {
            val interfaceCall = holder.element.create(BrandingRemoteDataSource.GetBranding::class.java)
            // execute() blocks this worker thread. A null body, as Retrofit gives for an HTTP
            // error status, fails the !! and lands in the catch.
            val branding: Branding = interfaceCall.getBranding(teamUuid).execute().body()!!

            val currentLanguage = Locale.getDefault().getLanguage()
            var languageResult: String? = null

            val availableLanguages = TreeSet<String>()

            var defaultLang: String? = null

            // One pass gathers the distinct non-empty languages, kept sorted by the TreeSet, and
            // the APP_DEFAULT_LANG value. With several such keys, the last one wins.
            for (properties in branding.data) {
                if (properties.language != null && !properties.language.isEmpty()) {
                    availableLanguages.add(properties.language)
                }

                if ("APP_DEFAULT_LANG" == properties.key) {
                    defaultLang = properties.value
                }
            }

            // The device language is used only when the team offers it and a default exists. With
            // languages {en, fr} and default en, a "fr" device gets fr and a "de" device gets en.
            // Without APP_DEFAULT_LANG the result is null, even for a matching device.
            if (availableLanguages.contains(currentLanguage) && defaultLang != null) {
                languageResult = currentLanguage
            } else {
                languageResult = defaultLang
            }

            // No language was chosen, for example because the list was empty, so report that no
            // data is available.
            if (languageResult == null) {
                owner.appExecutors.mainThread().execute(DataNotAvailableNotifier(this@FetchBrandingTask))
            } else {
                val brandingInfo = CustomizationData()
                // Only entries whose language equals the chosen one are copied, and a later entry
                // with the same key overwrites an earlier one. If the default names a language no
                // entry carries, every field stays null.
                for (properties in branding.data) {

                    var key = properties.key

                    if (languageResult.equals(properties.language)) {
                        var propVal : String? = properties.value
                        when (key) {
                            "FOOTER_IMAGE" -> brandingInfo.footer_image = propVal
                            "SPLASH_PORTRAIT" -> brandingInfo.splash_portrait = propVal
                            "SPLASH_LANDSCAPE" -> brandingInfo.splash_landscape = propVal
                            "COPY" -> brandingInfo.copy = propVal
                            "CUSTOM_LOGO" -> brandingInfo.custom_logo = propVal
                            "HEADER_IMAGE" -> brandingInfo.header_image = propVal
                            else -> Log.d("", "Unknown branding asset")
                        }
                    }
                }

                // With xdBase "B", team t1 and language en this gives
                // "B/public/teams/t1/apps/images/en/". On Android File.separator is "/", so the
                // result stays a URL path.
                val assetBase = branding.xdBase +
                        File.separator + "public" +
                        File.separator + "teams" +
                        File.separator + teamUuid +
                        File.separator + "apps" +
                        File.separator + "images" +
                        File.separator + languageResult +
                        File.separator

                // Splash names are appended unchanged, and a null field stays null so an absent
                // asset remains unset.
                brandingInfo.splash_portrait = if (brandingInfo.splash_portrait != null) assetBase + brandingInfo.splash_portrait else null
                brandingInfo.splash_landscape = if (brandingInfo.splash_landscape != null) assetBase + brandingInfo.splash_landscape else null

                // Header and footer use the 320 size variant, so "top.png" becomes assetBase +
                // "top-320x_.png". A name without a dot throws, and the catch below handles it.
                brandingInfo.header_image = if (brandingInfo.header_image != null)
                    assetBase + BrandingRemoteDataSource.addSizeSuffix(owner, brandingInfo.header_image, 320) else null
                brandingInfo.footer_image = if (brandingInfo.footer_image != null)
                    assetBase + BrandingRemoteDataSource.addSizeSuffix(owner, brandingInfo.footer_image, 320) else null

                brandingInfo.custom_logo = if (brandingInfo.custom_logo == null) null else assetBase + brandingInfo.custom_logo

                owner.appExecutors.mainThread().execute(BrandingResultNotifier(this, branding, brandingInfo))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            owner.appExecutors.mainThread().execute(DataNotAvailableNotifier(this@FetchBrandingTask))
        }
    }
}
