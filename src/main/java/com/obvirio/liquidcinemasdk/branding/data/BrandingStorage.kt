/*
 * Resolves the branding image directory through StorageUtils, using a weakly held Context.
 */
package com.obvirio.liquidcinemasdk.branding.data

import android.content.Context
import com.obvirio.liquidcinemasdk.StorageUtils
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Where the branding images are kept: `<storage>/customization/`.
 */
class BrandingStorage @Inject constructor(private val mContextRef: WeakReference<Context>) {
    /**
     * If the Context has been garbage-collected, returns an empty string instead of a path.
     */
    fun getCustomizationPath(): String = mContextRef.get()?.let { StorageUtils.getCustomizationDir(it) } ?: ""
}
