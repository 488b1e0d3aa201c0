/*
 * Binds the language list to checkable rows and checks the row whose locale equals the current app
 * locale. A null entry stands for the device default and is labelled with the capitalized
 * common_default string. The other entries are labelled in their own language. Taps report the
 * entry back through onItemClick.
 */
package com.draladex.app.settings.language

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.draladex.R
import com.draladex.app.settings.language.LanguageActivity.LocaleWithName
import com.draladex.databinding.LanguageListItemBinding
import com.draladex.util.StringUtil

import java.util.ArrayList
import java.util.Locale

class LanguageAdapter(
    private val currentLocale: Locale?,
    private val localList: ArrayList<LocaleWithName?>,
    private val onItemClick: (LocaleWithName?) -> Unit
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val binding: LanguageListItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.language_list_item, parent, false
        )
        return LanguageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {

        val localeWithName = localList[position]

        if (localeWithName == null) {
            holder.binding.name.text = StringUtil.capitalizeFirstLetter(holder.itemView.context.getString(R.string.common_default))
        } else {
            // Names are rendered in the locale itself, so Locale(de, AT) gives Deutsch
            // (Österreich). A language-only locale has an empty country name and gets no
            // parentheses.
            val countryName = StringUtil.capitalizeFirstLetter(localeWithName.locale.getDisplayCountry(localeWithName.locale))
            val languageName = StringUtil.capitalizeFirstLetter(localeWithName.locale.getDisplayLanguage(localeWithName.locale))

            val name = StringBuilder(languageName)
            if (countryName.isNotEmpty()) {
                name.append(" (").append(countryName).append(")")
            }
            holder.binding.name.text = name
        }

        // The null entry is checked when currentLocale is also null.
        if (localeWithName?.locale == currentLocale) {
            holder.binding.name.isChecked = true
        } else {
            holder.binding.name.isChecked = false
        }

        holder.binding.root.setOnClickListener {
            // Reads the position at tap time, not at bind time, so the reported entry stays right
            // even after items shift.
            onItemClick(localList[holder.absoluteAdapterPosition])
        }
    }

    override fun getItemCount() = localList.size

    class LanguageViewHolder(val binding: LanguageListItemBinding) : RecyclerView.ViewHolder(binding.root)
}
