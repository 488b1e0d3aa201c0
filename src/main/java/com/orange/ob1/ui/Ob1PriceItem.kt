/*
 * Shows a price block whose layout is chosen from two XML attributes, style and alignment, and
 * whose texts come from more attributes or from later setter calls. The constructor must read
 * style and alignment before inflating, because inflateLayout picks one of four layouts from them.
 * Only after inflation can the text views be looked up. Amounts arrive as integer cents, go
 * through formatPrice and get the euro sign resource appended, and the old price is struck
 * through. The recurrence label takes its text from setPeriod and its visibility from
 * setReccurent.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils
import java.io.Serializable

class Ob1PriceItem : LinearLayout {
    enum class PriceStyle : Serializable {
        NORMAL, COMPACT
    }

    enum class PriceAlignment : Serializable {
        LEFT, RIGHT
    }

    enum class Period {
        DAY, WEEK, MONTH, YEAR
    }

    /**
     * Nullable because findViewById returns null when the inflated layout has no view with this
     * id, so callers must handle a missing view.
     */
    var tvFrom : TextView? = null
    private set
    var tvPrice: TextView
        private set
    var tvReccurent: TextView
        private set
    var tvOldPrice: TextView? = null
        private set
    var tvConditions: TextView
        private set

    private var reccurent : Boolean = true

    private var period: Period = Period.MONTH
    private var priceStyle: PriceStyle = PriceStyle.NORMAL
    private var priceAlignment: PriceAlignment = PriceAlignment.LEFT

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Enum attributes are read as integers and used as ordinals, so an XML value outside 0 to
        // size minus one throws when values() is indexed.
        val array = context.obtainStyledAttributes(attrs, R.styleable.Ob1PriceItem)
        if (array.hasValue(R.styleable.Ob1PriceItem_opri_style)) {
            val style = array.getInt(R.styleable.Ob1PriceItem_opri_style, PriceStyle.NORMAL.ordinal)
            priceStyle = PriceStyle.values()[style]
        }
        if (array.hasValue(R.styleable.Ob1PriceItem_opri_alignment)) {
            val alignment = array.getInt(R.styleable.Ob1PriceItem_opri_alignment, PriceAlignment.LEFT.ordinal)
            priceAlignment = PriceAlignment.values()[alignment]
        }
        // Must come after the style and alignment reads. For example, style 1 and alignment 1 map
        // to COMPACT and RIGHT and inflate ob1_price_layout_right_small.
        inflateLayout()
        tvFrom = findViewById(R.id.ob1_price_item_tv_from)
        tvPrice = findViewById(R.id.ob1_price_item_tv_price)
        tvReccurent = findViewById(R.id.ob1_price_item_tv_permonth)
        tvOldPrice = findViewById(R.id.ob1_price_item_tv_oldprice)
        tvConditions = findViewById(R.id.ob1_price_item_tv_conditions)
        // OR-ing keeps the view's existing paint flags and only adds strike-through.
        tvOldPrice?.let { it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }

        // Period and recurrence are applied after the view lookup because both write to
        // tvReccurent. Without the attribute, the label keeps the text the layout gives it.
        if (array.hasValue(R.styleable.Ob1PriceItem_opri_reccurent_period)) {
            val periodIndex = array.getInt(R.styleable.Ob1PriceItem_opri_reccurent_period, Period.DAY.ordinal)
            period = Period.values()[periodIndex]
            setPeriod(period)
        }

        if (array.hasValue(R.styleable.Ob1PriceItem_opri_reccurent)) {
            setReccurent(array.getBoolean(R.styleable.Ob1PriceItem_opri_reccurent, true))
        }

        // The amount is in cents. A value of 0 shows the fixed free label rather than a formatted
        // number.
        if (array.hasValue(R.styleable.Ob1PriceItem_opri_amount)) {
            setPrice(array.getInt(R.styleable.Ob1PriceItem_opri_amount, 0))
        }

        if (array.hasValue(R.styleable.Ob1PriceItem_opri_old_amount)) {
            setOldPrice(array.getInt(R.styleable.Ob1PriceItem_opri_old_amount, 0))
        }

        if (array.hasValue(R.styleable.Ob1PriceItem_opri_conditions)) {
            setConditions(array.getString(R.styleable.Ob1PriceItem_opri_conditions))
        }

        array.recycle()

    }

    fun inflateLayout() {
        val inflater = LayoutInflater.from(context)

        when (priceStyle) {
            PriceStyle.NORMAL -> {
                when (priceAlignment) {
                    PriceAlignment.LEFT -> inflater.inflate(R.layout.ob1_price_layout_left, this)
                    PriceAlignment.RIGHT -> inflater.inflate(R.layout.ob1_price_layout_right, this)
                }
            }
            PriceStyle.COMPACT -> {
                when (priceAlignment) {
                    PriceAlignment.LEFT -> inflater.inflate(R.layout.ob1_price_layout_left_small, this)
                    PriceAlignment.RIGHT -> inflater.inflate(R.layout.ob1_price_layout_right_small, this)
                }
            }
        }

    }

    fun setReccurent(pReccurent: Boolean) {
        reccurent = pReccurent
        tvReccurent.visibility = if(pReccurent) View.VISIBLE else View.GONE
    }

    /**
     * Null, the default, clears the text.
     */
    fun setConditions(conditions: String? = null) {
        tvConditions.text = conditions
    }

    /**
     * The euro sign is appended even when formatPrice returns the free label for 0.
     */
    fun setPrice(amountInCents: Int) {
        var formatedPrice = formatPrice(amountInCents)
        tvPrice.text = "$formatedPrice${context.resources.getString(R.string.ob1_pass_euro_sign)}"

    }


    /**
     * Does nothing when the inflated layout has no old-price view.
     */
    fun setOldPrice(amountInCents: Int) {
        tvOldPrice?.let {
            var formatedPrice = formatPrice(amountInCents)
            it.text = "$formatedPrice${context.resources.getString(R.string.ob1_pass_euro_sign)}"
        }
    }


    /**
     * Only changes the label text, not its visibility, so pair it with setReccurent to show or
     * hide the label. The passed value is not stored in the period field.
     */
    fun setPeriod(period: Period) {
        when(period) {
            Period.DAY -> tvReccurent.text = context.getString(R.string.ob1_pass_perday)
            Period.WEEK -> tvReccurent.text = context.getString(R.string.ob1_pass_perweek)
            Period.MONTH -> tvReccurent.text = context.getString(R.string.ob1_pass_permonth)
            Period.YEAR -> tvReccurent.text = context.getString(R.string.ob1_pass_peryear)
        }
    }

    /**
     * Zero is special-cased to a literal label. Every other value, negatives included, goes
     * unchanged to Ob1CoreUIUtils.formatPrice.
     */
    private fun formatPrice(price: Int): String {
        if (price == 0) {
            return "gratuit"
        }
        else {
            return Ob1CoreUIUtils.formatPrice(price)
        }
    }
}
