/*
 * Builds the dialog's views in code. A vertical column holds the title text if one is given, then
 * the inflated content layout, then a horizontal row of buttons. Each button sets its result code
 * and finishes the activity, so the caller learns which one was pressed from the activity result.
 * The negative button is added before the positive one, so it sits to its left in the row.
 */
package com.draladex.app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draladex.app.common.base.BaseActivity;

/**
 * Screen shown as a dialog: an optional title (EXTRA_TITLE), the layout EXTRA_LAYOUT, and the buttons
 * EXTRA_BUTTON_POSITIVE (result OK) and EXTRA_BUTTON_NEGATIVE (result cancelled) when given.
 */
public class DialogActivity extends BaseActivity {

    /**
     * Prefixing the keys with the class name keeps them from clashing with other extras carried by
     * the same intent.
     */
    private static final String PREFIX = DialogActivity.class.getName() + ".";

    public static final String EXTRA_LAYOUT = PREFIX + "EXTRA_LAYOUT";
    public static final String EXTRA_TITLE = PREFIX + "EXTRA_TITLE";
    public static final String EXTRA_BUTTON_POSITIVE = PREFIX + "EXTRA_BUTTON_POSITIVE";
    public static final String EXTRA_BUTTON_NEGATIVE = PREFIX + "EXTRA_BUTTON_NEGATIVE";

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (title != null) {
            TextView txtTitle = new TextView(this);
            txtTitle.setText(title);
            root.addView(txtTitle);
        }
        // The default of 0 stands for "no layout given", since 0 is never a valid resource id, so
        // nothing is inflated in that case.
        int layout = getIntent().getIntExtra(EXTRA_LAYOUT, 0);
        if (layout != 0) {
            // With attachToRoot set to true, the inflated views are added straight into the
            // column, below the title.
            LayoutInflater.from(this).inflate(layout, root, true);
        }
        LinearLayout buttons = new LinearLayout(this);
        addButton(buttons, getIntent().getStringExtra(EXTRA_BUTTON_NEGATIVE), RESULT_CANCELED);
        addButton(buttons, getIntent().getStringExtra(EXTRA_BUTTON_POSITIVE), RESULT_OK);
        root.addView(buttons);
        setContentView(root);
    }

    /**
     * A null label means the caller did not ask for this button, so it is not created at all.
     */
    private void addButton(LinearLayout buttons, String text, final int result) {
        if (text == null) {
            return;
        }
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(result);
                finish();
            }
        });
        buttons.addView(button);
    }
}
