package com.draladex.app.task.detail

import android.text.Editable
import android.text.TextWatcher

class TaskDetailTextWatcher(private val originalText: String, private val activity: TaskDetailActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Empty text or text matching originalText is ignored; once set, the change flag is never
        // cleared here.
        if (s.isNotEmpty() && !s.toString().contentEquals(originalText)) {
            activity.mTaskObject?.originalTask?.text = s.toString()
            activity.mSomethingHasBeenChanged = true
        }
    }

    override fun afterTextChanged(s: Editable) {}
}
