package com.draladex.app.timetables.dialogs

interface TimetableWelcomeDialogCallbacks {
    /** "Get started": the host opens the creation of a first timetable. */
    fun onCreateClicked() {}

    fun onGetStarted() = onCreateClicked()

    /** Back (button or key) while the welcome dialog shows; the dialog does not dismiss itself. */
    fun onGoBack()
}
