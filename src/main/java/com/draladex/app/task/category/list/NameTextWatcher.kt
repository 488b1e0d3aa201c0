package com.draladex.app.task.category.list

import android.text.Editable
import android.text.TextWatcher

/**
 * Marks the list being edited as changed once its name is typed in.
 */
internal class NameTextWatcher(private val dialog: CategoryCreateDialog) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        dialog.someThingChanged = true
    }

    override fun afterTextChanged(s: Editable) {}
}
