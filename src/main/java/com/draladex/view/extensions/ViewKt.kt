/*
 * Extension functions that animate a View's visibility, size or background tint, and that add
 * window insets to its padding or margins. Each size and tint animator does its visible work in an
 * update listener that writes each frame's value onto the view. Each inset function first records
 * the view's current padding or margins. It then installs a listener that adds the system bar or
 * keyboard insets to those recorded values, and asks for insets now or once the view is attached.
 * Three data-binding adapters read an XML attribute value and call the matching inset function.
 */
@file:JvmName("ViewKt")

package com.draladex.view.extensions

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.BindingAdapter

/**
 * Visibility becomes GONE as soon as the fade starts, not when it ends, so the layout frees the
 * view's space at once and any visibility check already sees GONE during the fade.
 */
fun View.fadeOut(duration: Long) {
    val animation = AlphaAnimation(1f, 0f)
    animation.interpolator = AccelerateInterpolator()
    animation.duration = duration
    startAnimation(animation)
    visibility = View.GONE
}

/**
 * Visibility becomes VISIBLE as soon as the fade starts, and the alpha then eases up from 0 with a
 * decelerating curve.
 */
fun View.fadeIn(duration: Long) {
    val animation = AlphaAnimation(0f, 1f)
    animation.interpolator = DecelerateInterpolator()
    animation.duration = duration
    startAnimation(animation)
    visibility = View.VISIBLE
}

/**
 * Works like fadeOut, except that INVISIBLE keeps the view's space in the layout after the fade.
 */
fun View.fadeOutToInvisible(duration: Long) {
    val animation = AlphaAnimation(1f, 0f)
    animation.interpolator = AccelerateInterpolator()
    animation.duration = duration
    startAnimation(animation)
    visibility = View.INVISIBLE
}

/**
 * Animates from the current laid-out width to widthTo. It is inline so that onEnd can be
 * crossinline and be called from inside the listener object.
 */
inline fun View.animateWidth(
    duration: Long,
    widthTo: Float,
    crossinline onEnd: () -> Unit = {}
): Unit {
    val widthAnimator = ObjectAnimator.ofFloat(this, "width", this.width.toFloat(), widthTo)
    widthAnimator.duration = duration
    widthAnimator.interpolator = DecelerateInterpolator(2f)
    widthAnimator.addUpdateListener { valueAnimator ->
        val lp: ViewGroup.LayoutParams? = this.layoutParams
        // The animated Float is truncated, not rounded. For example, going from 200 to 400, a
        // frame value of 300.7 gives a width of 300.
        lp?.width = (valueAnimator.animatedValue as Float).toInt()

        // Changing the width field alone does not request a new layout; assigning layoutParams
        // again makes the view lay out at the new size.
        this.layoutParams = lp
    }
    widthAnimator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) {}

        // A cancelled ValueAnimator also calls onAnimationEnd after onAnimationCancel, so onEnd
        // runs on cancel as well as on normal completion.
        override fun onAnimationEnd(animator: Animator) {
            onEnd()
        }

        override fun onAnimationCancel(animator: Animator) {}

        override fun onAnimationStart(animator: Animator) {}
    })
    widthAnimator.start()
}

/**
 * Same steps as animateWidth, but the animated value is written to layoutParams.height.
 */
inline fun View.animateHeight(
    duration: Long,
    heightTo: Float,
    crossinline onEnd: () -> Unit = {}
): Unit {
    val heightAnimator = ObjectAnimator.ofFloat(this, "height", this.height.toFloat(), heightTo)
    heightAnimator.duration = duration
    heightAnimator.interpolator = DecelerateInterpolator(2f)
    heightAnimator.addUpdateListener { valueAnimator ->
        val lp: ViewGroup.LayoutParams? = this.layoutParams
        lp?.height = (valueAnimator.animatedValue as Float).toInt()

        this.layoutParams = lp
    }
    heightAnimator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) {}

        override fun onAnimationEnd(animator: Animator) {
            onEnd()
        }

        override fun onAnimationCancel(animator: Animator) {}

        override fun onAnimationStart(animator: Animator) {}
    })
    heightAnimator.start()
}

fun View.animateBackgroundTint(
    duration: Long,
    fromColor: Int,
    toColor: Int,
) {
    // ofInt animates raw color ints, so a tint value moves from fromColor to toColor.
    val colorAnimation: ObjectAnimator = ObjectAnimator.ofInt(this, "backgroundTint", fromColor, toColor);
    colorAnimation.duration = duration
    // ArgbEvaluator interpolates alpha, red, green and blue one channel at a time. Plain integer
    // interpolation of packed colors would pass through unrelated colors.
    colorAnimation.setEvaluator(ArgbEvaluator())
    colorAnimation.interpolator = DecelerateInterpolator(2f)
    colorAnimation.addUpdateListener { valueAnimator ->
        ViewCompat.setBackgroundTintList(
            this,
            ColorStateList.valueOf(valueAnimator.animatedValue as Int)
        )
    }
    colorAnimation.start()
}

/**
 * Insets are dispatched only to views attached to a window, so a request made before attach could
 * be lost. This function delays the request until the view is attached.
 */
private fun View.requestApplyInsetsWhenAttached() {
    if (isAttachedToWindow) {
        // We're already attached, just request as normal
        requestApplyInsets()
    } else {
        // We're not attached to the hierarchy, add a listener to
        // request when we are
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // The listener removes itself on the first attach, so it requests insets only once
                // and not on every later reattach.
                v.removeOnAttachStateChangeListener(this)
                v.requestApplyInsets()
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
    }
}

fun View.addSystemWindowInsetToPadding(
    left: Boolean = false,
    top: Boolean = false,
    right: Boolean = false,
    bottom: Boolean = false,
) {
    // Padding is read once, here. The listener always adds insets to these recorded values, so
    // repeated inset dispatches do not stack. For example, a top padding of 16 with a 24 px status
    // bar gives 40 on every dispatch.
    val (initialLeft, initialTop, initialRight, initialBottom) = listOf(
        paddingLeft,
        paddingTop,
        paddingRight,
        paddingBottom
    )
    // ViewCompat keeps one such listener per view, so calling another inset function on the same
    // view replaces this one.
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        view.setPadding(
            initialLeft + if (left) windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).left else 0,
            initialTop + if (top) windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top else 0,
            initialRight + if (right) windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).right else 0,
            initialBottom + if (bottom) windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom else 0,
        )
        // The insets are returned unconsumed, so child views still receive them.
        windowInsets
    }
    requestApplyInsetsWhenAttached()
}


fun View.addSystemWindowInsetToMargin(
    left: Boolean = false,
    top: Boolean = false,
    right: Boolean = false,
    bottom: Boolean = false,
) {
    // Views whose layout params are not MarginLayoutParams record 0 for each margin, and the
    // listener below leaves their margins unchanged.
    val (initialLeft, initialTop, initialRight, initialBottom) = listOf(
        (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
        (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
        (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
        (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0,
    )
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        val lp = view.layoutParams as ViewGroup.LayoutParams
        (lp as? ViewGroup.MarginLayoutParams)?.setMargins(
            initialLeft + if (left) windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).left else 0,
            initialTop + if (top) windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top else 0,
            initialRight + if (right) windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).right else 0,
            initialBottom + if (bottom) windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom else 0,
        )
        // Assigning the layout params again is what requests a layout with the new margins.
        view.layoutParams = lp
        windowInsets
    }
    requestApplyInsetsWhenAttached()
}

/**
 * Handles the keyboard (IME) inset. A Guideline is moved by its percent. Any other view gets a
 * bottom margin, and only when above is true.
 */
fun View.addKeyBordWindowInsetToMargin(
    above: Boolean = false,
) {
    val (initialLeft, initialTop, initialRight, initialBottom) = listOf(
        (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
        (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
        (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
        (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0,
    )
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        if(view is Guideline){
            // A guideline moves to the top while the keyboard is shown
            if (windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom > 0){
                // Any keyboard inset greater than 0 counts as the keyboard being shown.
                view.setGuidelinePercent(0f)
            }else{
                // When the keyboard is hidden, the percent is set to 0.4 whatever it was before
                // this function ran.
                view.setGuidelinePercent(0.4f)
            }
        }else{
            // Only the bottom margin changes. It becomes the recorded bottom plus the keyboard
            // height, or plus the system bar bottom when no keyboard is shown. For example, with a
            // recorded bottom of 8, a 48 px bar gives 56 while the keyboard is hidden, and a 700
            // px keyboard gives 708.
            val lp = view.layoutParams as ViewGroup.LayoutParams
            // Above the keyboard: the keyboard height, or the system bar height when no keyboard is shown
            (lp as? ViewGroup.MarginLayoutParams)?.setMargins(
                initialLeft,
                initialTop,
                initialRight,
                initialBottom +
                        if(above){
                            ((if (windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom <= 0) windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom else 0) +
                                    (windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom))
                        } else 0,
            )
            view.layoutParams = lp
        }

        windowInsets
    }
    requestApplyInsetsWhenAttached()
}

@BindingAdapter(
    "addSystemWindowInsetToPadding"
)
/**
 * Each side is matched by substring, so "top|bottom" and "topbottom" both choose top and bottom. A
 * value without any side name leaves the view untouched.
 */
fun addSystemWindowInsetToPadding(view: View, to: String) {
    if (
        to.contains("left") ||
        to.contains("top") ||
        to.contains("right") ||
        to.contains("bottom")
    ) {
        view.addSystemWindowInsetToPadding(
            to.contains("left"),
            to.contains("top"),
            to.contains("right"),
            to.contains("bottom"),
        )
    }
}

@BindingAdapter(
    "addSystemWindowInsetToMargin"
)
/**
 * Reads the attribute value the same way as the padding adapter, but changes margins instead of
 * padding.
 */
fun addSystemWindowInsetToMargin(view: View, to: String) {
    if (
        to.contains("left") ||
        to.contains("top") ||
        to.contains("right") ||
        to.contains("bottom")
    ) {
        view.addSystemWindowInsetToMargin(
            to.contains("left"),
            to.contains("top"),
            to.contains("right"),
            to.contains("bottom"),
        )
    }
}

@BindingAdapter(
    "putAboveKeyBoard"
)
/**
 * A false value installs nothing, and it does not remove an inset listener that is already on the
 * view.
 */
fun putAboveKeyBoard(view: View, above: Boolean) {
    if (above) {
        view.addKeyBordWindowInsetToMargin(
            true
        )
    }
}
