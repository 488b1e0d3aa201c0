/*
 * Shows and edits the per-family daily briefing settings: whether the push is on, whether the
 * nothing-planned notice is on, and the delivery hour. The delivery hour is an offset in hours
 * from midnight whose sign encodes the day, negative meaning the evening before, and both dialogs
 * read and write that single value. onLoadData fetches the settings, and onDataLoaded and every
 * save render them through loadSettings. Each change from a switch or dialog callback mutates the
 * in-memory settings and then calls saveSettings.
 */
package com.draladex.app.event.dailybriefing

import android.os.Bundle
import android.text.format.DateUtils
import androidx.databinding.DataBindingUtil
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.databinding.ActivityDailyBriefingSettingsBinding
import com.draladex.multifamily.MultiFamilyManager
import com.dranero.fiz.api.settings.ISettingsPerFamily
import java.util.Calendar

class DailyBriefingSettingsActivity : DataActivity(),
    DailyBriefingChooseDateDialogCallbacks,
    DailyBriefingChooseTimeDialogCallbacks {
    val dailyBriefingChooseDateDialogFragment = DailyBriefingChooseDateDialogFragment(this)
    val dailyBriefingChooseTimeDialogFragment = DailyBriefingChooseTimeDialogFragment(this)
    lateinit var mBinding: ActivityDailyBriefingSettingsBinding

    /**
     * Null until the first load returns; before that every ?. assignment is skipped and the UI
     * shows the defaults, same day and midnight.
     */
    private var settings: ISettingsPerFamily? = null
    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(thiz, R.layout.activity_daily_briefing_settings)

        mBinding.btnDate.setOnClickListener {
            // Elvis binds tighter than <, so this reads (hour ?: 0) < 0; for example, -5 gives
            // true and preselects option 1, DAY_BEFORE.
            val isDayBefore = settings?.dailyBriefHourOfDelivery ?: 0 < 0
            dailyBriefingChooseDateDialogFragment.show(thiz, if (isDayBefore) 1 else 0)
        }
        mBinding.btnTime.setOnClickListener {
            val isDayBefore = settings?.dailyBriefHourOfDelivery ?: 0 < 0
            dailyBriefingChooseTimeDialogFragment.show(
                thiz,
                settings?.dailyBriefHourOfDelivery ?: 0,
                isDayBefore
            )
        }
        mBinding.switch1.setOnCheckedChangeListener { _, checked ->
            settings?.dailyBriefPushActivated = checked
            if (!checked) {
                settings?.dailyBriefNothingPlannedActivated = false
            }
            saveSettings()
        }
        mBinding.switch2.setOnCheckedChangeListener { _, checked ->
            settings?.dailyBriefNothingPlannedActivated = checked
            saveSettings()
        }
    }

    fun saveSettings() {
        if (settings != null) {
            val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            DataAccessFactory.getDataAccess().settingsPerFamilyUpdate(request, settings!!)
            request.doIt()
        }
        // Re-renders from the in-memory settings object, which already holds the change, and runs
        // even when settings is null.
        loadSettings()
    }

    override fun onLoadData(cacheControl: CacheControl?) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val result =
            DataAccessFactory.getDataAccess()
                .getSettingsPerFamily(request, cacheControl, MultiFamilyManager.get().familyScope)
        // The result is read only inside onResult, which is registered before doIt runs the
        // request.
        request.onResult {
            settings = result.current
            notifyDataLoaded()
        }
        request.doIt()
    }

    override fun onDataLoaded() {
        loadSettings()
    }

    private fun loadSettings() {
        mBinding.settings = settings
        val isDayBefore = settings?.dailyBriefHourOfDelivery ?: 0 < 0
        mBinding.textDate =
            getString(if (isDayBefore) R.string.daily_receive_day_before_evening else R.string.daily_receive_same_day_morning)
        val cal = Calendar.getInstance()
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        // Example: offset -7 steps back from today's midnight to 17:00 yesterday, so only the time
        // part is formatted.
        cal.add(Calendar.HOUR_OF_DAY, settings?.dailyBriefHourOfDelivery ?: 0)
        mBinding.textTime = DateUtils.formatDateTime(thiz, cal.timeInMillis, DateUtils.FORMAT_SHOW_TIME)
    }

    override fun onOnDateSelected(selected: DailyBriefingChooseDateDialogFragment.SelectedDay) {
        if (selected == DailyBriefingChooseDateDialogFragment.SelectedDay.SAME_DAY) {
            // Switching the day resets the hour to the first slot of that day's range in the time
            // dialog, 6 or -7, so the sign matches the chosen day.
            settings?.dailyBriefHourOfDelivery = 6
        } else {
            settings?.dailyBriefHourOfDelivery = -7
        }
        saveSettings()
    }

    override fun onOnTimeSelected(selectedTime: Int) {
        settings?.dailyBriefHourOfDelivery = selectedTime
        saveSettings()
    }
}
