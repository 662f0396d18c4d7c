/*
 * Shows a share screen for a text and a link passed in the launching intent. onCreate reads the
 * extras, sets up a back-navigation toolbar and wires three icons to share listeners. It hides the
 * first and third icons, then posts an animation runnable that receives all three. The companion's
 * share functions send the text directly to the named app when it is enabled, otherwise open the
 * service's web share page, and show an error toast if anything throws.
 */
package com.obvirio.liquidcinemasdk

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.obvirio.arte360.R

/**
 * Screen with buttons for sharing the passed text and link.
 */
class ShareActivity : AppCompatActivity() {
    private var toolbar: Toolbar? = null

    /**
     * Holds the "share_text" extra. It is null when the extra is absent or reading the intent
     * fails.
     */
    var shareText: String? = null

    /**
     * Holds the "share_link" extra, with the same null cases as shareText.
     */
    var shareLink: String? = null

    var userId: String? = null
    private val self = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share)

        try {
            shareText = intent.getStringExtra("share_text")

            shareLink = intent.getStringExtra("share_link")
            userId = intent.getStringExtra("uid")
        } catch (e: Exception) {
            // Only the text and link are reset on failure; userId keeps whatever was assigned
            // before the exception.
            shareText = null
            shareLink = null
        }

        toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        if (toolbar != null) {
            setSupportActionBar(toolbar)
            (toolbar as Toolbar).setNavigationIcon(R.drawable.ic_arrow_back_white)
            (toolbar as Toolbar).setNavigationOnClickListener(FinishOnClickListener(this))
        }

        val packageName = applicationContext.packageName

        val share1 = findViewById<View>(R.id.iv_fb) as ImageView
        share1.setOnClickListener(ShareOnClickListener(this, packageName))

        val share2 = findViewById<View>(R.id.iv_tw) as ImageView
        share2.setOnClickListener(ShareTextOnClickListener(this))

        val share3 = findViewById<View>(R.id.iv_email) as ImageView
        share3.setOnClickListener(ShareDialogOnClickListener(this))

        // These two icons start hidden. The runnable posted next receives all three icons 100 ms
        // later, after the first layout pass.
        share1.visibility = View.INVISIBLE
        share3.visibility = View.INVISIBLE

        // The no-argument Handler is bound to the main thread's looper, because onCreate runs
        // there.
        Handler().postDelayed(
            LogoMoveAnimationRunnable(share1, share2, share3),
            100
        )
    }

    companion object {

        fun shareToFacebook(activity: ShareActivity, message: String?, url: String?) {
            try {
                // An enabled app gets an ACTION_SEND intent restricted to its package. Otherwise
                // the fallback opens a browser share page that carries url.
                if (AppUtil.isAppEnabled("com.facebook.katana", activity)) {
                    val mSharingIntent = Intent(Intent.ACTION_SEND)
                    mSharingIntent.type = "text/plain"
                    mSharingIntent.setPackage("com.facebook.katana")
                    mSharingIntent.putExtra(Intent.EXTRA_TEXT, message)
                    activity.startActivity(mSharingIntent)
                } else {
                    // A null url makes the !! throw inside the try, which ends in the error toast.
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://www.facebook.com/sharer/sharer.php?u=${url!!}")
                        )
                    )
                }
            } catch (e: Exception) {
                Toast.makeText(
                    activity,
                    activity.getString(R.string.message_error_title),
                    Toast.LENGTH_SHORT
                ).show()
            }

        }


        fun shareToTwitter(activity: ShareActivity, message: String?, url: String?) {
            try {

                // Same app-first strategy as shareToFacebook, except the web fallback builds its
                // query from message and url.
                if (AppUtil.isAppEnabled("com.twitter.android", activity)) {
                    val mSharingIntent = Intent(Intent.ACTION_SEND)
                    mSharingIntent.type = "text/plain"
                    mSharingIntent.setPackage("com.twitter.android")
                    mSharingIntent.putExtra(Intent.EXTRA_TEXT, message)
                    activity.startActivity(mSharingIntent)
                } else {
                    // With a null or empty url, only the text is sent; a null message then throws
                    // at the !! and shows the toast.
                    if (url == null || url == "") {
                        val twitterLink = "https://twitter.com/intent/tweet?text=${message!!}"
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(twitterLink)))
                    } else {
                        val twitterLink =
                            "https://twitter.com/intent/tweet?text=" + message + "&hashtags=" + url
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(twitterLink)))
                    }
                }
            } catch (e: Exception) {
                Toast.makeText(
                    activity,
                    activity.getString(R.string.message_error_title),
                    Toast.LENGTH_SHORT
                ).show()
            }

        }
    }
}
