/*
 * Builds a checkable list row with a CheckBox by inflating its layout and assigning the title,
 * description, checkbox and separator views to the base class's fields. It wires click forwarding
 * both ways: a row click is passed to the checkbox, and a checkbox click is passed to the row.
 */
package com.orange.ob1.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.orange.ob1.R

class Ob1CheckBoxList : Ob1CheckableItemList<CheckBox> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun initLayout(context: Context) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.ob1_check_box_list_layout, this)
        tvTitle = findViewById<TextView?>(R.id.ob1_check_box_list_tv_title)
        tvDescription = findViewById(R.id.ob1_check_box_list_tv_description)
        checkable = findViewById(R.id.ob1_check_box_list_rb)
        vSeparator = findViewById(R.id.ob1_check_box_list_v_separator)

        // This forwarder clicks the checkbox when the row is clicked, so the row toggles it.
        internalOnClickListener = object : View.OnClickListener {
            override fun onClick(v: View) {
                checkable?.performClick()
            }
        }


        // internalOnClickListener is null while the row's click runs, so there is no forwarder to
        // send the click back to the checkbox and toggle it twice. The forwarder is then rebuilt,
        // the same as the one above.
        checkable?.setOnClickListener {
            internalOnClickListener = null
            this@Ob1CheckBoxList.performClick()
            internalOnClickListener = object : View.OnClickListener {
                override fun onClick(v: View) {
                    checkable?.performClick()
                }
            }
        }

    }
}
