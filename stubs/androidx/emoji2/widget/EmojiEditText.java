/*
 * Stand-in for androidx.emoji2:emoji2-views (not served by the registries this build reaches): the emoji edit text,
 * made as that library makes it, from the served emoji2-views-helper.
 */
package androidx.emoji2.widget;

import android.content.Context;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.emoji2.viewsintegration.EmojiEditTextHelper;

/** An EditText that shows the emoji typed in it with EmojiCompat when it is set up. */
public class EmojiEditText extends AppCompatEditText {

    private EmojiEditTextHelper mHelper;

    public EmojiEditText(Context context) {
        super(context);
        init();
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setKeyListener(super.getKeyListener());
    }

    private EmojiEditTextHelper getHelper() {
        if (mHelper == null) {
            mHelper = new EmojiEditTextHelper(this);
        }
        return mHelper;
    }

    @Override
    public void setKeyListener(KeyListener keyListener) {
        super.setKeyListener(keyListener == null ? null : getHelper().getKeyListener(keyListener));
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection inputConnection = super.onCreateInputConnection(outAttrs);
        return getHelper().onCreateInputConnection(inputConnection, outAttrs);
    }
}
