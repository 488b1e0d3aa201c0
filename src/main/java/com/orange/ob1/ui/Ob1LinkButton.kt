package com.orange.ob1.ui

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton

import com.orange.ob1.R

/**
 * @attr ref R.styleable#Ob1LinkButton_linkAlwaysUnderlined
 *
 * Button drawn as a link: the text is underlined while pressed,
 * or always when linkAlwaysUnderlined is set.
 */
class Ob1LinkButton : AppCompatButton {
    /**
     * Defaults to false, so the underline only appears while pressed.
     */
    var linkAlwaysUnderlined: Boolean = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val a = getContext().obtainStyledAttributes(attrs, R.styleable.Ob1LinkButton)
        if (a.hasValue(R.styleable.Ob1LinkButton_linkAlwaysUnderlined)) {
            linkAlwaysUnderlined = a.getBoolean(R.styleable.Ob1LinkButton_linkAlwaysUnderlined,
                    false)
        }
        a.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        val textPaint = paint
        // This is reassigned on every draw before super draws the text, so the underline tracks
        // the pressed state at draw time.
        textPaint.isUnderlineText = isPressed || linkAlwaysUnderlined
        super.onDraw(canvas)
    }
}
