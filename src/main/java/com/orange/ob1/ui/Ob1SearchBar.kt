/*
 * Turns the form text field into a search box with a suggestion list: every text change calls
 * loadAutoComplete, which checks the length threshold, asks the autoCompleteResults callback, caps
 * the list and then hides resultContainer or fills it with one row per suggestion. Tapping a row
 * copies the suggestion into the field, reports it through itemTapped and closes the list. A tap
 * on the right-hand icon goes to iconTapped, and Enter goes to handleSearchKeyboardClick.
 * showLoader swaps that icon for a spinner.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

class Ob1SearchBar : Ob1FormEditText {

    /**
     * These initializers run after the superclass constructor, so the inflated search-bar layout
     * must already be in the view tree by then.
     */
    private val resultContainer: LinearLayout = findViewById(R.id.result_container)
    private val loader: ProgressBar = findViewById(R.id.ob1_search_bar_loading)

    private var _maximumNumberOfResults: Int = 10
    private var _minimumCharactersBeforeAutoComplete: Int = 0

    /**
     * Supplies suggestions for the typed text; while null, no list is ever shown.
     */
    var autoCompleteResults: ((String) -> List<String>)? = null
    var itemTapped: ((String) -> Unit)? = null
    var handleSearchKeyboardClick: (() -> Unit)? = null
    var iconTapped: (() -> Unit)? = null

    constructor(mContext: Context, pAttrs: AttributeSet) : super(mContext, pAttrs) {
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                loadAutoComplete(s.toString())
            }
        })

        // Returning true only for taps on the icon consumes them, while every other touch still
        // reaches the normal edit handling.
        textInputEditText.setOnTouchListener(View.OnTouchListener { _, e ->
            if (e.action == MotionEvent.ACTION_UP) {
                // the right drawable is removed while the loader is shown
                val drawableRight: Drawable? = textInputEditText.compoundDrawables[2]
                // The hit zone is the drawable's width measured from the field's right edge, e.g.
                // width 400 and a 48 px icon accept x from 352 up.
                if (drawableRight != null && e.x >= textInputEditText.width - drawableRight.bounds.width())  {
                    iconTapped?.invoke()
                    return@OnTouchListener true
                }
            }
            return@OnTouchListener false
        })

        // Fires only when a real Enter key-down event comes with the action, and returns false so
        // the field's default editor handling still runs.
        textInputEditText.setOnEditorActionListener { _, _, event ->
            if ((event != null) && (event.action == KeyEvent.ACTION_DOWN) && (event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                handleSearchKeyboardClick?.invoke()
            }
            false
        }

        with(context.obtainStyledAttributes(pAttrs, R.styleable.Ob1SearchBar)) {
            // The defaults of 10 results and 0 characters match the field initializers, so a
            // missing attribute keeps them.
            _maximumNumberOfResults = this.getInteger(R.styleable.Ob1SearchBar_osb_maximum_number_of_results, 10)
            _minimumCharactersBeforeAutoComplete = this.getInteger(R.styleable.Ob1SearchBar_osb_minimum_characters_before_autoComplete, 0)
            recycle()
        }
    }

    override fun initLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.ob1_search_bar_layout, this, true)
    }

    private fun emptyAutoComplete() {
        resultContainer.removeAllViews()
    }

    fun closeAutocomplete() {
        emptyAutoComplete()
        resultContainer.visibility = View.GONE
    }

    /**
     * startIndex is the typed length, where bolding starts on each row.
     */
    private fun displayAutoComplete(startIndex: Int, results: List<String>) {
        emptyAutoComplete()

        for (result in results) {
            val item = View.inflate(context, R.layout.search_bar_item, null)

            val spannableResult = SpannableString(result)
            // Bolds everything after the typed text, e.g. query "par" and result "paris" bolds
            // "is". A result no longer than the query gets no bold.
            spannableResult.setSpan(
                StyleSpan(Typeface.BOLD),
                minOf(startIndex, spannableResult.length),
                spannableResult.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val resultText: TextView = item.findViewById(R.id.result_text)
            resultText.text = spannableResult

            item.setOnClickListener{
                // setText fires the text watcher again and may reopen the list with new results,
                // so closeAutocomplete must run after it.
                textInputEditText.setText(spannableResult.toString())
                itemTapped?.invoke(spannableResult.toString())
                closeAutocomplete()
            }
            resultContainer.addView(item)
        }
    }

    /**
     * Clearing all compound drawables while loading also disables the icon tap, because the touch
     * listener finds no right drawable.
     */
    fun showLoader(isVisible: Boolean) {
        if(isVisible) {
            textInputEditText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
            loader.visibility = View.VISIBLE
        } else {
            loader.visibility = View.GONE
            textInputEditText.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_search_icon,0)
        }
    }

    private fun loadAutoComplete(text:String) {
        // when text is empty always close autocomplete
        if (text.isEmpty() || text.length < _minimumCharactersBeforeAutoComplete) {
            // With a minimum of 3, typing "pa" closes the list without calling
            // autoCompleteResults.
            closeAutocomplete()
            return
        }

        // when there are no results always close autocomplete
        val results = getResults(text)
        if (results.isEmpty()) {
            closeAutocomplete()
            return
        }

        // when there are results display autocomplete
        resultContainer.visibility = View.VISIBLE
        displayAutoComplete(text.length, results)
    }

    private fun getResults(text: String): List<String> {
        val results = autoCompleteResults?.invoke(text) ?: listOf()

        // Step: filter results. We won't show more than maximumNumberOfResults
        return if (results.size > _maximumNumberOfResults) results.subList(0, _maximumNumberOfResults) else results
    }

    /**
     * Restores the normal look: the hint style and text colour change only while the field is
     * enabled, and the counter and error are hidden.
     */
    override fun setValidDesign() {
        if (this.textInputEditText.isEnabled) {
            textInputLayout.setHintTextAppearance(R.style.textstyle_oBodySmall_grey3)

            this.textInputEditText.setTextColor(
                Ob1CoreUIUtils.getRessourceColor(
                    context,
                    R.attr.private_ob1_color_text
                )
            )
        }

        this.textInputLayout.isCounterEnabled = false
        errorTextView.visibility = View.GONE
        textInputLayout.setDefaultHintTextColor(validHintTextColor)
        isValid = true

        // The helper text is shown only when it holds non-blank text.
        helperTextView.visibility =
            if (helperTextView.text == null || helperTextView.text!!.isBlank()) View.GONE else View.VISIBLE
    }

}
