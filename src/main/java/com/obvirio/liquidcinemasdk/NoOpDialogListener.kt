/*
 * A single shared dialog listener that ignores every click.
 */
package com.obvirio.liquidcinemasdk

import android.content.DialogInterface

internal object NoOpDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, id: Int) {
    }
}
