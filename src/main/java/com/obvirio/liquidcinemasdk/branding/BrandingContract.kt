package com.obvirio.liquidcinemasdk.branding

import android.graphics.Bitmap

/**
 * A screen that shows the team's branding.
 */
interface BrandingContract {
    interface View {
        fun updateTopLogo(bitmap: Bitmap?)

        fun updateVrBackground()
    }
}
