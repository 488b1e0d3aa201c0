/*
 * A custom layout that inflates a two-option subscription picker, with monthly on the left and
 * yearly on the right. It shows the prices from an assigned PremiumFizInfo, a savings badge, and a
 * highlight on the chosen side. Assigning info, assigning selectedPeriodColor and tapping an
 * option all call setSelectedButtonProperties, which repaints everything from the current fields.
 * Child views are bound in onFinishInflate, and repaints do nothing until then. The view makes
 * itself GONE at that point, so outside code must show it.
 */
package com.draladex.app.premium

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.draladex.R
import com.draladex.widget.TextView
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum

class PremiumOfferSelector : ConstraintLayout {
    private lateinit var monthlyButton: View
    private lateinit var yearlyButton: View
    private lateinit var fabPercent: TextView
    private lateinit var textPriceMonthly: AppCompatTextView
    private lateinit var textPriceYearly: AppCompatTextView
    private lateinit var textFrequenceMonthly: AppCompatTextView
    private lateinit var textFrequenceYearly: AppCompatTextView
    private lateinit var borderLeft: CardView
    private lateinit var borderRight: CardView
    private lateinit var cardPercent: CardView
    /**
     * The initial value is read from resources at construction. Assigning a new value repaints at
     * once, which is a no-op until the child views are bound.
     */
    var selectedPeriodColor = ContextCompat.getColor(getContext(), R.color.premium_feature_color)
        set(value) {
            field = value
            setSelectedButtonProperties()
        }
    private var priceMonthly = ""
    private var priceYearly = ""

    var info: PremiumFizInfo? = null
        set(value) {
            field = value

            // Assigning null stores null without copying or repainting. The earlier price strings
            // stay on screen, and the badge hides on the next repaint.
            if (value != null) {
                priceMonthly = value.monthlyPrice
                priceYearly = value.yearlyPrice
                monthly = value.monthlyPriceAmountMicros
                yearly = value.yearlyPriceAmountMicros
                Log.d("price", value.toString())

                setSelectedButtonProperties()
            }
        }
    var monthly: Long? = -1
    var yearly: Long? = -1
    /**
     * 0 means monthly and 1 means yearly, so the yearly side starts selected. Any other value maps
     * to MONTHLY in selectedPeriod and leaves the tints untouched in setSelectedButtonProperties.
     */
    private var selectedButton = 1 // select a default
    var onSelectedChangeListener: ((creditTypeOfPeriodEnum: CreditTypeOfPeriodEnum) -> Unit) = {}

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView()
    }

    private fun initView() {
        // attachToRoot is true, so the layout's views become direct children that onFinishInflate
        // can find by id.
        LayoutInflater.from(context).inflate(
            R.layout.premium_offer_selector,
            this,
            true
        )
    }

    val selectedPeriod: CreditTypeOfPeriodEnum
        get() = when (selectedButton) {
            0 -> CreditTypeOfPeriodEnum.MONTHLY
            1 -> CreditTypeOfPeriodEnum.YEARLY
            else -> CreditTypeOfPeriodEnum.MONTHLY
        }


    /**
     * Android calls this only when the view itself is inflated from XML. If it is built with a
     * constructor in code, the fields stay unbound and repaints return early.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        monthlyButton = findViewById(R.id.leftButton)
        yearlyButton = findViewById(R.id.rightButton)
        textPriceMonthly = findViewById(R.id.textPriceLeft)
        textPriceYearly = findViewById(R.id.textPriceRight)
        textFrequenceMonthly = findViewById(R.id.textFrequenceLeft)
        fabPercent = findViewById(R.id.floatingActionButton)
        cardPercent = findViewById(R.id.cardPercent)
        textFrequenceYearly = findViewById(R.id.textFrequenceRight)
        borderLeft = findViewById(R.id.leftBorder)
        borderRight = findViewById(R.id.rightBorder)
        // The view stays hidden here even after binding. Some caller is expected to set it visible
        // once it is ready.
        visibility = GONE
        setSelectedButtonProperties()
        // Clicks go to the ripple views, not to the button views. Each click first records the
        // side, then repaints, then reports the period. Tapping the side that is already selected
        // still calls the listener.
        findViewById<View>(R.id.leftRipple).setOnClickListener {
            selectedButton = 0
            setSelectedButtonProperties()
            onSelectedChangeListener(selectedPeriod)
        }

        findViewById<View>(R.id.rightRipple).setOnClickListener {
            selectedButton = 1
            setSelectedButtonProperties()
            onSelectedChangeListener(selectedPeriod)
        }
    }

    /**
     * This method is public and runs whenever state changes. It rewrites prices, the badge and all
     * tints from the current fields.
     */
    fun setSelectedButtonProperties() {
        // A single field stands in for all of them, because onFinishInflate assigns every view in
        // one pass.
        if (!::textFrequenceYearly.isInitialized) return
        textPriceMonthly.text = priceMonthly
        textPriceYearly.text = priceYearly

        //calculate percent of saving
        fabPercent.visibility = View.GONE
        // The badge shows only when both micro amounts are non-null and non-negative. For example,
        // monthly 2,000,000 and yearly 18,000,000 give an equivalent year of 24,000,000 and a
        // discount of 6,000,000 / 24,000,000 × 100 = 25.0. A monthly amount of 0 divides by 0.0,
        // which yields NaN or Infinity rather than throwing. A yearly price above twelve months
        // gives a negative discount.
        info?.let { pInfo ->
            val yPrice = pInfo.yearlyPriceAmountMicros
            val mPrice = pInfo.monthlyPriceAmountMicros
            if (yPrice != null && mPrice != null && yPrice >= 0 && mPrice >= 0) {
                val equivalentYear = 12 * mPrice
                val discount = (equivalentYear - yPrice) / equivalentYear.toDouble() * 100
                fabPercent.text =
                    context.getString(R.string.premium_save_xx_percent, discount)
                fabPercent.visibility = View.VISIBLE
            }
        }

        // The selected side gets selectedPeriodColor, and its border gets common_premium. The
        // other side and its border get the light tint, and the badge card is dimmed to black_15.
        // Text is white in both branches.
        if (selectedButton == 0) { // monthly Subscription
            cardPercent.setCardBackgroundColor(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.black_15
                    )
                )
            )
            monthlyButton.backgroundTintList = ColorStateList.valueOf(selectedPeriodColor)
            textPriceMonthly.setTextColor(ContextCompat.getColor(context, R.color.common_white))
            textFrequenceMonthly.setTextColor(ContextCompat.getColor(context, R.color.common_white))

            yearlyButton.backgroundTintList =
                ContextCompat.getColorStateList(context, R.color.premium_feature_color_light)
            borderRight.backgroundTintList =
                ContextCompat.getColorStateList(context, R.color.premium_feature_color_light)
            borderLeft.backgroundTintList =
                ContextCompat.getColorStateList(context, R.color.common_premium)

            textPriceYearly.setTextColor(ContextCompat.getColor(context, R.color.common_white))
            textFrequenceYearly.setTextColor(ContextCompat.getColor(context, R.color.common_white))
        } else if (selectedButton == 1) { // yearly Subscription
            cardPercent.setCardBackgroundColor(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.common_premium
                    )
                )
            )
            yearlyButton.backgroundTintList = ColorStateList.valueOf(selectedPeriodColor)
            textPriceYearly.setTextColor(ContextCompat.getColor(context, R.color.common_white))
            textFrequenceYearly.setTextColor(ContextCompat.getColor(context, R.color.common_white))

            monthlyButton.backgroundTintList =
                ContextCompat.getColorStateList(context, R.color.premium_feature_color_light)
            borderLeft.backgroundTintList =
                ContextCompat.getColorStateList(context, R.color.premium_feature_color_light)
            borderRight.backgroundTintList =
                ContextCompat.getColorStateList(context, R.color.common_premium)

            textPriceMonthly.setTextColor(ContextCompat.getColor(context, R.color.common_white))
            textFrequenceMonthly.setTextColor(ContextCompat.getColor(context, R.color.common_white))

        }
    }
}

/**
 * This lets data-binding layouts set the selectedPeriodColor attribute. It goes through the
 * property setter, so the new color is painted at once.
 */
@androidx.databinding.BindingAdapter("selectedPeriodColor")
fun setSelectedPeriodColor(view: PremiumOfferSelector, color: Int) {
    view.selectedPeriodColor = color
}
