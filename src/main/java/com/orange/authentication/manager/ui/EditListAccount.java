package com.orange.authentication.manager.ui;

import android.content.Context;
import android.graphics.Point;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

/**
 * This class extends an auto completion text view, used for an account input.
 * The auto completion starts from the first typed character to give access
 * to the previous account dropdown.
 * When the EditListAccount has the focus, its cursor is shown, and the key back
 * listener is warned when the back key is released.
 */
public class EditListAccount extends AutoCompleteTextView {

    /**
     * The key Back listener to react on keyboard hiding
     */
	private KeyCodeListener	_key_back_listener;

    public EditListAccount(Context context) {
        super(context);
    }

    public EditListAccount(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditListAccount(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Set listeners to handle user interaction with the EditListAccount
     * @param authUI the {@link AuthenticationUI}
     * @param reset_account the reset account button
     */
    public void setListeners(AuthenticationUI authUI, Button reset_account){
        // The text class is OR-ed onto the current input type, so flags already set from layout
        // attributes are kept. Next and no-fullscreen are IME options, not input type bits.
        setInputType(getInputType() | InputType.TYPE_CLASS_TEXT);
        setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_NEXT);
    	setOnTouchListener(new EditListAccountTouchListener(authUI, this, reset_account));
        setOnFocusChangeListener(new EditListAccountFocusListener(this, reset_account));
        setOnItemClickListener(authUI);
        setOnEditorActionListener(new EditListAccountEditorActionListener(authUI, this));
        addTextChangedListener(new EditListAccountTextWatcher(authUI, this));
        // Until setListeners has run, this stays null and onKeyPreIme notifies no one.
        _key_back_listener = authUI;
        // A threshold of 1 starts completion at the first typed character, so the dropdown can
        // appear as soon as one character is present.
        setThreshold(1);
        // The cursor starts hidden. The touch listener shows it on ACTION_DOWN.
        setAccountFocusHighlight(false);
    }



    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event){
        // Only the release of Back is reported, so one press notifies the listener once.
        if((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP) && _key_back_listener != null){
            _key_back_listener.onKeyCodeBack();
        }
        // Notifying never consumes the event. It is still dispatched, and that result is returned.
        return super.dispatchKeyEvent( event );
    }

    /**
     * Set whether the EditListAccount is highlighted to be clearly identifiable
     * @param state hightlight state
     */
    public void setAccountFocusHighlight(boolean state){
        setCursorVisible(state);
    }

    /**
     * Set the dropdown width to be screen width minus left and right margins
     * @param ctx the android context
     */
    public void setDropDownWidth(Context ctx){
        // getDimension returns a float, and it is truncated before doubling. For example, 16.5px
        // becomes 16, giving 32px of margins.
        int margins_left_and_right_in_px = (int)getResources().getDimension(R.dimen.paddingLayoutLeftRight) * 2;
        Point pointSize = new Point();
        WindowManager wmgt = (WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE);
        wmgt.getDefaultDisplay().getSize(pointSize);
        // For example, a 1080px wide display with 32px of margins gives a 1048px dropdown.
        setDropDownWidth(pointSize.x - margins_left_and_right_in_px);
    }


}
