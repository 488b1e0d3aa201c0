package com.draladex.app.timetables.dialogs

interface TimetableWelcomeDialogCallbacks {
    fun onGetStarted()
    fun onGoBack()
}
