package com.orange.essentials.otb

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.orange.essentials.otb.manager.TrustBadgeManager
import com.orange.essentials.otb.model.type.UserPermissionStatus
import com.orange.essentials.otb.ui.utils.UIUtils

/**
 * The trust badge screen: each element of the badge with its description, a switch on those the user
 * may turn on and off, then the terms.
 */
class OtbActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(UIUtils.getTheme(this))
        super.onCreate(savedInstanceState)
        setTitle(R.string.otb_title)
        val padding = (16 * resources.displayMetrics.density).toInt()
        val list = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        for (element in TrustBadgeManager.trustBadgeElements) {
            val name = stringOf(element.nameKey)
            if (element.isToggable) {
                list.addView(SwitchCompat(this).apply {
                    text = name
                    isChecked = element.userPermissionStatus == UserPermissionStatus.GRANTED
                    setOnCheckedChangeListener { _, checked -> TrustBadgeManager.changeBadge(element, checked, this@OtbActivity) }
                })
            } else {
                list.addView(TextView(this).apply { text = name })
            }
            element.descriptionKey?.let { key -> list.addView(TextView(this).apply { text = stringOf(key) }) }
        }
        for (term in TrustBadgeManager.terms) {
            list.addView(TextView(this).apply { text = term.title; setPadding(0, padding, 0, 0) })
            list.addView(TextView(this).apply { text = term.content })
        }
        setContentView(ScrollView(this).apply {
            addView(list, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        })
    }

    /** The string resource named [key], or [key] itself when there is none. */
    private fun stringOf(key: String): String {
        val id = resources.getIdentifier(key, "string", packageName)
        return if (id != 0) getString(id) else key
    }
}
