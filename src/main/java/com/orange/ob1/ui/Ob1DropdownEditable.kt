/*
 * Editable drop-down form element: unlike Ob1Dropdown, the field is focusable from the start and
 * stays so, letting the user type. A tap focuses it and opens the list. No adapter is set until
 * setItems is called.
 */
package com.orange.ob1.ui

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView

import com.orange.ob1.R

class Ob1DropdownEditable(private val mContext: Context, pAttrs: AttributeSet) : Ob1FormElement(mContext, pAttrs) {

    val autoCompleteTextView: AutoCompleteTextView

    init {
        autoCompleteTextView = findViewById(R.id.ob1_dropdown_layout_text_input_layout_autocomplete)
        autoCompleteTextView.isFocusable = true
        autoCompleteTextView.isFocusableInTouchMode = true
        setValidDesign()
        setText(textAttribute)
        autoCompleteTextView.addTextChangedListener(textWatcher)
        autoCompleteTextView.setOnClickListener {
            autoCompleteTextView.run {
                isFocusable = true
                isFocusableInTouchMode = true
                requestFocus()
                showDropDown()
            }
        }
    }

    override fun initLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.ob1_dropdown_editable_layout, this, true)
    }

    fun getText(): Editable {
        return autoCompleteTextView.text
    }

    override fun setText(text: CharSequence?) {
        autoCompleteTextView.setText(text, false)
    }

    /**
     * Each call replaces the adapter. With threshold 1, typing a single character runs
     * ArrayAdapter's own filter, keeping items whose text begins with what was typed.
     */
    fun setItems(items: Array<String>) {
        val adapter = ArrayAdapter(mContext, R.layout.ob1_dropdown_item_layout, items)
        autoCompleteTextView.setThreshold(1)
        autoCompleteTextView.setAdapter(adapter)
    }

}
