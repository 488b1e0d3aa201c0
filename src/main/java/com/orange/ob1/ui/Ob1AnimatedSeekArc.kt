/*
 * Adds two things to SeekArc: a fill-down animation that jumps the arc to max and steps it back to
 * the current progress, and optional coloring by percentage bands. The animation runs on a worker
 * thread and posts each step to a Handler bound to the calling thread. Every progress change,
 * animated or not, goes through the setProgress override, which recolors the arc before drawing.
 */
package com.orange.ob1.ui

import android.content.Context
import android.os.Handler
import android.util.AttributeSet

class Ob1AnimatedSeekArc : SeekArc {

    var isAnimate = true
    var isUseFunctionnalColors = false

    internal var animationInProgress = false
    private var mediumThreshold = THRESHOLD_MEDIUM
    private var lowThreshold = THRESHOLD_LOW
    private var goodcolor: Int = 0
    private var middlecolor: Int = 0
    private var lowcolor: Int = 0

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {}

    fun setFunctionnalColors(good: Int, middle: Int, low: Int) {
        goodcolor = good
        middlecolor = middle
        lowcolor = low
    }

    fun setThresholds(medium: Int, low: Int) {
        this.mediumThreshold = medium
        this.lowThreshold = low
    }

    fun setAnimationProgress() {
        // The call is ignored while an animation runs or when progress is 0.
        if (!animationInProgress && progress != 0) {

            animationInProgress = true

            val objectiveProgress = progress

            // Handler() binds to the calling thread's Looper, so this must be called from a thread
            // that has one, normally the UI thread.
            val handler = Handler()

            setProgress(max)

            Thread(object : Runnable {
                var progressStatus = max

                override fun run() {
                    try {
                        Thread.sleep(250)
                    } catch (e: InterruptedException) {
                    }

                    val range = this.progressStatus - objectiveProgress
                    // Example: with max 1000 and a target of 100, the range is 900, so the first
                    // step is 6. The status then goes to 994 with a next step of 5. Steps shrink
                    // as the arc nears the target and are clamped to at least 1.
                    var interval = (range / 150f).toInt()

                    while (progressStatus > objectiveProgress) {
                        this.progressStatus -= interval

                        interval = ((this.progressStatus - objectiveProgress) / 150f).toInt()

                        // A range under 150 starts with a step of 0, so the first pass leaves the
                        // status unchanged. The clamp then makes every later step 1.
                        if (interval < 1) {
                            interval = 1
                        }

                        try {
                            Thread.sleep(THREAD_SLEEP_INTERVAL.toLong())
                        } catch (e: InterruptedException) {
                        }

                        // The posted runnable reads progressStatus when it runs, not when it is
                        // posted. Displayed values can therefore skip or repeat, and the final
                        // post below pins the exact target.
                        handler.post(object : Runnable {
                            override fun run() {
                                setProgress(progressStatus)
                            }
                        })

                    }

                    handler.post(object : Runnable {
                        override fun run() {
                            setProgress(objectiveProgress)
                        }
                    })

                    // This flag is cleared on the worker thread, possibly before the queued UI
                    // updates have run.
                    animationInProgress = false

                }
            }).start()
        }
    }

    private fun getFunctionnalColor(progress: Int): Int {
        // if max is 0, make the arc color the low color
        return if (max == 0) {
            lowcolor
        } else {
            // Integer percentage; for example, max 200 and progress 50 give 25, which is above 20
            // and shows the good color. Progress 40 gives exactly 20, which shows the middle
            // color. Negative percentages fall below the default low threshold of 0 and show the
            // low color.
            val percentage = progress * 100 / max
            if (percentage > mediumThreshold)
                goodcolor
            else if (percentage >= lowThreshold)
                middlecolor
            else
                lowcolor
        }
    }

    override fun setProgress(progress: Int) {
        if (isUseFunctionnalColors) {
            // The color is set before super.setProgress, so the redraw uses the new band.
            this.progresColor = getFunctionnalColor(progress)
        }
        super.setProgress(progress)
    }

    companion object {
        const val THRESHOLD_MEDIUM = 20
        const val THRESHOLD_LOW = 0
        private const val THREAD_SLEEP_INTERVAL = 3
    }
}
