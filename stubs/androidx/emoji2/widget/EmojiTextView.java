/*
 * Stand-in for androidx.emoji2:emoji2-views (not served by the registries this build reaches): the emoji text view,
 * made as that library makes it, from the served emoji2-views-helper.
 */
package androidx.emoji2.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.emoji2.viewsintegration.EmojiTextViewHelper;

/** A TextView that shows emoji with EmojiCompat when it is set up. */
public class EmojiTextView extends AppCompatTextView {

    private EmojiTextViewHelper mHelper;

    public EmojiTextView(Context context) {
        super(context);
        getHelper().updateTransformationMethod();
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHelper().updateTransformationMethod();
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHelper().updateTransformationMethod();
    }

    private EmojiTextViewHelper getHelper() {
        if (mHelper == null) {
            mHelper = new EmojiTextViewHelper(this);
        }
        return mHelper;
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        super.setFilters(getHelper().getFilters(filters));
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        super.setAllCaps(allCaps);
        getHelper().setAllCaps(allCaps);
    }
}
