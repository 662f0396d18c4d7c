/*
 * Shows a language picker in a popup-sized window. onCreate shrinks the window to a share of the
 * display, fills a RecyclerView from a LanguageAdapter, wires the cancel button, and then logs
 * country locales to standard output. The companion holds the locale logger and finishOnCancel.
 * finishOnCancel finishes the activity stored in hostActivity, so onCreate must have run first.
 */
package com.obvirio.liquidcinemasdk

import android.app.Activity
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.obvirio.arte360.R
import java.util.Locale
import java.util.TreeMap

class LanguageActivity : AppCompatActivity() {
    private var hostActivity: Activity? = null
    private var languageAdapter: LanguageAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostActivity = this
        setContentView(R.layout.activity_language)

        // set the popup window size
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        val height: Int = dm.heightPixels
        val width: Int = dm.widthPixels
        val params = this.window.attributes
        // The integer math multiplies before dividing, so on a 1080x1920 display the window
        // becomes 918 wide and 1344 high, with fractions truncated.
        params.height = height * 70 / 100
        params.width = width * 85 / 100
        window.attributes = params

        //initialise variables
        val languageRecyclerView = findViewById<View>(R.id.langauge_list) as RecyclerView

        //setup recycler view
        languageRecyclerView.layoutManager = LinearLayoutManager(this)
        // Change animations are turned off and then the animator is removed altogether, so item
        // updates redraw without animation. The cast throws if the default animator is not a
        // SimpleItemAnimator.
        var animation = languageRecyclerView.itemAnimator
        (animation as SimpleItemAnimator).supportsChangeAnimations = false
        languageRecyclerView.itemAnimator = null

        languageAdapter = LanguageAdapter(this)
        languageRecyclerView.adapter = languageAdapter

        findViewById<Button>(R.id.cancel_button).setOnClickListener(CancelClickListener(this))

        logCountryLocales()
    }

    companion object {
        private fun logCountryLocales() {
            var countSupportedLocale = 0
            var countnonSupportedLocale = 0
            val languageQualifierCodes: Map<String, String> = TreeMap()
            // Each ISO country code gets a locale. With an entry in languageQualifierCodes, it
            // pairs that language with the country and counts as supported; otherwise it is a
            // country-only locale counted as non-supported. The country name is displayed in the
            // locale's own language.
            for (countryQualifierCode in Locale.getISOCountries()) {
                val locale: Locale
                if (languageQualifierCodes[countryQualifierCode] == null) {
                    locale = Locale("", countryQualifierCode)
                    countnonSupportedLocale++
                } else {
                    locale = Locale(languageQualifierCodes[countryQualifierCode], countryQualifierCode)
                    countSupportedLocale++
                }
                val log = "Country Code = " + locale.country + ", Country Name = " + locale.getDisplayCountry(locale) + ", Languages = " + locale.displayLanguage
                println(log)
            }
            // The two totals always add up to the number of ISO country codes.
            println("nonSupportedLocale : $countnonSupportedLocale")
            println("supportedLocale : $countSupportedLocale")
        }

        fun finishOnCancel(it: LanguageActivity, view: View?) {
            // Throws if hostActivity is still null, which is the case until onCreate sets it.
            it.hostActivity!!.finish()

        }

    }
}
