/*
 * An EditText for the password that calls the ActionListener given through setKeyCodeListeners
 * when the back key is released, before the input method takes it. PasswordActivity uses this to
 * clear the field's focus.
 */
package com.orange.authentication.manager.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class PasswordEditText extends AppCompatEditText {
    private ActionListener keyCodeListener;

    public  PasswordEditText(Context context){
        super(context);
    }
    public  PasswordEditText(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    public  PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if(this.keyCodeListener != null) this.keyCodeListener.onAction();
            }                
        }
        return super.dispatchKeyEvent(event);
    }

    protected void  setKeyCodeListeners(ActionListener listener){
        this.keyCodeListener = listener;
    }
}
