/*
 * A composite button inflated from a layout holding a text field, an icon image, an emoji text
 * view and an icon border. Every setter looks its child up by id on each call. XML attributes are
 * read once during construction to set text, boldness, icon or emoji, hint and editability. A
 * listener passed to setOnClickListener is only stored, and the text field's touch listener fires
 * it on finger-up. The icon and the emoji share one slot and are switched by alpha.
 */
package com.draladex.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.emoji2.widget.EmojiTextView
import com.draladex.R
import android.content.res.ColorStateList

class RoundedButtonWithIcon : ConstraintLayout {

    private var mParseHtml = false
    /**
     * Read only when a touch happens, so a listener set after setEditable still takes effect.
     */
    private var onClickListener: OnClickListener? = null

    /**
     * Inflates the layout without attributes, so the child views keep their defaults.
     */
    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // Inflation comes first so that every later findViewById call finds its child.
        inflate(getContext(), R.layout.view_rounded_button_with_icon, this)

        // Without attributes no touch listener is installed, so the stored click listener stays
        // silent until setEditable is called.
        if (null == attrs) {
            return
        }

        val ta = context.obtainStyledAttributes(attrs, R.styleable.RoundedButtonWithIcon)
        val icon = ta.getDrawable(R.styleable.RoundedButtonWithIcon_icon)
        // Absent string attributes come back null, and setText or setHint then leave the field
        // empty.
        val value = ta.getString(R.styleable.RoundedButtonWithIcon_value)
        val hint = ta.getString(R.styleable.RoundedButtonWithIcon_hint)
        val bold = ta.getBoolean(R.styleable.RoundedButtonWithIcon_bold, false)
        val editable = ta.getBoolean(R.styleable.RoundedButtonWithIcon_editable, false)
        val emoji = ta.getString(R.styleable.RoundedButtonWithIcon_emoji)

        setText(value)
        setBold(bold)

        if (icon != null) setDrawable(icon)
        // When both attributes are given, the emoji is applied second, so it shows and the icon is
        // hidden.
        if (emoji != null) setEmojiOrText(emoji)

        setHint(hint)
        setEditable(editable)

        // Every value is read before recycling, because the TypedArray must not be used
        // afterwards.
        ta.recycle()
    }

    private fun setHint(hint: String?) {
        val textView = findViewById<EditText>(R.id.text)
        textView.hint = hint
    }

    /**
     * Super is not called, so the layout registers no click of its own. The listener fires only
     * through the text field's touch path.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        onClickListener = l
    }

    /**
     * onChange receives the whole current text on every change, including changes made through
     * setText.
     */
    fun setTextChangeListener(onChange: (String) -> Unit) = findViewById<EditText>(R.id.text).addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) = Unit

        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            onChange(charSequence.toString())
        }
    })

    fun getEditTextView(): EditText? = findViewById<EditText>(R.id.text) ?: null

    fun setOnEmojiClickListener(emojiClickListener: () -> Unit) = findViewById<ImageView>(R.id.icon).setOnClickListener { emojiClickListener() }

    fun setEditable(editable: Boolean) {
        // Each call replaces the previous touch listener. Finger-up fires the stored click
        // listener whether or not the field is editable. Returning true when not editable consumes
        // every event, so the field takes no input. Returning false lets normal editing proceed.
        findViewById<EditText>(R.id.text).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                onClickListener?.onClick(this)
            }

            !editable
        }
    }

    fun setText(text: String?) {
        findViewById<EditText>(R.id.text).setText(text)
    }

    fun setBold(bold: Boolean) {
        if (bold) {
            findViewById<EditText>(R.id.text).setTypeface(null, Typeface.BOLD)
            findViewById<EmojiTextView>(R.id.emoji).setTypeface(null, Typeface.BOLD)
        } else {
            findViewById<EditText>(R.id.text).setTypeface(null, Typeface.NORMAL)
            findViewById<EmojiTextView>(R.id.emoji).setTypeface(null, Typeface.NORMAL)
        }
    }

    fun setDrawable(drawable: Drawable) {
        findViewById<ImageView>(R.id.icon).setImageDrawable(drawable)
        // Alpha rather than visibility is used, so both views keep their layout space. Whichever
        // of setDrawable or setEmojiOrText ran last decides which one shows.
        findViewById<EmojiTextView>(R.id.emoji).alpha = 0F
        findViewById<ImageView>(R.id.icon).alpha = 1F
    }

    fun setEmojiOrText(emojiOrText: String) {
        findViewById<EmojiTextView>(R.id.emoji).text = emojiOrText
        findViewById<ImageView>(R.id.icon).alpha = 0F
        findViewById<EmojiTextView>(R.id.emoji).alpha = 1F
    }

    /**
     * The selected state tints the field with the primary color, shows the selected border and
     * makes the emoji white. The unselected state restores a fixed grey tint, the plain border and
     * the black_100 emoji color.
     */
    fun setIsButtonSelected(isSelected: Boolean) = if (isSelected) {
        findViewById<EditText>(R.id.text).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.common_primary))
        findViewById<ImageView>(R.id.iconBorder).setImageResource(R.drawable.timetable_wizard_button_selected)
        findViewById<EmojiTextView>(R.id.emoji).setTextColor(ContextCompat.getColor(context, R.color.common_white))
    } else {
        findViewById<EditText>(R.id.text).backgroundTintList = ColorStateList.valueOf(Color.parseColor("#F0F0F0"))
        findViewById<ImageView>(R.id.iconBorder).setImageResource(R.drawable.timetable_wizard_button)
        findViewById<EmojiTextView>(R.id.emoji).setTextColor(ContextCompat.getColor(context, R.color.black_100))
    }
}
