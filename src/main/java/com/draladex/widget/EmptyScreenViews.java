/*
 * Inflates its fixed layout into itself and keeps the image, title, message and action views; each
 * part shows only while it has content. XML attributes fill the parts at construction and the
 * setters fill them later. Both routes go through setImage and setText, which hide a part that is
 * given resource 0 or empty text. The action's click listener is set from outside.
 */
package com.draladex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.draladex.R;

/**
 * What a screen shows while it has nothing to list: a picture, a title, a message and an action
 * (layout empty_screen_view). The texts and the picture come from app:emptyTitle, app:emptyMessage,
 * app:emptyAction and app:emptyImage or from the setters.
 */
public class EmptyScreenViews extends FrameLayout {

    private final ImageView mImage;
    private final android.widget.TextView mTitle;
    private final android.widget.TextView mMessage;
    private final android.widget.TextView mAction;

    public EmptyScreenViews(Context context) {
        this(context, null);
    }

    public EmptyScreenViews(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyScreenViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true, the layout's views become children of this frame and the
        // inflated root returned is this view.
        View content = LayoutInflater.from(context).inflate(R.layout.empty_screen_view, this, true);
        mImage = content.findViewById(R.id.icon);
        mTitle = content.findViewById(R.id.title);
        mMessage = content.findViewById(R.id.text);
        mAction = content.findViewById(R.id.btnAction);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EmptyScreenViews, defStyleAttr, 0);
            try {
                // Missing attributes give resource 0 and null text, so those parts start hidden.
                setImage(a.getResourceId(R.styleable.EmptyScreenViews_emptyImage, 0));
                setText(mTitle, a.getText(R.styleable.EmptyScreenViews_emptyTitle));
                setText(mMessage, a.getText(R.styleable.EmptyScreenViews_emptyMessage));
                setText(mAction, a.getText(R.styleable.EmptyScreenViews_emptyAction));
            } finally {
                a.recycle();
            }
        } else {
            // When created from code, every part starts hidden until a setter fills it.
            setImage(0);
            setText(mTitle, null);
            setText(mMessage, null);
            setText(mAction, null);
        }
    }

    public void setImageResource(@DrawableRes int resId) {
        setImage(resId);
    }

    /**
     * Resource ids are resolved with getText, so styled strings keep their spans.
     */
    public void setTextTitle(@StringRes int resId) {
        setText(mTitle, getContext().getText(resId));
    }

    public void setTextMessage(@StringRes int resId) {
        setText(mMessage, getContext().getText(resId));
    }

    public void setTextAction(@StringRes int resId) {
        setText(mAction, getContext().getText(resId));
    }

    public void setActionClickListener(OnClickListener listener) {
        mAction.setOnClickListener(listener);
    }

    /** Hides the action. */
    public void hideActionMessage() {
        // A later setTextAction with non-empty text makes the action visible again.
        mAction.setVisibility(GONE);
    }

    private void setImage(int resId) {
        // 0 means no image, so setImageResource(0) hides the image the same way.
        if (resId == 0) {
            mImage.setVisibility(GONE);
        } else {
            mImage.setImageResource(resId);
            mImage.setVisibility(VISIBLE);
        }
    }

    private static void setText(android.widget.TextView view, CharSequence text) {
        view.setText(text);
        // Hiding a part on null or zero-length text keeps an empty part from taking space.
        view.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }
}
