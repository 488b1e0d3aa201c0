package com.orange.authentication.manager.ui;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Login field that passes the back-key release, seen before the IME handles it, to an
 * ActionListener.
 */
public class LoginEditText extends AppCompatEditText {
    private ActionListener keyCodeListener;

    public  LoginEditText(Context context){
        super(context);
    }
    public  LoginEditText(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    public  LoginEditText(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    /**
     * Phone-only login replaces the input type with TYPE_CLASS_PHONE. Otherwise the text class is
     * ORed onto the current type and the Next and no-fullscreen IME options are set.
     * setKeyCodeListeners comes through here with phoneOnly false.
     */
    protected void setupInputType(ActionListener listener, boolean phoneOnly){
        int inputType = (phoneOnly)? InputType.TYPE_CLASS_PHONE: getInputType() |
                InputType.TYPE_CLASS_TEXT;
        setInputType(inputType);
        if (!phoneOnly) {
            setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_NEXT);
        }
        this.keyCodeListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {       
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            // Acting only on ACTION_UP makes one press call the listener once.
            if (event.getAction() == KeyEvent.ACTION_UP){
                if(this.keyCodeListener != null) this.keyCodeListener.onAction();
            }
        } 
        return super.dispatchKeyEvent(event);
    }

    protected void  setKeyCodeListeners(ActionListener listener){
        setupInputType(listener, false);
    }
    
}
