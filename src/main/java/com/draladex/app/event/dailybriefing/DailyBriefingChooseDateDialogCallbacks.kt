package com.draladex.app.event.dailybriefing

/**
 * The host of DailyBriefingChooseDateDialogFragment: told the day the briefing is to come on.
 */
interface DailyBriefingChooseDateDialogCallbacks {
    fun onOnDateSelected(selected: DailyBriefingChooseDateDialogFragment.SelectedDay)
}
