/*
 * Lists the app's languages and changes the app locale once the user confirms a restart. onResume
 * rebuilds the list from BuildConfig.TRANSLATION_ARRAY, puts a null entry first for the device
 * default, and hands the list to LanguageAdapter along with the current locale. Tapping a row
 * opens RestartDialogFragment, and its confirm passes the tapped entry, possibly null, to
 * setAndSaveLocale.
 */
package com.draladex.app.settings.language

import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle

import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.draladex.BuildConfig
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.databinding.ActivityLanguageBinding
import com.draladex.util.BitmapUtil

import java.util.Locale

class LanguageActivity : BaseActivity() {

    data class LocaleWithName(val locale: Locale, val name: String)

    private lateinit var mBinding: ActivityLanguageBinding
    private val localeList = ArrayList<LocaleWithName?>()

    override fun onInitViews(savedInstanceState: Bundle?) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_language)

        // Picks the back arrow drawable by whether the API level is below 23. It is then tinted
        // with the action bar icon color before being set as the up indicator.
        val drawable = if (Build.VERSION.SDK_INT < 23) {
            BitmapUtil.getDrawable(resources, R.drawable.abc_ic_ab_back_mtrl_am_alpha, null)
        } else {
            BitmapUtil.getDrawable(resources, R.drawable.abc_ic_ab_back_material, null)
        }

        drawable!!.setColorFilter(ResourcesCompat.getColor(resources, R.color.actionBar_button_icon, null), PorterDuff.Mode.SRC_ATOP)

        supportActionBar!!.setHomeAsUpIndicator(drawable)

        mBinding.recycler.layoutManager = LinearLayoutManager(thiz, RecyclerView.VERTICAL, false)
    }

    override fun onResume() {
        super.onResume()
        // Cleared first because onResume runs on every return to this screen and would otherwise
        // append the same entries again.
        localeList.clear()

        // null stands for the device's default language
        localeList.add(null)

        val availableLocales = BuildConfig.TRANSLATION_ARRAY

        availableLocales.forEach { localeString ->
            if (localeString.contains("-r")) {
                val input = localeString.split("-r")
                val locale = Locale(input.first(), input[1])
                localeList.add(LocaleWithName(locale, localeString))
            } else {
                val locale = Locale(localeString)
                localeList.add(LocaleWithName(locale, localeString))
            }
        }

        mBinding.recycler.adapter = LanguageAdapter((DralaDexApplication.getApplication() as DralaDexApplication).locale, localeList) { name ->
            RestartDialogFragment(object : RestartDialogCallback {
                override fun onRestartSelected() {
                    (DralaDexApplication.getApplication() as DralaDexApplication).setAndSaveLocale(name, thiz)
                }
            }).show(thiz)
        }
    }

    override fun isHomeDrawer() = true
}
