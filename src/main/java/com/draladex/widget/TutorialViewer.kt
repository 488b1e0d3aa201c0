/*
 * Dims the whole view with a translucent dark fill and cuts rounded transparent holes around
 * chosen views. Callers chain addHighLightedView once per target, which stores the hole in
 * viewList and adds an invisible button over the target, plus an optional arrow and bubble. They
 * then call show to fade the overlay in. onMeasure refreshes topOffset through checkOffset, and
 * both the button constraints and onDraw subtract it from window coordinates; hide, or a
 * click-through tap, clears everything, fades out and calls onHide.
 */
package com.draladex.widget

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Xfermode
import android.os.Build
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.draladex.R
import com.draladex.util.log.Log
import com.draladex.view.extensions.fadeIn
import com.draladex.view.extensions.fadeOut

class TutorialViewer : ConstraintLayout {

	/**
	 * Each entry is one hole in window coordinates before the topOffset shift; addHighLightedView
	 * appends entries and clear empties the list.
	 */
	var viewList = arrayListOf<RectAndRadius>()

	inner class RectAndRadius(var rect: RectF, var radius: Float)

	val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
		color = Color.parseColor("#CC000000")
		style = Paint.Style.FILL
	}

	var xfermode: Xfermode? = null
	val paintRect = Paint(Paint.ANTI_ALIAS_FLAG).apply {
		// CLEAR sets drawn pixels to transparent, which is how onDraw erases holes out of the dark
		// fill.
		xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
	}

	var path: Path? = null
	var dm: DisplayMetrics? = null
	/**
	 * Top stable inset in pixels; it stays 0 unless needsOffsetMoves is true when checkOffset
	 * runs.
	 */
	private var topOffset = 0
	var needsOffsetMoves = false

	constructor(context: Context) : super(context) {
		init(context)
	}

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		init(context)
	}

	constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
		init(context)
	}

	private fun init(context: Context) {
		visibility = View.GONE
		// The software layer gives this view its own bitmap, so CLEAR erases only the overlay
		// drawn here; setWillNotDraw(false) is needed because a ViewGroup otherwise skips onDraw.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null)
		setWillNotDraw(false)

		path = Path()
		dm = DisplayMetrics()

		xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
	}

	fun checkOffset() {
		(context as Activity).windowManager.defaultDisplay.getMetrics(dm)
		if (needsOffsetMoves) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// rootWindowInsets is null until the view is attached, so topOffset keeps its
				// previous value until a later measure pass.
				if ((context as Activity).window.decorView.rootWindowInsets != null) {
					topOffset = (context as Activity).window.decorView.rootWindowInsets.stableInsetTop
				}
			}
			Log.d("topOffset $topOffset")
		}
	}

	var set: ConstraintSet = ConstraintSet()

	fun addHighLightedView(
			highlightedView: View,
			radius: Float,
			padding: Int = 0,
			bubbleView: View? = null,
			bubblePosition: BubblePosition = BubblePosition.ON_TOP,
			clickThrough: Boolean = true,
			onClickListener: OnClickListener? = null
	): TutorialViewer {
		val locationInWindow: IntArray = intArrayOf(0, 0)
		val locationOnScreen: IntArray = intArrayOf(0, 0)
		// Only the window location positions anything; the screen location is only logged.
		highlightedView.getLocationInWindow(locationInWindow)
		highlightedView.getLocationOnScreen(locationOnScreen)
		Log.d("POSITION " + locationInWindow[1] + " " + locationOnScreen[1])

		// Cloning the current layout keeps the constraints of earlier highlights when applyTo runs
		// again.
		set.clone(this)

		val b = Button(context)
		b.id = View.generateViewId()
		b.alpha = 0f
		b.setBackgroundColor(Color.parseColor("#00000000"))
		b.setOnClickListener {
			// With clickThrough the tap is forwarded to the target and the whole tutorial closes;
			// otherwise only the caller's listener runs and the overlay stays.
			if (clickThrough) {
				highlightedView.performClick()
				clear()
				fadeOut(duration = 300)
				onHide?.invoke(highlightedView)
			} else {
				onClickListener?.onClick(highlightedView)
			}
		}
		addView(b)

		Log.d("topOffset $topOffset")

		// For example, a target at window y 300 with topOffset 72 gets a top margin of 228.
		set.connect(b.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, locationInWindow[1] - topOffset)
		set.connect(b.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, locationInWindow[0])
		set.constrainHeight(b.id, highlightedView.height)
		set.constrainWidth(b.id, highlightedView.width)
		set.applyTo(this)

		bubbleView?.let {
			var arrowImg: View? = null
			val onTop = bubblePosition == BubblePosition.ON_TOP
			arrowImg = LayoutInflater.from(context).inflate(if (onTop) R.layout.coach_mark_arrow_down else R.layout.coach_mark_arrow_up, this, false)

			arrowImg?.let {
				it.id = View.generateViewId()
				addView(it)
				// ON_TOP puts the down arrow's bottom on the button's top; ON_BOTTOM puts the up
				// arrow's top on the button's bottom, centred on the button.
				set.connect(it.id, if (onTop) ConstraintSet.BOTTOM else ConstraintSet.TOP, b.id, if (onTop) ConstraintSet.TOP else ConstraintSet.BOTTOM, 0)
				set.constrainHeight(it.id, ConstraintSet.WRAP_CONTENT)
				set.connect(it.id, ConstraintSet.START, b.id, ConstraintSet.START, 0)
				set.connect(it.id, ConstraintSet.END, b.id, ConstraintSet.END, 0)
			}

			addView(it)
			arrowImg?.let { arrow ->
				set.connect(it.id, if (onTop) ConstraintSet.BOTTOM else ConstraintSet.TOP, arrow.id, if (onTop) ConstraintSet.TOP else ConstraintSet.BOTTOM, 0)
				set.constrainHeight(it.id, ConstraintSet.WRAP_CONTENT)
				set.connect(it.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 20)
				set.connect(it.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 20)
			}

			set.applyTo(this)
		}

		// Example: a 100x50 view at (40, 300) with padding 8 gives RectF(32, 292, 148, 358).
		val r = RectF(
				(locationInWindow[0] - padding).toFloat(),
				(locationInWindow[1] - padding).toFloat(),
				(locationInWindow[0] + highlightedView.width + padding).toFloat(),
				(locationInWindow[1] + highlightedView.height + padding).toFloat()
		)

		viewList.add(RectAndRadius(r, radius))

		invalidate()
		return this
	}


	var onHide: ((View?) -> Unit)? = null

	fun show(onHide: ((View?) -> Unit)? = null) {
		this.onHide = onHide
		fadeIn(duration = 300)
	}

	fun hide() {
		clear()
		fadeOut(duration = 300)
		// Passes null here, whereas a click-through tap passes the highlighted view.
		onHide?.invoke(null)
	}

	fun clear() {
		viewList.clear()
		// Removes every button, arrow and bubble, so the next tutorial step starts from an empty
		// layout.
		this.removeAllViews()
		invalidate()
	}

	enum class BubblePosition {
		ON_TOP, ON_BOTTOM
	}

	companion object {

		fun makeBubbleIconTitleText(tutorialViewer: TutorialViewer, iconRes: Int, title: Int, text: Int): View {
			val coachmarkView = LayoutInflater.from(tutorialViewer.context).inflate(R.layout.coach_mark_bubble, null, false)

			coachmarkView.findViewById<ImageView>(R.id.coachmarkImg).setImageResource(iconRes)
			coachmarkView.findViewById<TextView>(R.id.coachmarkTitle).setText(title)
			coachmarkView.findViewById<TextView>(R.id.coachmarkText).setText(text)
			// The close icon hides the whole viewer, not just this bubble.
			coachmarkView.findViewById<View>(R.id.icoClose).setOnClickListener { tutorialViewer.hide() }

			return coachmarkView
		}

	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		// Re-reading the inset on each measure picks it up once the view is attached.
		checkOffset()
		invalidate()
	}

	override fun onDraw(canvas: Canvas) {

		val paint = Paint(Paint.ANTI_ALIAS_FLAG)
		paint.color = Color.parseColor("#CC000000")
		paint.style = Paint.Style.FILL
		canvas.drawPaint(paint)

		Log.d("POSITIONC", ((context as Activity).window?.peekDecorView()?.measuredHeight).toString() + " " + canvas.height)

		paint.xfermode = xfermode

		// Clear a rounded hole in the overlay for each highlighted view
		for (r in viewList) {
			Log.d("POSITIONCA", r.rect.top.toString())
			// The shift is undone after drawing so the stored rect stays in window coordinates and
			// repeated draws do not accumulate the offset, e.g. top 292 draws at 220 with offset
			// 72 and returns to 292.
			r.rect.top -= topOffset
			r.rect.bottom -= topOffset
			canvas.drawRoundRect(r.rect, r.radius, r.radius, paintRect)
			r.rect.top += topOffset
			r.rect.bottom += topOffset
		}

		super.onDraw(canvas)
	}
}
