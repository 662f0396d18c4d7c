package com.obvirio.liquidcinemasdk.callback

import android.widget.ImageView
import com.obvirio.liquidcinemasdk.data.LcProjectInfo

/**
 * A click on a project card of the main or collection grid.
 */
interface MainItemClickCallback {
    fun onClick(projectInfo: LcProjectInfo, pageType: Int, position: Int, view: ImageView?)
}
