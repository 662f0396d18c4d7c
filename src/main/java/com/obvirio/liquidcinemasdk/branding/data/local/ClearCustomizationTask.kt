/*
 * Clears every stored branding preference by writing null under each customization key;
 * LocalBrandingDataSource runs it on the disk I/O executor. Only preferences are touched, so
 * downloaded image files stay on disk.
 */
package com.obvirio.liquidcinemasdk.branding.data.local

internal class ClearCustomizationTask(private val owner: LocalBrandingDataSource) : Runnable {

    override fun run() {
        owner.sharedPreferencesRepository.setString("customization_splash_logo_portrait", null)
        owner.sharedPreferencesRepository.setString("customization_splash_logo_landscape", null)
        owner.sharedPreferencesRepository.setString("customization_footer", null)
        owner.sharedPreferencesRepository.setString("customization_header", null)

        // These two URL keys are cleared as well, though CustomizationTask never writes them.
        owner.sharedPreferencesRepository.setString("customization_footer_url", null)
        owner.sharedPreferencesRepository.setString("customization_header_url", null)

        owner.sharedPreferencesRepository.setString("customization_banner", null)
        owner.sharedPreferencesRepository.setString("customization_copy", null)
    }
}
