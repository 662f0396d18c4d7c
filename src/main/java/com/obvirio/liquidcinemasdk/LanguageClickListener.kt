package com.obvirio.liquidcinemasdk

import android.content.Intent
import android.view.View

class LanguageClickListener(
    private var adapter: LanguageAdapter,
    private var language: String
): View.OnClickListener {
    /**
     * Applies the language to the repository, saves it under "app_language", then finishes with
     * result code ConstantLc.IS_LANGUAGE_CHANGED so the caller can react.
     */
    override fun onClick(view: View?) {
        SdkUtils.getApplicationComponent(
            LanguageAdapter.getActivity(
                adapter
            )
        )
            .lcProjectRepository().setCustomSystemLanguage(language)
        Util.putPrefString(LanguageAdapter.getActivity(adapter), "app_language", language)
        LanguageAdapter.getActivity(adapter).setResult(ConstantLc.IS_LANGUAGE_CHANGED, Intent())

        LanguageAdapter.getActivity(adapter).finish()

    }

}
