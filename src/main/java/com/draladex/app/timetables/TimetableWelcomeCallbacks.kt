package com.draladex.app.timetables

import android.content.Intent

import com.draladex.app.timetables.dialogs.TimetableWelcomeDialogCallbacks

class TimetableWelcomeCallbacks(private val activity: TimeTableActivity) : TimetableWelcomeDialogCallbacks {

    override fun onGetStarted() {
        // The create wizard's result comes back to the activity as a first-time creation.
        activity.startActivityForResult(
            Intent(activity.thiz, TimetableCreateWizard::class.java),
            TimeTableActivity.REQUEST_CREATE_TIMETABLE_FIRSTTIME
        )
    }

    override fun onGoBack() {
        // Going back from the welcome dialog closes the whole timetable screen.
        activity.finish()
    }
}
