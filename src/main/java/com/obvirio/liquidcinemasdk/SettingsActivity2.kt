/*
 * Hosts the settings screen. onCreate sizes the content for phones or tablets and loads saved
 * preferences into the Wi-Fi, notification and language checkboxes and the download and login
 * labels. It then wires each row to a small listener class. Those listeners call back into the
 * public checkboxes, the activity field, applyWifiSetting, finishWithResult and logoutUser, so all
 * of these must be set up before any click arrives. Screens launched for language and login report
 * back through onActivityResult with settingsRequestCode. That handler refreshes the labels and
 * can set the restart result.
 */
package com.obvirio.liquidcinemasdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider

import com.obvirio.arte360.R
import com.obvirio.liquidcinemasdk.downloadManager.DownloadCommands
import com.obvirio.liquidcinemasdk.downloadManager.DownloadUtil
import com.obvirio.liquidcinemasdk.sixdigittoken.UserProfileContract
import com.obvirio.liquidcinemasdk.util.dagger.ViewModelFactory
import com.obvirio.liquidcinemasdk.viewmodel.ProjectListViewModel

import javax.inject.Inject

abstract class SettingsActivity2 : BaseActivity(), UserProfileContract.View {

	companion object {
		/**
		 * One request code serves both the LanguageActivity and SixDigitTokenActivity launches,
		 * and onActivityResult handles both under it.
		 */
		internal const val settingsRequestCode = 1
	}

	private val tag = javaClass.simpleName
	private lateinit var downloadPathLayout: LinearLayout
	private lateinit var wifiLayout: LinearLayout
	private lateinit var notificationLayout: LinearLayout
	lateinit var wifiCheckBox: CheckBox
	lateinit var notificationCheckBox: CheckBox
	lateinit var languageCheckBox: CheckBox
	lateinit var languageTextView: TextView
	/**
	 * Set to this in onCreate; listeners use it as the activity context.
	 */
	lateinit var activity: Activity
	/**
	 * Request code DownloadPathSelectListener passes with the storage write permission request; it
	 * starts at 0.
	 */
	var permissionRequestCode: Int = 0

	@Inject
	lateinit var componentProvider: ViewModelFactory<ProjectListViewModel>

	internal val viewModel: ProjectListViewModel by lazy {
		ViewModelProvider(this, componentProvider).get(ProjectListViewModel::class.java)
	}

	/**
	 * Order matters here. Injection must come before viewModel is first read, because its lazy
	 * initializer uses componentProvider. setContentView must precede every findViewById. Each
	 * lateinit field must be assigned before the listeners that read it are attached.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		(application as BaseApplication).component.inject(this)

		val screenWidthDp = resources.configuration.smallestScreenWidthDp

		// Tablets (smallest width of 600dp or more) are shown in landscape
		if (screenWidthDp >= 600)
			requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
		else
			requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

		setContentView(R.layout.activity_settings)
		activity = this

		val mainContainer = findViewById<LinearLayout>(R.id.ll_parent_inside_scroll)

		// Caps the content width on tablets: a smallest width of 650dp gives a 600dp container,
		// and 800dp gives 720dp. Phones keep the layout's own width.
		if (screenWidthDp >= 600 && screenWidthDp < 720) {
			mainContainer.layoutParams = LinearLayout.LayoutParams(Util.dpToPx(600.0f, this).toInt(), LinearLayout.LayoutParams.WRAP_CONTENT)
		} else if (screenWidthDp >= 720) {
			mainContainer.layoutParams = LinearLayout.LayoutParams(Util.dpToPx(720.0f, this).toInt(), LinearLayout.LayoutParams.WRAP_CONTENT)
		}

		// The regular font is loaded once and kept in ConstantLc.tf, so later creations reuse it.
		if (ConstantLc.tf == null) {
			ConstantLc.tf = Typeface.createFromAsset(assets, AppConfig.fontRegularPath)
		}

		Util.applyTypeface(findViewById(R.id.ll_parent), ConstantLc.tf)

		// The toolbar is optional in the layout. When present, its back arrow finishes with the
		// restart result.
		if (findViewById<View>(R.id.toolbar_about) != null) {
			Analytics.setTopLogo(this)
			findViewById<Toolbar>(R.id.toolbar_about).setNavigationIcon(R.drawable.ic_arrow_back_white)
			findViewById<Toolbar>(R.id.toolbar_about).setNavigationOnClickListener(NavigationClickListener(this))
		}

		languageTextView = findViewById(R.id.tv_language)
		downloadPathLayout = findViewById(R.id.ll_settings_download_path)
		wifiLayout = findViewById(R.id.ll_wifi)
		notificationLayout = findViewById(R.id.ll_notification)

		val languageLayout = findViewById<LinearLayout>(R.id.ll_language)
		val downloadPathTextView = findViewById<TextView>(R.id.tv_settings_download_path)

		// The Wi-Fi-only, notification and language settings each default to on when never saved.
		val isWifiOnly = Util.getPrefBoolean(this, "is_wifi_only", true)
		val isNotificationOnly = Util.getPrefBoolean(this, "accept_notification", true)
		val isLanguageOnly = Util.getPrefBoolean(this, "language_setting", true)

		// Shows the display name for the saved language code, or for the default language string
		// when none is saved.
		languageTextView.text = ConstantLc.LANGUAGE_DICTIONARY[Util.getPrefStringOrDefault(activity, "app_language", activity.getString(R.string.language_default))]

		wifiCheckBox = findViewById(R.id.wifi_only_checkbox)
		notificationCheckBox = findViewById(R.id.notifications_only_checkbox)
		languageCheckBox = findViewById(R.id.language_checkbox)

		wifiCheckBox.isChecked = isWifiOnly
		notificationCheckBox.isChecked = isNotificationOnly
		languageCheckBox.isChecked = isLanguageOnly

		if (!languageCheckBox.isChecked) {
			languageLayout.isClickable = false
		}

		val currentLang = Util.getPrefStringOrDefault(this, "app_language", null)

		languageCheckBox.setOnClickListener(LanguageToggleListener(this, languageLayout))

		val pwContentView = (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.popup_languages_option, null)

		val pw = PopupWindow(pwContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			pw.elevation = 5.0f
		}

		notificationLayout.setOnClickListener(NotificationToggleListener(this))

		languageLayout.setOnClickListener(LanguageOpenListener(this))

		wifiCheckBox.setOnClickListener(WifiApplyListener(this))

		wifiLayout.setOnClickListener(WifiRowClickListener(this))


		val downloadLocation = Util.getPrefStringOrDefault(this, "download_root_location", "")

		// The layout's default text stays when no download root has been chosen yet.
		if (downloadLocation != null && downloadLocation != "") {
			downloadPathTextView.text = downloadLocation
		}

		downloadPathLayout.setOnClickListener(DownloadPathClickListener(this, downloadPathTextView))

		val loginLayout = findViewById<LinearLayout>(R.id.ll_settings_client_login)

		var isAdminEnabled = Util.getPrefBoolean(this, "is_admin_enabled", false)

		// The login row and the activation heading stay hidden unless the admin preference is set.
		if (!isAdminEnabled) {
			loginLayout.visibility = View.GONE
			findViewById<View>(R.id.tv_activation).visibility = View.GONE
		}

		loginLayout.setOnClickListener(LoginClickListener(this))

		if (!viewModel.isLoggedIn()) {
			findViewById<TextView>(R.id.tv_settings_client_login).text = resources.getText(R.string.settings_login)
		} else {
			findViewById<TextView>(R.id.tv_settings_client_login).text = resources.getText(R.string.settings_logout)
		}

	}

	/**
	 * Sends back the intent that started this screen with MainActivity.restartResultCode, then
	 * closes. Exceptions are only printed.
	 */
	fun finishWithResult() {
		try {
			val returnIntent = intent
			setResult(MainActivity.restartResultCode, returnIntent)
			finish()
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	/**
	 * Any options item, including the home arrow, finishes the screen before the default handling
	 * runs.
	 */
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		finishWithResult()
		return super.onOptionsItemSelected(item)
	}

	/**
	 * Passes the Wi-Fi-only checkbox state to DownloadCommands.setNetworkType, logging NETWORK_ALL
	 * when unticked. It then saves the state under "is_wifi_only" and copies it to
	 * DownloadUtil.isDownloadOverWifiOnly. Callers must set the checkbox first, since its state is
	 * read here.
	 */
	fun applyWifiSetting(context: Context) {
		if (!wifiCheckBox.isChecked) {
			DownloadCommands.setNetworkType(context, false)
			Log.e(tag, "NETWORK_ALL")
		} else {
			DownloadCommands.setNetworkType(context, true)
		}
		Util.putPrefBoolean(this, "is_wifi_only", wifiCheckBox.isChecked)
		DownloadUtil.isDownloadOverWifiOnly = wifiCheckBox.isChecked
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
	}

	/**
	 * Refreshes the login label after either launched screen returns. A logged-in user, or a child
	 * returning the restart code, makes this screen return the restart code too.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		if (requestCode == settingsRequestCode) {
			if (!viewModel.isLoggedIn()) {
				findViewById<TextView>(R.id.tv_settings_client_login).text = resources.getText(R.string.settings_login)
			} else {
				findViewById<TextView>(R.id.tv_settings_client_login).text = resources.getText(R.string.settings_logout)
				val returnIntent = intent
				setResult(MainActivity.restartResultCode, returnIntent)
			}
			if (resultCode == MainActivity.restartResultCode) {
				setResult(MainActivity.restartResultCode, intent)
			}
		}

		// This runs for every request code, so the language label also follows changes made in
		// LanguageActivity.
		languageTextView.text = (ConstantLc.LANGUAGE_DICTIONARY[Util.getPrefStringOrDefault(this, "app_language", getString(R.string.language_default))])

		super.onActivityResult(requestCode, resultCode, data)
	}

	/**
	 * Resets app state through AppUtil; LoginClickListener switches the login label itself.
	 */
	fun logoutUser() {
		AppUtil.resetAppState(activity)
	}
}
