package com.draladex.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.draladex.R;

/**
 * An icon: a drawable tinted with the icon colour (app:iconTint), optionally on a round background of its own
 * colour (app:iconBackgroundColor).
 */
public class IconView extends AppCompatImageView {

    public IconView(Context context) {
        this(context, null);
    }

    public IconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconView, defStyleAttr, 0);
            try {
                if (a.hasValue(R.styleable.IconView_iconTint)) {
                    ImageViewCompat.setImageTintList(this, a.getColorStateList(R.styleable.IconView_iconTint));
                }
                if (a.hasValue(R.styleable.IconView_iconBackgroundColor)) {
                    setIconBackgroundColor(a.getColor(R.styleable.IconView_iconBackgroundColor, Color.TRANSPARENT));
                }
            } finally {
                a.recycle();
            }
        }
    }

    public void setIconResource(@DrawableRes int resId) {
        setImageResource(resId);
    }

    /** Tints the icon with a colour resource. */
    public void setIconColor(@ColorRes int colorRes) {
        setIconColorInt(ContextCompat.getColor(getContext(), colorRes));
    }

    /** Tints the icon with a colour such as "#ff8800"; null or an unreadable colour leaves the tint unchanged. */
    public void setIconColor(String color) {
        if (color == null) {
            return;
        }
        try {
            setIconColorInt(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            // not a colour: the tint stays
        }
    }

    /** Puts the icon on a round background of a colour resource. */
    public void setIconBackgroundColorResource(@ColorRes int colorRes) {
        setIconBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    private void setIconBackgroundColor(int color) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        setBackground(circle);
    }

    private void setIconColorInt(int color) {
        ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(color));
    }
}
