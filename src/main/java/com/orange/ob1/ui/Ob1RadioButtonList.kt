/*
 * Builds a list row around a radio button, inflating its own layout into the fields of
 * Ob1CheckableItemList. Clicks are wired both ways: the row forwards its clicks to the button, and
 * the button clicks the row.
 */
package com.orange.ob1.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.orange.ob1.R

class Ob1RadioButtonList : Ob1CheckableItemList<RadioButton> {

    constructor(context: Context , attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context) : super(context)

    override fun initLayout(context: Context) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.ob1_radio_button_list_layout, this)

        tvTitle = findViewById<TextView>(R.id.ob1_radio_button_list_tv_title)
        tvDescription = findViewById<TextView>(R.id.ob1_radio_button_list_tv_description)
        checkable = findViewById<RadioButton>(R.id.ob1_radio_button_list_rb)
        vSeparator = findViewById<View>(R.id.ob1_radio_button_list_v_separator)
        // Forwards a click on the row to the radio button, so tapping anywhere on the row toggles
        // it.
        internalOnClickListener = object: OnClickListener {
            override fun onClick(v: View?) {
                checkable?.performClick()
            }

        }

        checkable?.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                // The forwarding listener is cleared while the row click runs, so nothing calling
                // internalOnClickListener during that click can click the button again and start a
                // loop. A fresh forwarding listener is set afterwards.
                internalOnClickListener = null
                this@Ob1RadioButtonList.performClick()
                internalOnClickListener = object: OnClickListener {
                    override fun onClick(v: View?) {
                        checkable?.performClick()
                    }

                }
            }
        })
    }
}
