package com.draladex.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The title of a screen's app bar: one line, cut with an ellipsis when too long. */
public class AppBarTitleView extends AppCompatTextView {

    public AppBarTitleView(Context context) {
        this(context, null);
    }

    public AppBarTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AppBarTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setTitle(CharSequence title) {
        setText(title);
    }
}
