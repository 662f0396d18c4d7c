/*
 * Holds one language row's radio button, clickable layout and label, all nullable because
 * findViewById returns null for missing ids.
 */
package com.obvirio.liquidcinemasdk

import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import com.obvirio.arte360.R

class LanguageViewHolder (itemview:View): RecyclerView.ViewHolder(itemview) {
    val radioButton: RadioButton? = itemview.findViewById(R.id.rb_language)
    val layout: LinearLayout? = itemview.findViewById(R.id.ll_language_item)
    val textView: TextView? = itemview.findViewById(R.id.text_language)
}
