package com.draladex.app.event.dailybriefing

/**
 * The host of DailyBriefingChooseTimeDialogFragment: told the hour chosen, as an offset from the
 * event day's midnight (negative: the evening before).
 */
interface DailyBriefingChooseTimeDialogCallbacks {
    fun onOnTimeSelected(selectedTime: Int)
}
