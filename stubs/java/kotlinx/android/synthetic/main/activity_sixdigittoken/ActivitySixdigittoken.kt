// Stand-in for the kotlin-android-extensions synthetic view properties of layout activity_sixdigittoken
// (the compiler plugin is Gradle-only): `import kotlinx.android.synthetic.main.activity_sixdigittoken.*`.
package kotlinx.android.synthetic.main.activity_sixdigittoken

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.obvirio.arte360.R

/**
 * Every getter here runs findViewById on each access, unlike the kotlin-android-extensions plugin,
 * which caches each found view per activity after the first lookup.
 */
val Activity.ll_parent: LinearLayout get() = findViewById(R.id.ll_parent)
val Activity.co_enter_token: View get() = findViewById(R.id.co_enter_token)
val Activity.co_token_success: View get() = findViewById(R.id.co_token_success)
val Activity.et_hidden_entry: EditText get() = findViewById(R.id.et_hidden_entry)
val Activity.tv_digit1: TextView get() = findViewById(R.id.tv_digit1)
val Activity.tv_digit2: TextView get() = findViewById(R.id.tv_digit2)
val Activity.tv_digit3: TextView get() = findViewById(R.id.tv_digit3)
val Activity.tv_digit4: TextView get() = findViewById(R.id.tv_digit4)
val Activity.tv_digit5: TextView get() = findViewById(R.id.tv_digit5)
val Activity.tv_digit6: TextView get() = findViewById(R.id.tv_digit6)
val Activity.iv_invalid_token: ImageView get() = findViewById(R.id.iv_invalid_token)
val Activity.tv_invalid_token: TextView get() = findViewById(R.id.tv_invalid_token)
val Activity.tv_invalid_token_button: TextView get() = findViewById(R.id.tv_invalid_token_button)
val Activity.progressBar: ProgressBar get() = findViewById(R.id.progressBar)
val Activity.tv_get_activation: TextView get() = findViewById(R.id.tv_get_activation)
val Activity.tv_activation_no_exist: TextView get() = findViewById(R.id.tv_activation_no_exist)
val Activity.tv_user_name: TextView get() = findViewById(R.id.tv_user_name)
val Activity.iv_user_profile: ImageView get() = findViewById(R.id.iv_user_profile)
val Activity.tv_team_name: TextView get() = findViewById(R.id.tv_team_name)
val Activity.tv_ok: TextView get() = findViewById(R.id.tv_ok)
