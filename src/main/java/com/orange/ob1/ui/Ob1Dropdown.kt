/*
 * Read-only drop-down form element. The field cannot take focus until it is tapped; a tap makes it
 * focusable, focuses it and opens the list, and losing focus makes it unfocusable again. Items
 * come from setItems as plain strings, and text set from code neither filters nor opens the list.
 */
package com.orange.ob1.ui

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView

import com.orange.ob1.R

class Ob1Dropdown(private val mContext: Context, pAttrs: AttributeSet) : Ob1FormElement(mContext, pAttrs) {

    val autoCompleteTextView: AutoCompleteTextView

    init {
        // Relies on initLayout having already inflated the drop-down layout into this view.
        autoCompleteTextView = findViewById(R.id.ob1_dropdown_layout_text_input_layout_autocomplete)
        autoCompleteTextView.isFocusable = false
        autoCompleteTextView.isFocusableInTouchMode = false
        setValidDesign()
        setText(textAttribute)
        autoCompleteTextView.addTextChangedListener(textWatcher)
        // The field only takes focus while its drop-down is open
        autoCompleteTextView.setOnClickListener {
            autoCompleteTextView.run {
                isFocusable = true
                isFocusableInTouchMode = true
                requestFocus()
                showDropDown()
            }
        }
        autoCompleteTextView.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                autoCompleteTextView.apply {
                    isFocusable = false
                    isFocusableInTouchMode = false
                }
            }
        }
        // Starts with an empty adapter, so the field has a list before any items are supplied.
        setItems(emptyArray())
    }

    override fun initLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.ob1_dropdown_layout, this, true)
    }

    fun setOnItemClickListener(l: AdapterView.OnItemClickListener) {
        autoCompleteTextView.onItemClickListener = l
    }

    /**
     * Wraps the lambda in a listener; like the other overload, it replaces any listener set
     * before.
     */
    fun setOnItemClickListener(l: (parent: AdapterView<*>, view: View?, position: Int, id: Long) -> Unit) {
        autoCompleteTextView.setOnItemClickListener { parent, view, position, id ->
            l(parent, view, position, id)
        }
    }

    fun getText(): Editable {
        return autoCompleteTextView.text
    }

    override fun setText(text: CharSequence?) {
        // Passing false sets the text without filtering, so the list does not pop up.
        autoCompleteTextView.setText(text, false)
    }

    fun setItems(items: Array<String>) {
        val adapter = ArrayAdapter(mContext, R.layout.ob1_dropdown_item_layout, items)
        // A threshold of 1 filters as soon as one character is in the field.
        autoCompleteTextView.setThreshold(1)
        autoCompleteTextView.setAdapter(adapter)
    }

}
