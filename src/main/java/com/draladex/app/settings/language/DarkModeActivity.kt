/*
 * Lets the user pick between forcing a dark theme and following the device theme, with two
 * switches that turn each other off. onResume reads both flags from AppPrefsHelper, binds them to
 * the layout and sets the switch listeners. Each listener saves its flag and sets the AppCompat
 * default night mode. An animation view plays on some changes, and a configuration change restarts
 * the screen.
 */
package com.draladex.app.settings.language

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle

import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil

import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.ActivityDarkmodeBinding

class DarkModeActivity : BaseActivity() {
    private lateinit var mBinding: ActivityDarkmodeBinding

    override fun onInitViews(savedInstanceState: Bundle?) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_darkmode)
    }

    override fun onResume() {
        super.onResume()

        val appPrefsHelper = AppPrefsHelper.get(this)

        val isSystemNight = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        // Dark when dark mode is forced, or when the device theme is followed and the device is in
        // night mode. Both values are read once per onResume, and the listeners compare against
        // these values rather than the state after a toggle.
        val isCurrentlyDark = (appPrefsHelper.inheritSystemTheme && isSystemNight) || appPrefsHelper.darkMode

        mBinding.darkMode = appPrefsHelper.darkMode
        mBinding.deviceSettings = appPrefsHelper.inheritSystemTheme
        // A negative speed runs the animation in reverse when the screen starts dark.
        mBinding.animationView.speed = if (isCurrentlyDark) -1f else 1f

        mBinding.swiDarkMode.setOnCheckedChangeListener { _, isChecked ->
            if (appPrefsHelper.isDarkMode == isChecked) return@setOnCheckedChangeListener
            appPrefsHelper.darkMode = isChecked

            if (isChecked) {
                // Forcing dark turns off following the device. The preference is written before
                // the other switch is unchecked, because unchecking it fires that switch's own
                // listener.
                appPrefsHelper.inheritSystemTheme = false
                mBinding.swiInheritDeviceSettings.isChecked = false
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }

            // Example: with the device light and dark forced at resume, true differs from false,
            // so the speed flips sign and the animation plays. With the device dark and
            // inheritance on, both values are true and nothing plays.
            if (isCurrentlyDark != isSystemNight) {
                mBinding.animationView.reverseAnimationSpeed()
                mBinding.animationView.playAnimation()
            }
        }

        mBinding.swiInheritDeviceSettings.setOnCheckedChangeListener { _, isChecked ->
            if (appPrefsHelper.isInheritSystemTheme == isChecked) return@setOnCheckedChangeListener
            appPrefsHelper.inheritSystemTheme = isChecked

            if (isChecked) {
                appPrefsHelper.darkMode = false
                mBinding.swiDarkMode.isChecked = false
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }

            if (isCurrentlyDark != isSystemNight) {
                mBinding.animationView.reverseAnimationSpeed()
                mBinding.animationView.playAnimation()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Replaces this screen with a fresh, cross-faded instance of the same class, so the layout
        // is rebuilt under the new configuration.
        finish()
        this.startActivity(Intent(this, javaClass))
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
