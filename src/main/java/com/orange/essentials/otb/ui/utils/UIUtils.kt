/*
 * Chooses the library's theme style from two customization settings in TrustBadgeManager: an
 * optional dark-mode override, with the system night mode as fallback, and a flag that picks the
 * Sosh or the Orange style family. getTheme goes through isOsDarkMode, so the override applies to
 * both families.
 */
package com.orange.essentials.otb.ui.utils

import android.content.Context
import android.content.res.Configuration
import android.util.Log
import com.orange.essentials.otb.R
import com.orange.essentials.otb.manager.TrustBadgeManager
import kotlin.jvm.JvmStatic

object UIUtils {
    const val TAG = "UIUtils"

    @JvmStatic
    fun isOsDarkMode(context: Context): Boolean {
        // A non-null override returns at once, even false on a device in night mode; only null
        // falls through to reading uiMode.
        val useDarkMode = TrustBadgeManager.customization.useDarkMode
        if (useDarkMode != null) {
            return useDarkMode
        }
        val currentNightMode =
            context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val isDarkOn = currentNightMode == Configuration.UI_MODE_NIGHT_YES
        Log.d(TAG, "darkOs : $isDarkOn")
        return isDarkOn
    }

    @JvmStatic
    fun getTheme(context: Context): Int {
        return if (TrustBadgeManager.customization.useSoshTheme) {
            if (isOsDarkMode(context)) R.style.OtbSoshDarkTheme else R.style.OtbSoshLightTheme
        } else {
            if (isOsDarkMode(context)) R.style.OtbOrangeDarkTheme else R.style.OtbOrangeLightTheme
        }
    }
}
