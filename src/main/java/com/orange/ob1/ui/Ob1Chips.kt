/*
 * Draws a toggleable pill-shaped chip: a rounded outline plus a centred label whose colour and
 * weight follow the on/off and enabled state. onMeasure sizes the view from the label's text
 * bounds and precomputes the padding, radii and arc rectangles that onDraw reads, so drawing
 * relies on a prior measure pass. Touches end in performClick, which flips isOn, animates the
 * thumb rectangle, invalidates and notifies the OnToggledListener. The Checkable methods share
 * isOn through privateChecked, XML attributes override the initView defaults, and isOn is kept
 * across state saves in a Bundle keyed by the view id.
 */
package com.orange.ob1.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.Checkable

import com.orange.ob1.R

import kotlin.math.min

class Ob1Chips : Button, Checkable {
    // MEMBERS
    private lateinit var paint: Paint
    private lateinit var leftBgArc: RectF
    private lateinit var rightBgArc: RectF
    private lateinit var leftFgArc: RectF
    private lateinit var rightFgArc: RectF
    private lateinit var thumbBounds: RectF
    /**
     * Outline stroke width in pixels; it also insets the background arc rectangles in onMeasure.
     */
    private val strokeWidth = 2.0f
    private var thumbRadii = 0
    private var outerRadii = 0
    /**
     * Set in onMeasure to (myHeight - thumbRadii) / 2; onDraw and the foreground arcs use a tenth
     * of it as the outline inset, e.g. myHeight 40 with thumbRadii 0 gives padding 20 and an inset
     * of 2.
     */
    private var padding = 0
    private var thumbOnCenterX = 0f
    private var thumbOffCenterX = 0f
    // PROPERTIES
    private var colorOn = 0
    private var colorOff = 0
    private var colorDisabled = 0

    private var colorTextOn = 0
    private var colorTextOff = 0
    private var colorTextDisabled = 0
    private var label: String? = null
    private var textSize = 0

    /**
     * isEnabled reads this field, not the View's own flag, so the android:enabled value read in
     * initProperties decides drawing and touch handling.
     */
    private var enabled = false
    private var isOn = false
    private var isWithCheck = false

    // bounds
    private var myWidth = 0
    private var myHeight = 0

    // LISTENERS
    private var onToggledListener: OnToggledListener? = null

    /**
     * Called from performClick after the state has flipped, with the new value.
     */
    interface OnToggledListener {
        fun onSwitched(ob1Chips: Ob1Chips?, isOn: Boolean)
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    fun setOnCheckedChangeListener(onToggledListener: OnToggledListener) {
        this.onToggledListener = onToggledListener
    }

    fun getColorOn(): Int {
        return colorOn
    }

    /**
     * invalidate so the next onDraw picks up the new colour; the other colour setters follow the
     * same pattern.
     */
    fun setColorOn(colorOn: Int) {
        this.colorOn = colorOn
        invalidate()
    }

    fun getColorOff(): Int {
        return colorOff
    }

    fun setColorOff(colorOff: Int) {
        this.colorOff = colorOff
        invalidate()
    }

    fun getColorDisabled(): Int {
        return colorDisabled
    }

    fun setColorDisabled(colorDisabled: Int) {
        this.colorDisabled = colorDisabled
        invalidate()
    }

    /**
     * The new text is drawn on the next draw, but the width derived from it is recomputed only on
     * the next measure pass.
     */
    fun setLabel(label: String) {
        this.label = label
    }

    // CONSTRUCTORS
    constructor(context: Context) : super(context) {
        initView()
    }

    /**
     * initView runs before initProperties, so attributes present in XML override the defaults; the
     * context-only constructor keeps the defaults.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
        initProperties(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
        initProperties(attrs)
    }

    override fun isChecked(): Boolean {
        return privateChecked
    }

    /**
     * Goes through privateChecked, which moves the thumb and redraws but, unlike performClick,
     * neither animates nor notifies the listener.
     */
    override fun setChecked(checked: Boolean) {
        privateChecked = checked
    }

    override fun toggle() {
        // Assigning isChecked calls setChecked, so toggle takes the same path.
        isChecked = !isChecked
    }

    private var privateChecked: Boolean
        private get() = isOn
        private set(checked) {
            isOn = checked
            // On places the thumb flush right inside the padding, off places it flush left; both
            // use the last measured size, which is 0 before the first measure.
            if (isOn) {
                thumbBounds.set(
                    (myWidth - padding - thumbRadii).toFloat(),
                    padding.toFloat(),
                    (myWidth - padding).toFloat(),
                    (myHeight - padding).toFloat()
                )
            } else {
                thumbBounds.set(
                    padding.toFloat(),
                    padding.toFloat(),
                    (padding + thumbRadii).toFloat(),
                    (myHeight - padding).toFloat()
                )
            }
            invalidate()
        }

    private fun initView() {
        // Replaces Button's default background, so only the outline and label drawn in onDraw are
        // visible.
        setBackground(ColorDrawable(Color.TRANSPARENT))

        // defaults
        isOn = false
        label = "Label"
        enabled = true
        // 12sp converted to pixels, e.g. a scaledDensity of 2 gives 24 px.
        textSize = (12 * resources.displayMetrics.scaledDensity).toInt()
        paint = Paint()
        paint.setAntiAlias(true)

        // bounding arcs
        leftBgArc = RectF()
        rightBgArc = RectF()
        leftFgArc = RectF()
        rightFgArc = RectF()
        thumbBounds = RectF()
    }

    private fun initProperties(attrs: AttributeSet) {
        // No default style attribute or style resource is passed, so only the XML attributes and
        // the theme supply values.
        val ta = context.theme.obtainStyledAttributes(
            attrs, R.styleable.Ob1Chips, 0, 0
        )
        // Iterates only over attributes actually present, so an absent attribute keeps its
        // initView value or the field's initial 0, which for a colour is fully transparent.
        for (i in 0 until ta.indexCount) {
            val index = ta.getIndex(i)
            if (index == R.styleable.Ob1Chips_och_on) {
                isOn = ta.getBoolean(R.styleable.Ob1Chips_och_on, false)
            } else if (index == R.styleable.Ob1Chips_och_with_check) {
                isWithCheck = ta.getBoolean(R.styleable.Ob1Chips_och_with_check, false)
            } else if (index == R.styleable.Ob1Chips_och_colorOff) {
                colorOff = ta.getColor(R.styleable.Ob1Chips_och_colorOff, Color.parseColor("#FF604F"))
            } else if (index == R.styleable.Ob1Chips_och_colorOn) {
                colorOn = ta.getColor(R.styleable.Ob1Chips_och_colorOn, Color.parseColor("#3DE35A"))
            } else if (index == R.styleable.Ob1Chips_och_colorDisabled) {
                colorDisabled = ta.getColor(R.styleable.Ob1Chips_och_colorDisabled, Color.parseColor("#DDDDDD"))
            } else if (index == R.styleable.Ob1Chips_och_colorTextOn) {
                colorTextOn = ta.getColor(R.styleable.Ob1Chips_och_colorTextOn, Color.BLACK)
            } else if (index == R.styleable.Ob1Chips_och_colorTextOff) {
                colorTextOff = ta.getColor(R.styleable.Ob1Chips_och_colorTextOff, Color.WHITE)
            } else if (index == R.styleable.Ob1Chips_och_colorTextDisabled) {
                colorTextDisabled = ta.getColor(R.styleable.Ob1Chips_och_colorTextDisabled, Color.WHITE)
            } else if (index == R.styleable.Ob1Chips_och_text) {
                label = ta.getString(R.styleable.Ob1Chips_och_text)
            } else if (index == R.styleable.Ob1Chips_android_textSize) {
                val defaultTextSize = (12 * resources.displayMetrics.scaledDensity).toInt()
                textSize = ta.getDimensionPixelSize(R.styleable.Ob1Chips_android_textSize, defaultTextSize)
            } else if (index == R.styleable.Ob1Chips_android_enabled) {
                // Stored only in the local field consulted by isEnabled.
                enabled = ta.getBoolean(R.styleable.Ob1Chips_android_enabled, false)
            }
        }
        // The TypedArray must be recycled once all values are read.
        ta.recycle()
    }

    /**
     * Disabled colour takes priority over the on/off colours; the outline is two horizontal lines
     * inset by padding/10, joined at the ends by the half arcs prepared in onMeasure.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.setTextSize(textSize.toFloat())
        if (isEnabled()) {
            if (isOn) {
                paint.setColor(colorOn)
            } else {
                paint.setColor(colorOff)
            }
        } else {
            paint.setColor(colorDisabled)
        }
        paint.setAntiAlias(true)
        paint.setStyle(Paint.Style.STROKE)
        paint.setStrokeWidth(strokeWidth)
        canvas.drawLine(outerRadii.toFloat(),
                        padding / 10f, (myWidth - outerRadii).toFloat(),
                        padding / 10f, paint)
        canvas.drawLine(outerRadii.toFloat(),
                        myHeight - padding / 10f, (myWidth - outerRadii).toFloat(),
                        myHeight - padding / 10f, paint)
        // Starting at 90 degrees (bottom), a +180 sweep runs clockwise through the left side to
        // the top; the right arc's -180 sweep runs counter-clockwise through the right side.
        canvas.drawArc(leftFgArc, 90f, 180f, false, paint)
        canvas.drawArc(rightFgArc, 90f, -180f, false, paint)
        paint.setStyle(Paint.Style.FILL)
        // The width of one glyph serves as an approximate text height; the baseline myHeight/2 +
        // charW/2 centres the text vertically, e.g. height 40 and charW 14 give a baseline of 27.
        val charW = paint.measureText("N")
        if (isOn) {
            paint.setColor(if (isEnabled()) colorTextOn else colorTextDisabled)
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD))
            // width is half the inner width, so padding + width is the horizontal centre; e.g.
            // myWidth 100 and padding 20 give centre 50, and a 40 px label starts at x 30.
            val width = (myWidth - padding * 2) / 2
            var labelOn = label!!
            if (isWithCheck) labelOn = "\u2713 $labelOn"
            canvas.drawText(
                labelOn, (padding + width).toFloat() - paint.measureText(labelOn) / 2f,
                myHeight / 2f + charW / 2f, paint
            )
            if (isWithCheck) {
                // redraw the check mark alone in the "on" color over the label's start
                paint.setColor(if (isEnabled()) colorOn else colorTextDisabled)
                // Uses the width of the whole labelOn, so the mark lands at the same x as the
                // label drawn just above.
                canvas.drawText(
                    "\u2713 ", (padding + width).toFloat() - paint.measureText(
                        labelOn
                    ) / 2f, myHeight / 2f + charW / 2f, paint
                )
            }
        } else {
            paint.setColor(if (isEnabled()) colorTextOff else colorTextDisabled)
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL))
            val width = (myWidth - padding * 2) / 2
            val labelOff = label!!
            canvas.drawText(
                labelOff, (padding + width).toFloat() - paint.measureText(labelOff) / 2f,
                myHeight / 2f + charW / 2f, paint
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Default width depends on whether the label is empty; later steps replace it.
        var desiredWidth = if (label!!.length > 0) resources.getDimensionPixelSize(R.dimen.toggle_text_default_width) else resources.getDimensionPixelSize(
            R.dimen.toggle_default_width
        )
        var desiredHeight = resources.getDimensionPixelSize(R.dimen.toggle_default_height)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        //Measure Width
        desiredWidth = when (widthMode) {
            MeasureSpec.EXACTLY ->             //Must be this size
                widthSize
            MeasureSpec.AT_MOST ->             //Can't be bigger than...
                min(desiredWidth, widthSize)

            MeasureSpec.UNSPECIFIED ->             //Be whatever you want
                desiredWidth
            else -> desiredWidth
        }
        // The spec-based width is overwritten on the next lines by the text bounds of the label
        // plus six extra digits at the current text size, so the measured width follows the text.
        myWidth = desiredWidth
        var rect = Rect()
        paint.setTextSize(textSize.toFloat())
        val toggleTextOn: String = label + "123456"
        paint.getTextBounds(toggleTextOn, 0, toggleTextOn.length, rect)
        myWidth = rect.width()

        //Measure Height
        desiredHeight = when (heightMode) {
            MeasureSpec.EXACTLY ->             //Must be this size
                heightSize
            MeasureSpec.AT_MOST ->             //Can't be bigger than...
                min(desiredHeight.toDouble(), heightSize.toDouble())
                    .toInt()

            MeasureSpec.UNSPECIFIED ->             //Be whatever you want
                desiredHeight
            else -> desiredHeight
        }
        myHeight = desiredHeight

        //MUST CALL THIS
        setMeasuredDimension(myWidth, desiredHeight)
        // Half the shorter side, so the end arcs are semicircles, e.g. 120 x 40 gives 20.
        outerRadii = min(myWidth, myHeight) / 2
        padding = (myHeight - thumbRadii) / 2

        // set thumb bounds
        thumbBounds.set(
            (myWidth - padding - thumbRadii).toFloat(),
            padding.toFloat(),
            (myWidth - padding).toFloat(),
            (myHeight - padding).toFloat()
        )
        // Both thumb end positions are recorded by placing the rectangle at each end in turn, then
        // it is left at the position matching isOn.
        thumbOnCenterX = thumbBounds.centerX()
        thumbBounds.set(
            padding.toFloat(),
            padding.toFloat(),
            (padding + thumbRadii).toFloat(),
            (myHeight - padding).toFloat()
        )
        thumbOffCenterX = thumbBounds.centerX()
        if (isOn) {
            thumbBounds.set(
                (myWidth - padding - thumbRadii).toFloat(),
                padding.toFloat(),
                (myWidth - padding).toFloat(),
                (myHeight - padding).toFloat()
            )
        } else {
            thumbBounds.set(
                padding.toFloat(),
                padding.toFloat(),
                (padding + thumbRadii).toFloat(),
                (myHeight - padding).toFloat()
            )
        }

        // set background bounds
        leftBgArc[0 + strokeWidth, 0 + strokeWidth, 2 * outerRadii - strokeWidth] =
            myHeight - strokeWidth
        // The indexed assignment calls RectF.set(left, top, right, bottom); each arc box is 2 *
        // outerRadii wide and sits at one end of the view.
        rightBgArc[myWidth - 2 * outerRadii + strokeWidth, 0 + strokeWidth, myWidth - strokeWidth] =
            myHeight - strokeWidth
        // Inset by padding/10, the same inset onDraw uses for the straight lines, so the arcs meet
        // the lines at their ends.
        leftFgArc[padding / 10f, padding / 10f, 2 * outerRadii - padding / 10f] =
            myHeight - padding / 10f
        rightFgArc[myWidth - 2 * outerRadii + padding / 10f, padding / 10f, myWidth - padding / 10f] =
            myHeight - padding / 10f
    }

    /**
     * Down, move and cancel are consumed so the gesture keeps arriving here; only up triggers a
     * click, and a disabled chip returns false so events pass to the parent.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isEnabled) {
            val action = event.action
            when (action) {
                MotionEvent.ACTION_DOWN -> return true
                MotionEvent.ACTION_MOVE -> return true
                MotionEvent.ACTION_UP -> {
                    performClick()
                    return true
                }

                MotionEvent.ACTION_CANCEL -> {
                    return true
                }
            }
            // Any other action falls back to Button's handling.
            return super.onTouchEvent(event)
        } else {
            return false
        }
    }

    /**
     * Animates the thumb's left edge between the two end positions over 250 ms, keeping its top,
     * bottom and width; isOn flips right after start, so the listener and onDraw see the new state
     * at once.
     */
    override fun performClick(): Boolean {
        if (!isOn) {
            val animator = ValueAnimator.ofFloat(padding.toFloat(),
                                                 (myWidth - padding - thumbRadii).toFloat()
            )
            animator.addUpdateListener { animation: ValueAnimator ->
                val x = animation.animatedValue as Float
                thumbBounds[x, thumbBounds.top, x + thumbRadii] = thumbBounds.bottom
                invalidate()
            }
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.duration = 250
            animator.start()
            isOn = true
        } else {
            val animator = ValueAnimator.ofFloat((myWidth - padding - thumbRadii).toFloat(),
                                                 padding.toFloat()
            )
            animator.addUpdateListener { animation: ValueAnimator ->
                val x = animation.animatedValue as Float
                thumbBounds[x, thumbBounds.top, x + thumbRadii] = thumbBounds.bottom
                invalidate()
            }
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.duration = 250
            animator.start()
            isOn = false
        }
        invalidate()
        // The listener receives the state after the flip.
        if (onToggledListener != null) onToggledListener!!.onSwitched(this, isOn)
        // Button's performClick still runs any OnClickListener and sends the click accessibility
        // event.
        return super.performClick()
    }

    override fun isEnabled(): Boolean {
        return enabled
    }

    /**
     * Updates both the View flag and the local field that isEnabled reads.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        this.enabled = enabled
    }

    /**
     * Accessibility text follows the checked state, not the enabled state.
     */
    override fun getContentDescription(): CharSequence {
        return if (isChecked) {
            context.getString(R.string.chips_enabled_content_description)
        } else {
            context.getString(R.string.chips_disabled_content_description)
        }
    }

    /**
     * Keys embed the view id, e.g. id 42 gives 42_superState and 42_isChipsOn, so restore must run
     * on a view with the same id.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val bundle = Bundle()
        bundle.putParcelable(id.toString() + "_superState", super.onSaveInstanceState())
        bundle.putBoolean(id.toString() + "_isChipsOn", isOn)
        return bundle
    }

    /**
     * State that is not a Bundle is ignored, including the super call; isOn is set directly, so
     * the thumb moves only at the next measure.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            val bundle = state
            super.onRestoreInstanceState(bundle.getParcelable(id.toString() + "_superState"))
            isOn = bundle.getBoolean(id.toString() + "_isChipsOn")
        }
    }
}
