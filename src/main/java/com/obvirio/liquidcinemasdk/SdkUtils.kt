/*
 * Starts the SDK when the app starts. initApplication2 stores the cache directory, refreshes the
 * shared online flag, and copies client, base-URL and backend settings from AppConfig into
 * ConstantLc. It then initialises AppUtil and restarts the auto-resume job. The companion holds a
 * connectivity check, the Dagger component lookup, range arithmetic built on a non-negative
 * modulo, and primitive-to-boxed class mapping.
 */
package com.obvirio.liquidcinemasdk

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import com.obvirio.liquidcinemasdk.downloadManager.DownloadAutoResumeJobService
import com.obvirio.liquidcinemasdk.util.dagger.ApplicationComponent
import com.obvirio.liquidcinemasdk.util.dagger.DaggerComponentProvider
import java.io.File
import kotlin.PublishedApi
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

class SdkUtils private constructor() {

    constructor(marker: Byte) : this()

    fun initApplication2(context: Context) {
        ConstantLc.getCacheDir = getStorageDir(context)
        // Called only to update ConstantLc.isOnline; the returned value is discarded.
        isNetworkAvailable()

        Log.e("BaseApplication", "initApplication()")
        ConstantLc.setCmsTeam(AppConfig.clientId)
        ConstantLc.JSON_LOCATION_BASE = AppConfig.baseUrl
        ConstantLc.IS_CMS = AppConfig.cmsBackendEnabled

        AppUtil.initData(context.applicationContext)

        DownloadAutoResumeJobService.resetWaitTime()
        DownloadAutoResumeJobService.startAutoResumeJobService2(context.applicationContext, -2)
    }

    companion object {
        @JvmStatic
        fun isNetworkAvailable(): Boolean {
            val connectivityManager =
                BaseApplication.getInstance()!!
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // This is false when there is no active network or it is not connected, and it is
            // cached for other readers. The call throws if BaseApplication has no instance yet.
            ConstantLc.isOnline = connectivityManager.activeNetworkInfo?.isConnected == true
            return ConstantLc.isOnline
        }

        @JvmStatic
        private fun getStorageDir(context: Context): File? {
            try {
                // Prefers app-specific external storage and falls back to internal filesDir. It
                // returns null if either lookup throws.
                if (context.getExternalFilesDir(null) != null) {
                    return context.getExternalFilesDir(null)
                } else {
                    return context.filesDir
                }
            } catch (e: Exception) {
                return null
            }
        }

        @JvmStatic
        fun getApplicationComponent(activity: Activity): ApplicationComponent {
            // Throws ClassCastException unless the application implements DaggerComponentProvider.
            return (activity.application as DaggerComponentProvider).component
        }

        // Remainder that is never negative.
        @JvmStatic
        private fun positiveMod(value: Int, modulus: Int): Int {
            // Kotlin's % keeps the sign of value, so -7 % 3 gives -1, which is shifted up to 2.
            val remainder = value % modulus
            if (remainder >= 0) {
                return remainder
            }
            return remainder + modulus
        }

        @JvmStatic
        private fun modDifference(first: Int, second: Int, modulus: Int): Int {
            // Takes the difference of the two residues, wrapped into 0 until modulus. For example,
            // 10 and 0 with modulus 3 give 1 - 0 = 1.
            return positiveMod(positiveMod(first, modulus) - positiveMod(second, modulus), modulus)
        }

        // Last value reached when stepping from start towards end by step.
        @PublishedApi
        @JvmStatic
        internal fun lastElementOfRange(start: Int, end: Int, step: Int): Int {
            // For start 0, end 10 and step 3, modDifference is 1, so the result is 9, matching 0,
            // 3, 6, 9. When start >= end, it returns end.
            if (step > 0) {
                if (start >= end) {
                    return end
                }
                return end - modDifference(end, start, step)
            }
            // Only step <= 0 reaches this line, so it rejects exactly zero.
            if (step >= 0) {
                throw IllegalArgumentException("Step is zero.")
            }
            if (start <= end) {
                return end
            }
            // For start 10, end 0 and step -3, the result is 0 + 1 = 1, matching 10, 7, 4, 1.
            return end + modDifference(start, end, -step)
        }

        // Maps primitive classes to their boxed counterparts.
        @Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        @JvmStatic
        fun <T : Any> toBoxedClass(kClass: KClass<T>): Class<T> {
            // The cast throws unless the KClass is backed by ClassBasedDeclarationContainer.
            val jClass: Class<*> = (kClass as ClassBasedDeclarationContainer).jClass
            if (!jClass.isPrimitive) {
                return jClass as Class<T>
            }
            // Primitives are matched by their Java name, so Int::class yields int and maps to
            // java.lang.Integer. An unmatched name keeps the primitive class.
            val boxedClass: Class<*> = when (jClass.name) {
                "double" -> java.lang.Double::class.java
                "int" -> java.lang.Integer::class.java
                "byte" -> java.lang.Byte::class.java
                "char" -> java.lang.Character::class.java
                "long" -> java.lang.Long::class.java
                "void" -> java.lang.Void::class.java
                "boolean" -> java.lang.Boolean::class.java
                "float" -> java.lang.Float::class.java
                "short" -> java.lang.Short::class.java
                else -> jClass
            }
            return boxedClass as Class<T>
        }
    }
}
