package com.obvirio.liquidcinemasdk

import android.util.TypedValue
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.obvirio.arte360.R

/**
 * Base of the app's screens with a toolbar; gives the heights that content below the bars is padded by.
 */
open class BaseActivity : AppCompatActivity() {

    var toolbar: Toolbar? = null

    fun getStatusBarHeight(): Int {
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    /** Height of the toolbar plus the status bar. */
    fun getToolbarHeight(): Int {
        val value = TypedValue()
        val toolbarHeight = if (theme.resolveAttribute(R.attr.actionBarSize, value, true))
            TypedValue.complexToDimensionPixelSize(value.data, resources.displayMetrics) else 0
        return toolbarHeight + getStatusBarHeight()
    }
}
