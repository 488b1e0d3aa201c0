package com.draladex.app.settings.language

/** Told by RestartDialogFragment that the user confirmed restarting the app in the new language. */
interface RestartDialogCallback {
    fun onRestartSelected()
}
