/*
 * Builds a scrollable list of colour rows in code, the default first and then each named colour
 * with its palette entry, and returns the tapped one. Each row shows a filled circle, a tick when
 * it is the current choice, and the name. A tap calls finishWith, which answers RESULT_OK with a
 * ColorBean for a named colour and with no extra for the default.
 */
package com.draladex.app.event.edit.colorselector

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.dranero.fiz.color.ColorBean
import java.util.Locale

/**
 * Lets the user pick an event's colour: the default one (given in EVENT_COLOR_DEFAULT) or one of the
 * named colours of [ColorEnum]. The current choice (EVENT_COLOR_ENUM, null for the default) is ticked.
 * Answers RESULT_OK with the picked ColorBean in EXTRA_COLOR_SELECTED (none for the default).
 */
class ColorListActivity : BaseActivity() {

    override fun onInitViews(savedInstanceState: Bundle?) {
        setTitle(R.string.event_color_activity_title)
        val current = intent.getSerializableExtra("EVENT_COLOR_ENUM") as ColorBean?
        val defaultColor = intent.getStringExtra("EVENT_COLOR_DEFAULT")
        val palette = resources.getIntArray(R.array.color_list)

        val list = LinearLayout(this)
        list.orientation = LinearLayout.VERTICAL
        // The default row is ticked when no current colour came in; its circle uses the colour
        // string given by the caller.
        addRow(list, ColorEnum.DEFAULT.toString(), defaultColor, current == null) { finishWith(null) }
        for (color in ColorEnum.values()) {
            // The default is already listed above, so the loop skips it.
            if (color == ColorEnum.DEFAULT) continue
            // Ordinal minus one walks the palette from its start and the modulo wraps it: with 10
            // entries, ordinal 3 takes entry 2 and ordinal 11 takes entry 0. The int becomes eight
            // upper-case hex digits, alpha first, so -16777216 gives "#FF000000"; Locale.US keeps
            // the digits ASCII.
            val cc = String.format(Locale.US, "#%08X", palette[(color.ordinal - 1) % palette.size])
            // Matched by name, ignoring case; with no current colour the null-safe equals yields
            // false, so no named row is ticked.
            addRow(list, color.toString(), cc, current?.colorSystem.equals(color.name, ignoreCase = true)) {
                // The bean carries both the hex string and the enum name; the name is what a later
                // visit compares to tick this row.
                val bean = ColorBean()
                bean.cc = cc
                bean.colorSystem = color.name
                finishWith(bean)
            }
        }
        val scroll = ScrollView(this)
        scroll.addView(list)
        val root = layoutInflater.inflate(R.layout.activity_event_color_selector, null) as ViewGroup
        root.addView(scroll)
        setContentView(root)
    }

    private fun addRow(list: LinearLayout, name: String, color: String?, selected: Boolean, onClick: () -> Unit) {
        val row = LinearLayout(this)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        val item = LayoutInflater.from(this).inflate(R.layout.item_color_choose, row, false)
        val circle = GradientDrawable()
        circle.shape = GradientDrawable.OVAL
        // A null or malformed string makes parseColor throw; catching RuntimeException covers
        // both, and the circle is drawn grey.
        try {
            circle.setColor(Color.parseColor(color))
        } catch (e: RuntimeException) {
            circle.setColor(Color.GRAY)
        }
        item.findViewById<ImageView>(R.id.imgCalendarColor).setImageDrawable(circle)
        item.findViewById<View>(R.id.checkbox).visibility = if (selected) View.VISIBLE else View.GONE
        row.addView(item)
        val txtName = TextView(this)
        txtName.text = name
        row.addView(txtName)
        row.setOnClickListener { onClick() }
        list.addView(row)
    }

    /**
     * A null colour leaves the extra out, which is how the caller learns the default was picked;
     * either way the answer is RESULT_OK.
     */
    private fun finishWith(color: ColorBean?) {
        val data = Intent()
        if (color != null) data.putExtra(EXTRA_COLOR_SELECTED, color)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    companion object {
        const val EXTRA_COLOR_SELECTED = "EXTRA_COLOR_SELECTED"
    }
}
