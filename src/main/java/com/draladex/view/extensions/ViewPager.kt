/*
 * Animates a ViewPager2 to another page over a chosen duration by driving a fake drag. A
 * ValueAnimator counts pixels from zero to the page width times the page difference. Each frame
 * drags only by the change since the previous frame. The animator's start and end open and close
 * the fake drag.
 */
package com.draladex.view.extensions

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.viewpager2.widget.ViewPager2

@JvmOverloads
fun ViewPager2.setCurrentItem(item: Int, duration: Long, interpolator: TimeInterpolator = AccelerateDecelerateInterpolator(), pagePxWidth: Int = width) {
    // Example: from page 1 to page 3 with a 1080 px width, the animator runs 0 to 2160; when the
    // target is the current page it runs 0 to 0.
    ValueAnimator.ofInt(0, pagePxWidth * (item - currentItem)).apply {
        var previousValue = 0
        addUpdateListener {
            val currentValue = it.animatedValue as Int
            val currentPxToDrag = (currentValue - previousValue).toFloat()
            fakeDragBy(-currentPxToDrag)
            previousValue = currentValue
        }
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) = Unit

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationEnd(animation: Animator) {
                endFakeDrag()
            }

            override fun onAnimationStart(animation: Animator) {
                beginFakeDrag()
            }
        })
        this.interpolator = interpolator
        this.duration = duration
        start()
    }
}
