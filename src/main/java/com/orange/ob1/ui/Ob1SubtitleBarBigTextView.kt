/*
 * Shows a label whose first word, the text before the first space, is drawn in the theme's text
 * colour. The label comes from the otv_label attribute, a string resource or plain text, and both
 * resource and attribute paths end in setLabel(CharSequence).
 */
package com.orange.ob1.ui

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

class Ob1SubtitleBarBigTextView : AppCompatTextView {
  constructor(context: Context) : super(context)
  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    with(getContext().obtainStyledAttributes(attrs, R.styleable.Ob1SubtitleBarBigTextView)) {
      val label = getString(R.styleable.Ob1SubtitleBarBigTextView_otv_label)
      if (!TextUtils.isEmpty(label)) {
        // label is non-null here because TextUtils.isEmpty returned false.
        setLabel(label!!)
      }
      recycle()
    }
  }

  fun setLabel(txtRes: Int) {
    val label = resources.getString(txtRes)
    if (!TextUtils.isEmpty(label))
      setLabel(label)
  }

  // this method is used when we pass the label directly as normal text
  fun setLabel(text: CharSequence) {
    val labelString = text.toString()
    val spannableString = SpannableString(labelString)
    val whiteSpaceIndex = labelString.indexOf(" ")
    
    // An index of 0 (leading space) or -1 (no space) leaves the text uncoloured; "Hello world"
    // gives 5 and colours "Hello".
    if (whiteSpaceIndex > 0) {
        val ressourceColor : Int = Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_color_text)
        spannableString.setSpan(ForegroundColorSpan(ressourceColor), 0, whiteSpaceIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        this.text = spannableString
    } else {
      this.text = text
      }
    }
}
