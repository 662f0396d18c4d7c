/*
 * Collects a six-character activation token through a hidden text field, copies each character
 * into six digit views, and hands a complete token to the presenter. setDigitsFrom decides the
 * screen state: at exactly six characters it shows a progress bar and calls validateToken, and at
 * any other length it cancels pending work and restores the prompt. The presenter answers through
 * the four view callbacks, which switch between the error, entry and success panels.
 * updateSoftInput ties the keyboard to the hidden field's visibility, so each success path hides
 * the field before calling it.
 */
package com.obvirio.liquidcinemasdk.sixdigittoken

import android.content.pm.ActivityInfo
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.obvirio.arte360.R
import com.obvirio.liquidcinemasdk.Analytics
import com.obvirio.liquidcinemasdk.AppConfig
import com.obvirio.liquidcinemasdk.AppUtil
import com.obvirio.liquidcinemasdk.ConstantLc
import com.obvirio.liquidcinemasdk.MainActivity
import com.obvirio.liquidcinemasdk.Util
import com.obvirio.liquidcinemasdk.sixdigittoken.data.UserProfileRepository
import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile.Team
import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile.User
import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile.UserProfile

import kotlinx.android.synthetic.main.activity_sixdigittoken.*

class SixDigitTokenActivity : AppCompatActivity(), SixDigitTokenContract.View {

    // Assigned in onCreate; calling it before that point throws
    // UninitializedPropertyAccessException.
    private lateinit var mSixDigitTokenPresenter: SixDigitTokenContract.Presenter

    // Built on first access, which is the presenter construction in onCreate;
    // UserProfileRepoProvider(this) acts as the initializer function.
    private val mUserProfileRepo: UserProfileRepository by lazy(UserProfileRepoProvider(this))

    // Set to true by both success callbacks, and nothing in this class resets it.
    private var tokenAccepted = false

    // One watcher instance is created with the activity and kept for the activity's lifetime.
    private val hiddenEntryWatcher = TokenTextWatcher(this)
    private var isTablet = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sixdigittoken)

        // Splits devices by their smallest width: 600dp or more (for example 800) locks landscape
        // and marks a tablet, while 411 locks portrait.
        if (resources.configuration.smallestScreenWidthDp >= 600) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            isTablet = true
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            isTablet = false
        }

        // The typeface is cached in the shared ConstantLc.tf, so the asset is read only when no
        // earlier code has loaded it.
        if (ConstantLc.tf == null)
            ConstantLc.tf = Typeface.createFromAsset(assets, AppConfig.fontRegularPath)
        Util.applyTypeface(findViewById<View>(R.id.ll_parent) as ViewGroup, ConstantLc.tf)

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white)
        toolbar.setNavigationOnClickListener(CancelClickListener(this))
        Analytics.setTopLogo(this)

        // The presenter receives the repository and is handed this activity twice.
        mSixDigitTokenPresenter = SixDigitTokenPresenter(mUserProfileRepo, this, this)

        // Add a text changed listener so that we can notify the user and, if we get 6, try and activate
        et_hidden_entry.addTextChangedListener(hiddenEntryWatcher)

        // Make underlined links
        tv_invalid_token_button.isClickable = true
        // Builds an HTML anchor whose target is the activation URL constant and whose label is the
        // string resource; the closing tag is added separately.
        val iddenKey = ConstantLc.SIXDIGITTOKEN_GET_ACTIVATION_URL
        val text1 = "<a href='" + iddenKey + "'>" + getText(R.string.sixdigittoken_get_activation)
        val text2 = "</a>"
        tv_invalid_token_button.text = Html.fromHtml(text1 + text2)
        // Without LinkMovementMethod, the link inside the spanned text would not respond to taps.
        tv_invalid_token_button.movementMethod = LinkMovementMethod.getInstance()
        tv_get_activation.text = Html.fromHtml(text1 + text2)
        tv_get_activation.movementMethod = LinkMovementMethod.getInstance()

        // Consume some button behaviour
        tv_invalid_token_button.setOnClickListener(NoOpClickListener)
        // The no-op click listener consumes clicks, so only the touch listener acts on this view.
        tv_invalid_token_button.setOnTouchListener(InvalidTokenButtonTouchListener(this))

        tv_ok.setOnClickListener(CloseClickListener(this))
        tv_ok.setOnTouchListener(OkButtonTouchListener(this))

        tv_digit1.setOnClickListener(SubmitClickListener(this))
        tv_digit2.setOnClickListener(ReloadClickListener(this))
        tv_digit3.setOnClickListener(ClearClickListener(this))
        tv_digit4.setOnClickListener(PasteClickListener(this))
        tv_digit5.setOnClickListener(BackClickListener(this))
        tv_digit6.setOnClickListener(RefreshClickListener(this))

        Analytics.setActivationBackground(isTablet, ll_parent)

        // Sets the keyboard state once the layout exists, then renders the field's current text,
        // which also sets the prompt or validation state.
        updateSoftInput()
        setDigitsFrom(et_hidden_entry.text)
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start so the keyboard again matches the hidden field, for example staying
        // hidden after a token was accepted.
        updateSoftInput()
    }


    private fun updateSoftInput() {
        val imm = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is shown only when the field is visible and actually takes focus; otherwise
        // it is hidden using the field's window token.
        if (et_hidden_entry.visibility == View.VISIBLE && et_hidden_entry.requestFocus()) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            imm.showSoftInput(et_hidden_entry, 0)
        } else {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            imm.hideSoftInputFromWindow(et_hidden_entry.windowToken, 0)
        }
    }

    internal fun toggleSoftInput() {
        val imm = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Flips the current keyboard state rather than setting a fixed one.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    // Mirrors text into the six digit views. For "42", digit1 becomes "4" and digit2 becomes "2",
    // then the second loop (i = 2..5) clears digits 3 to 6. Characters past index 5 match no when
    // branch, and for length 7 the clearing range is empty.
    internal fun setDigitsFrom(s: CharSequence) {
        if (s.isEmpty()) {
            tv_digit1.text = ""
            tv_digit2.text = ""
            tv_digit3.text = ""
            tv_digit4.text = ""
            tv_digit5.text = ""
            tv_digit6.text = ""
        } else {
            for (i in s.indices) {
                when (i) {
                    0 -> tv_digit1.text = s[i].toString()
                    1 -> tv_digit2.text = s[i].toString()
                    2 -> tv_digit3.text = s[i].toString()
                    3 -> tv_digit4.text = s[i].toString()
                    4 -> tv_digit5.text = s[i].toString()
                    5 -> tv_digit6.text = s[i].toString()
                }
            }

            for (i in s.length..5)
                when (i) {
                    0 -> tv_digit1.text = ""
                    1 -> tv_digit2.text = ""
                    2 -> tv_digit3.text = ""
                    3 -> tv_digit4.text = ""
                    4 -> tv_digit5.text = ""
                    5 -> tv_digit6.text = ""
                }
        }

        // Only an exact length of six starts validation. Deleting a character or typing a seventh
        // cancels any pending request and shows the activation prompt again.
        if (s.length == 6) {
            iv_invalid_token.visibility = View.INVISIBLE
            tv_invalid_token.visibility = View.INVISIBLE
            tv_invalid_token_button.visibility = View.INVISIBLE
            progressBar.visibility = View.VISIBLE
            tv_get_activation.visibility = View.INVISIBLE
            tv_activation_no_exist.visibility = View.INVISIBLE
            mSixDigitTokenPresenter.validateToken(s.toString())
        } else {
            mSixDigitTokenPresenter.cancelWork()
            iv_invalid_token.visibility = View.INVISIBLE
            tv_invalid_token.visibility = View.INVISIBLE
            tv_invalid_token_button.visibility = View.INVISIBLE
            progressBar.visibility = View.INVISIBLE
            tv_get_activation.visibility = View.VISIBLE
            tv_activation_no_exist.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancels pending presenter work so no result arrives after the activity is destroyed.
        mSixDigitTokenPresenter.cancelWork()
    }

    // Shows the error row and the activation link while hiding the progress bar and prompt;
    // showTeamsExpired differs only in the message text.
    override fun showInvalidToken() {
        iv_invalid_token.visibility = View.VISIBLE
        tv_invalid_token.visibility = View.VISIBLE
        tv_invalid_token.text = getString(R.string.sixdigittoken_invalid)
        tv_invalid_token_button.visibility = View.VISIBLE
        progressBar.visibility = View.INVISIBLE
        tv_get_activation.visibility = View.INVISIBLE
        tv_activation_no_exist.visibility = View.INVISIBLE
    }

    override fun showTeamsExpired() {
        iv_invalid_token.visibility = View.VISIBLE
        tv_invalid_token.visibility = View.VISIBLE
        tv_invalid_token.text = this.getString(R.string.sixdigittoken_team_expired)
        tv_invalid_token_button.visibility = View.VISIBLE
        progressBar.visibility = View.INVISIBLE
        tv_get_activation.visibility = View.INVISIBLE
        tv_activation_no_exist.visibility = View.INVISIBLE
    }

    // Hiding the field before updateSoftInput makes that call take its hide branch, which
    // dismisses the keyboard.
    override fun showSuccessState(userProfile: UserProfile?, team: Team) {
        tokenAccepted = true

        et_hidden_entry.visibility = View.INVISIBLE
        co_enter_token.visibility = View.GONE
        co_token_success.visibility = View.VISIBLE
        updateSoftInput()

        // The profile and its nested fields may be null; a null or blank name or photo URL removes
        // the matching view with GONE instead of showing it empty.
        val user: User? = userProfile?.data?.user
        // Populate the account success screen
        if (user?.name.isNullOrBlank()) {
            tv_user_name.visibility = View.GONE
        } else {
            tv_user_name.text = user?.name
        }
        if (user?.photoUrl.isNullOrBlank()) {
            iv_user_profile.visibility = View.GONE
        } else {
            AppUtil.loadImage(this, user?.photoUrl, iv_user_profile)
        }
        // The team is non-null, but its name may still be null or blank, which hides the team
        // label.
        if (team.name.isNullOrBlank()) {
            tv_team_name.visibility = View.GONE
        } else {
            tv_team_name.text = team.name
        }
    }

    // Returns MainActivity.restartResultCode with this activity's launching intent, then shows the
    // success panel without filling the user or team views.
    override fun loadSharingTeam(uuid: String) {
        setResult(MainActivity.restartResultCode, intent)
        tokenAccepted = true

        et_hidden_entry.visibility = View.INVISIBLE
        co_enter_token.visibility = View.GONE
        co_token_success.visibility = View.VISIBLE
        updateSoftInput()
    }
}
