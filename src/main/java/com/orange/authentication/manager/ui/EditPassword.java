package com.orange.authentication.manager.ui;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

/**
 * This class extends an EditText that accepts only text fields with a password type
 */
public class EditPassword extends EditText {

    /**
     * The key Back listener to react on keyboard hiding
     */
	private KeyCodeListener _listener;

    public EditPassword(Context context) {
        super(context);
    }

    public EditPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditPassword(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Set listeners to handle user interaction with the EditPassword
     * @param authUI the {@link AuthenticationUI}
     * @param reset_pwd the reset password button
     * @param authenticate the authenticate button
     * @param keep the keep enabled checkbox
     */
    public void setListeners(AuthenticationUI authUI, Button reset_pwd, Button authenticate, CheckBox keep){
    	// set the input type to PWD
    	setInputType(this.getInputType() | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    	// The watcher keeps the reset button, authenticate button and keep checkbox in step with
    	// whether a password is present.
    	addTextChangedListener(new EditPasswordTextWatcher(reset_pwd, authenticate, keep));
    	// AuthenticationUI receives the close-keyboard notifications from Back.
    	setCodeKeyListener(authUI);
        setOnTouchListener(new EditPasswordTouchListener(authUI, this, authenticate));
        setOnKeyListener(new EditPasswordKeyListener(this, authUI));
        setOnFocusChangeListener(new EditPasswordFocusListener(this, reset_pwd, keep));
    }
    
	 /**
	   * Set the code key listener
	   * @param listener the key code listener
	   * 
	   */
	  public void setCodeKeyListener(KeyCodeListener listener){
		  // Passing null turns notification off. Back is then only dispatched.
		  _listener = listener;
	  }

	  
	    @Override
	    public boolean onKeyPreIme(int keyCode, KeyEvent event){
	    	// Unlike the account field, this fires on both down and up of Back. The listener can
	    	// therefore be called twice for one press.
	    	if((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && _listener != null){
	    		_listener.onKeyCodeCloseKeyboard();
	    	}
	        // The event then continues through the normal dispatch after notifying.
	        return super.onKeyPreIme( keyCode, event );
	    }
	    
		    
	    /**
	     * Set whether the EditPassword is highlighted to be clearly identifiable
	     * @param state hightlight state
	     */
	    public void setPasswordFocusHighlight(boolean state){
	        // Highlighting here means only cursor visibility.
	        setCursorVisible(state);
	    }

}
