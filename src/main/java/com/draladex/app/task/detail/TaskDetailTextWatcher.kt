package com.draladex.app.task.detail

import android.text.Editable
import android.text.TextWatcher

class TaskDetailTextWatcher(private val originalText: String, private val activity: TaskDetailActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Empty text falls back to originalText; once set, the change flag is never
        // cleared here.
        val text = if (s.isEmpty()) originalText else s.toString()
        activity.mTaskObject?.originalTask?.text = text
        if (!text.contentEquals(originalText)) {
            activity.mSomethingHasBeenChanged = true
        }
    }

    override fun afterTextChanged(s: Editable) {}
}
