/*
 * Wraps a progress bar with optional min and max bound labels and a description, all taken from
 * one inflated layout. Both constructors inflate through initLayout and keep the view references.
 * Only the attribute constructor then applies the description, the bounds and the gauge percent
 * from XML. The bound setters can show the bounds row but never hide it, while the description
 * hides itself when it is null.
 */
package com.orange.ob1.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.orange.ob1.R

class Ob1ProgressBar : ConstraintLayout {

    var progressBarView: ProgressBar? = null
        private set
    var tvMinBound : TextView? = null
        private set
    var tvMaxBound : TextView? = null
        private set

    var tvDescription: TextView? = null

        private set
    var boundsView: LinearLayout? = null
        private set
    private var gaugePercent: Int = 0

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val array = this.context.obtainStyledAttributes(attrs, R.styleable.Ob1ProgressBar)
        initLayout(context)
        //Setup initial text state depending on whether attrs are present (if not present the value is null)
        this.setDescriptionText(array.getString(R.styleable.Ob1ProgressBar_opb_description))
        this.setMinBound(array.getString(R.styleable.Ob1ProgressBar_opb_min))
        this.setMaxBound(array.getString(R.styleable.Ob1ProgressBar_opb_max))
        // Without the attribute, gaugePercent stays 0 and the bar is still set to 0 below.
        if (array.hasValue(R.styleable.Ob1ProgressBar_opb_gauge_percent)) {
            gaugePercent = array.getInt(R.styleable.Ob1ProgressBar_opb_gauge_percent, 0)
        }

        this.setGaugePercent(gaugePercent)
        array.recycle()
    }

    /**
     * This constructor skips text setup, so the labels keep whatever the layout defines until the
     * setters are called.
     */
    constructor(context: Context) : super(context) {
        initLayout(context)
    }

    /**
     * Every later !! access relies on these lookups finding their ids in ob1_progress_bar_layout.
     * A missing id makes the setters throw.
     */
    private fun initLayout(context: Context) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.ob1_progress_bar_layout, this)
        progressBarView = findViewById(R.id.progressBar)
        tvMinBound = findViewById(R.id.minBound)
        tvMaxBound = findViewById(R.id.maxBound)
        tvDescription = findViewById(R.id.progressBarDescription)
        boundsView = findViewById(R.id.boundsView)
    }

    fun showBoundsView(show: Boolean) {
        boundsView!!.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Null leaves both the text and the bounds row visibility unchanged. Any non-null text, even
     * an empty one, shows the row.
     */
    fun setMinBound(minText : String?) {
        minText?.let {
            showBoundsView(true)
            tvMinBound!!.text = minText
        }
    }

    fun setMaxBound(maxText : String?) {
        maxText?.let {
            showBoundsView(true)
            tvMaxBound!!.text = maxText
        }
    }

    fun setDescriptionText(description: String?) {
        description?.let {
            tvDescription!!.visibility = View.VISIBLE
            tvDescription!!.text = it
        } ?: run {
            tvDescription!!.visibility = View.GONE
        }
    }

    /**
     * Written straight to ProgressBar.progress, which clamps values outside the bar's min and max.
     */
    fun setGaugePercent(percent: Int) {
        progressBarView!!.progress = percent
    }
}
