/*
 * Draws an arc gauge as two strokes on the same oval: the whole track in arcColor, then the filled
 * share in progresColor. Progress is held privately and kept within 0..max, both by setProgress
 * and by the max setter, so onDraw can scale sweepAngle by progress over max without running past
 * the track.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * An arc gauge: a grey track over [sweepAngle] degrees from [startAngle], and over it the part that
 * [progress] out of [max] fills, in [progresColor].
 */
open class SeekArc : View {

    var max = 100
        set(value) {
            field = value
            // Lowering max pulls the stored progress down with it, and a negative max leaves
            // progress at 0.
            currentProgress = currentProgress.coerceAtMost(value).coerceAtLeast(0)
            invalidate()
        }

    private var currentProgress = 0
    val progress: Int
        get() = currentProgress

    var progresColor = Color.BLUE
        set(value) {
            field = value
            invalidate()
        }

    var arcColor = Color.LTGRAY
    var arcWidth = 12f
    var startAngle = 135f
    var sweepAngle = 270f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val bounds = RectF()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /** Sets the progress, kept within 0..max, and redraws. */
    open fun setProgress(progress: Int) {
        currentProgress = progress.coerceIn(0, max)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The inset is half the stroke plus the left padding, used on every side, so the
        // round-capped stroke stays within the view.
        val inset = arcWidth / 2 + paddingLeft
        bounds.set(inset, inset, width - inset, height - inset)
        paint.strokeWidth = arcWidth
        paint.color = arcColor
        canvas.drawArc(bounds, startAngle, sweepAngle, false, paint)
        if (max > 0 && progress > 0) {
            paint.color = progresColor
            // With sweepAngle 270, progress 25 and max 100, the fill covers 67.5 degrees; the
            // check on max above keeps this from dividing by zero.
            canvas.drawArc(bounds, startAngle, sweepAngle * progress / max, false, paint)
        }
    }
}
