/*
 * Shows two single-choice rows, the whole family and participants only, with the current one
 * checked, and finishes with RESULT_OK on the first tap. It reuses the reminder screen's layout
 * for its list and colour bar.
 */
package com.draladex.app.event.edit.privacy

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import com.draladex.R
import com.draladex.app.common.base.BaseActivity

/**
 * Picks who sees an event: the whole family, or only its participants (private). Extras in:
 * EVENT_IS_PRIVATE, EVENT_COLOR; the choice comes back as a boolean under EXTRA_PRIVACY_SELECTED.
 */
class EventPrivacyActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.reminder_activity)
        setTitle(R.string.event_edit_visibleBy)
        val bar = findViewById<View>(R.id.vieColorBar)
        val color = intent.getStringExtra("EVENT_COLOR")
        // A missing or unparsable colour hides the bar.
        if (color == null) bar.visibility = View.GONE
        else try { bar.setBackgroundColor(Color.parseColor(color)) } catch (e: IllegalArgumentException) { bar.visibility = View.GONE }

        val list = findViewById<ListView>(R.id.list)
        list.choiceMode = ListView.CHOICE_MODE_SINGLE
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_single_choice,
                listOf(getString(R.string.event_visibleBy_all), getString(R.string.event_visibleBy_participants)))
        // Row 1 stands for private, so a private event opens with the participants row checked.
        list.setItemChecked(if (intent.getBooleanExtra("EVENT_IS_PRIVATE", false)) 1 else 0, true)
        list.setOnItemClickListener { _, _, position, _ ->
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_PRIVACY_SELECTED, position == 1))
            finish()
        }
    }

    companion object {
        const val EXTRA_PRIVACY_SELECTED = "EXTRA_PRIVACY_SELECTED"
    }
}
