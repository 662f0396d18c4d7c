package com.obvirio.liquidcinemasdk

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import com.obvirio.arte360.R
import com.obvirio.liquidcinemasdk.data.LcProjectInfo

import timber.log.Timber

/**
 * Shows one radio row per language in LcProjectInfo.availableLang, copied when the adapter is
 * created. The row matching the saved "app_language" preference, or the resource default, is
 * checked. Each row gets a LanguageClickListener for its code, which reaches the activity through
 * getActivity.
 */
class LanguageAdapter(mActivity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val activity: Activity
    private val languages: ArrayList<String>
    private val language: String
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewItem = LayoutInflater.from(parent.context)
                .inflate(R.layout.language_item, parent, false)
        return LanguageViewHolder(viewItem)
    }

    override fun onBindViewHolder(holder0: RecyclerView.ViewHolder, position: Int) {
        val holder = holder0 as LanguageViewHolder
        val item = this.languages[position]
        Timber.d("language123"+item)
        // The saved language is read once in init, so the checked row is not refreshed while the
        // adapter lives.
        holder.radioButton!!.isChecked = language == item

        // Labels come from LANGUAGE_DICTIONARY. A code with no entry yields null text.
        holder.textView!!.text = ConstantLc.LANGUAGE_DICTIONARY[item]

        holder.layout!!.setOnClickListener(LanguageClickListener(this,item!!))
    }

    override fun getItemCount(): Int {
        return languages.size
    }

    init {
        activity = mActivity
        this.language = Util.getPrefStringOrDefault(activity, "app_language", activity.getString(R.string.language_default))
        this.languages = ArrayList(LcProjectInfo.availableLang)
    }

    companion object {
        @JvmStatic
        fun getActivity(adapter: LanguageAdapter): Activity {
            return adapter.activity
        }
    }
}
