/*
 * Writes the chosen app language to the context helper on a background executor.
 */
package com.obvirio.liquidcinemasdk.jsonDownload.data.local

internal class SetLanguageTask(private val owner: LocalProjectDataSource, private val language: String?) : Runnable {

    override fun run() {
        owner.contextHelper.setAppLanguage(language)
    }
}
