/*
 * A clickable row that presents a pass: title, description, price and a recurrence label, inflated
 * from ob1_pass_item into this RelativeLayout. initLayout must run before any setter, because
 * every setter writes to the lateinit views it binds. Prices are given in cents. An amount of zero
 * shows a fixed text instead of a formatted price and hides the currency and recurrence views. Any
 * other amount restores the recurrence view according to the stored reccurent flag.
 */
package com.orange.ob1.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

class Ob1PassItem : RelativeLayout {

    lateinit var tvTitle: TextView
        private set
    lateinit var tvDescription: TextView
        private set
    lateinit var tvReccurent: TextView
        private set
    lateinit var tvAmount: TextView
        private set

    lateinit var  ivChevron: ImageView
        private set

    lateinit var tvMoney: TextView
        private set

    /**
     * Kept so that setAmount can restore the recurrence label's visibility after a zero amount has
     * hidden it.
     */
    private var reccurent = true

    private var period = Period.month

    enum class Period {
        day, week, month, year
    }


    constructor(context: Context) : super(context) {
        initLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // The styled attributes are read before initLayout but applied after it, because the
        // setters need the bound views.
        val typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.Ob1PassItem)

        initLayout(context)

        val title = typedArray.getString(R.styleable.Ob1PassItem_opi_title)
        val description = typedArray.getString(R.styleable.Ob1PassItem_opi_description)

        // An empty or missing title or description leaves the layout's default text. Amount and
        // recurrence are applied only when their attribute is present, so the fallback values of
        // getInt and getBoolean are never used.
        if (!TextUtils.isEmpty(title))
            setTitle(title)
        if (!TextUtils.isEmpty(description))
            setDescription(description)
        if (typedArray.hasValue(R.styleable.Ob1PassItem_opi_amount))
            setAmount(typedArray.getInt(R.styleable.Ob1PassItem_opi_amount, 0))
        if (typedArray.hasValue(R.styleable.Ob1PassItem_opi_reccurent))
            setReccurent(typedArray.getBoolean(R.styleable.Ob1PassItem_opi_reccurent, true))

        typedArray.recycle()
    }

    private fun initLayout(context: Context) {
        val inflater = LayoutInflater.from(context)
        // With attachToRoot true, inflate returns this item itself, so the lookups below search
        // its newly added children.
        val view = inflater.inflate(R.layout.ob1_pass_item, this, true)

        tvTitle = view.findViewById(R.id.ob1_pass_item_tv_title) as TextView
        tvDescription = view.findViewById(R.id.ob1_pass_item_tv_description) as TextView
        tvAmount = view.findViewById(R.id.ob1_pass_item_tv_price) as TextView
        tvReccurent = view.findViewById(R.id.ob1_pass_item_tv_price_reccurent) as TextView
        ivChevron = view.findViewById(R.id.ob1_pass_item_chevron) as ImageView
        tvMoney = view.findViewById(R.id.ob1_pass_item_tv_price_euro) as TextView
        view.isClickable = true
    }

    fun setReccurent(pReccurent: Boolean) {
        reccurent = pReccurent;
        tvReccurent.setVisibility(if (reccurent) View.VISIBLE else View.GONE)
    }

    fun setTitle(title:String? = null) {
        tvTitle.setText(title)
    }

    fun setDescription(title:String? = null) {
        tvDescription.setText(title)
    }

    /**
     * Example: 0 gives the fixed text and hides both the currency and the recurrence views. 1500
     * is formatted by Ob1CoreUIUtils, shows the currency and calls setReccurent with the stored
     * flag.
     */
    fun setAmount(amountInCents : Int) {
        tvAmount.setText(formatPrice(amountInCents))

        // If amount is 0, then dont display euro
        if (amountInCents == 0) {
            tvMoney.visibility = View.GONE
            tvReccurent.visibility = View.GONE
        } else {
            tvMoney.visibility = View.VISIBLE
            setReccurent(reccurent)
        }
    }

    /**
     * Only replaces the recurrence text. Its visibility is still set by setReccurent and
     * setAmount.
     */
    fun setPeriod(period: Period) {
        when (period) {
            Period.day -> tvReccurent.text = getContext().getString(R.string.ob1_pass_perday)
            Period.week -> tvReccurent.text = getContext().getString(R.string.ob1_pass_perweek)
            Period.month -> tvReccurent.text = getContext().getString(R.string.ob1_pass_permonth)
            Period.year -> tvReccurent.text = getContext().getString(R.string.ob1_pass_peryear)
        }
    }


    /**
     * Zero skips Ob1CoreUIUtils.formatPrice and returns a fixed text. Every other value, including
     * a negative one, goes to the utility.
     */
    private fun formatPrice(price: Int): String {
        // if amount is 0, print a custom text
        if (price == 0) {
            return "gratuit"
        }

        return Ob1CoreUIUtils.formatPrice(price)

    }
}
