/*
 * When it builds its input connection, the edit text searches its context chain for a listener.
 * Only if it finds one does it declare the image MIME types to the keyboard and wrap the
 * connection so that committed content is reported to that listener. Otherwise it behaves like a
 * plain AppCompatEditText.
 */
package com.draladex.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;

/**
 * The app's edit text. When the screen holding it is an {@link ImageKeyboardListener}, it accepts the images
 * (GIF, PNG, JPEG) a keyboard offers and hands their link to the screen.
 */
public class EditText extends AppCompatEditText {

    /** Told of the content a keyboard commits into the field. */
    public interface ImageKeyboardListener {
        void onContentClick(String contentsUri);
    }

    private static final String[] MIME_TYPES = {"image/gif", "image/png", "image/jpeg"};

    public EditText(Context context) {
        super(context);
    }

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        InputConnection ic = super.onCreateInputConnection(editorInfo);
        final ImageKeyboardListener listener = findListener(getContext());
        // Without a listener the keyboard is not told that images are accepted.
        if (ic == null || listener == null) {
            return ic;
        }
        EditorInfoCompat.setContentMimeTypes(editorInfo, MIME_TYPES);
        return InputConnectionCompat.createWrapper(ic, editorInfo, (inputContentInfo, flags, opts) -> {
            // When the keyboard grants temporary read access, the permission is taken before the
            // URI is used; if taking it throws, false tells the keyboard the content was refused.
            if ((flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
                try {
                    inputContentInfo.requestPermission();
                } catch (Exception e) {
                    return false;
                }
            }
            android.net.Uri link = inputContentInfo.getLinkUri();
            // The link URI is preferred, and the content URI is the fallback.
            listener.onContentClick((link != null ? link : inputContentInfo.getContentUri()).toString());
            return true;
        });
    }

    private static ImageKeyboardListener findListener(Context context) {
        while (context != null) {
            if (context instanceof ImageKeyboardListener) {
                return (ImageKeyboardListener) context;
            }
            // A view's context can be a wrapper, such as a theme wrapper, around the screen, so
            // base contexts are followed until a listener or a non-wrapper is reached.
            context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
        }
        return null;
    }
}
