/*
 * Builds a list row with a title, a description and a switch, where a click on the row is passed
 * on to the switch. A click on the switch itself triggers the row's own click, with the forwarding
 * listener removed for that call. The osl_textOnSwitch attribute picks yes/no switch labels or
 * empty ones, and showLoading swaps the switch for a progress bar.
 */
package com.orange.ob1.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

class Ob1SwitchList : Ob1CheckableItemList<Ob1Switch> {

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    with(getContext().obtainStyledAttributes(attrs, R.styleable.Ob1SwitchList)) {
      // on/off labels
      val textOnSwitch = getBoolean(R.styleable.Ob1SwitchList_osl_textOnSwitch, false)
      // When the attribute is true the switch shows the yes/no strings. Otherwise both labels are
      // set to empty strings.
      if (textOnSwitch) {
        findViewById<Ob1Switch>(R.id.ob1_switch_list_sw)
          .setLabelOn(resources.getString(R.string.ob1_yes))
        findViewById<Ob1Switch>(R.id.ob1_switch_list_sw)
          .setLabelOff(resources.getString(R.string.ob1_no))
      } else {
        findViewById<Ob1Switch>(R.id.ob1_switch_list_sw).setLabelOn("")
        findViewById<Ob1Switch>(R.id.ob1_switch_list_sw).setLabelOff("")
      }

      recycle()
    }
  }

  override fun initLayout(context: Context) {
    LayoutInflater.from(context)
      .inflate(R.layout.ob1_switch_list_layout, this@Ob1SwitchList)

    // view references
    this.tvTitle = findViewById<TextView>(R.id.ob1_switch_list_tv_title)
    this.tvDescription =
      findViewById<TextView>(R.id.ob1_switch_list_tv_description)
    this.checkable = findViewById(R.id.ob1_switch_list_sw)
    this.vSeparator = findViewById(R.id.ob1_switch_list_v_separator)

    // on click list listener
    this.internalOnClickListener = OnClickListener {
      checkable?.performClick()
    }
    checkable?.setOnClickListener {
      // invert switch value
      // we have to disable our on click listener
      this.internalOnClickListener = null
      this.performClick()
      this.internalOnClickListener = OnClickListener {
        checkable?.performClick()
      }
    }
  }

  override fun setEnabled(enabled: Boolean) {
    super.setEnabled(enabled)
    // upgrade view enabled
    this.rootLayout?.isEnabled = enabled
    // upgrade texts colors
    this.tvTitle!!.setTextColor(
      Ob1CoreUIUtils.getRessourceColor(
        context,
        R.attr.private_ob1_color_text
      )
    )
    this.tvDescription!!.setTextColor(
      Ob1CoreUIUtils.getRessourceColor(
        context,
        R.attr.private_ob1_color_description_text
      )
    )
    this.checkable?.isEnabled = enabled
  }

  fun showLoading(show: Boolean) {
    // Only one of the switch and the progress bar is visible at a time.
    this.checkable?.visibility = if (show) View.GONE else View.VISIBLE
    findViewById<ProgressBar>(R.id.ob1_switch_list_pb_loading)
      .visibility = if (show) View.VISIBLE else View.GONE
  }
}
