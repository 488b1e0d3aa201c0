package com.draladex.app.common.edit;

import android.view.Menu;
import android.view.MenuItem;

import com.draladex.R;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.common.data.LoadDataControl;
import com.draladex.util.validation.ValidatorListener;

/**
 * Screen that edits an object: its data loads once, and the "save" action of the action bar calls onSave
 * only when showErrors finds the input valid (it shows the errors otherwise).
 */
public abstract class EditActivity extends DataActivity implements ValidatorListener {

    private boolean mSaveEnabled = true;
    private boolean mSaveVisible = true;

    /**
     * Saves the input, which showErrors found valid.
     */
    protected abstract void onSave();

    /**
     * Shows the errors of the input; returns true when it is valid.
     */
    protected boolean showErrors() {
        return true;
    }

    @Override
    public LoadDataControl getLoadDataControl() {
        // loading again on resume would overwrite the user's input
        return LoadDataControl.ON_CREATE;
    }

    /**
     * Save is enabled while the validators find the input valid.
     */
    @Override
    public void onValidChanged(boolean valid) {
        setSaveEnabled(valid);
    }

    public void setSaveEnabled(boolean enabled) {
        mSaveEnabled = enabled;
        invalidateOptionsMenu();
    }

    public void setSaveVisible(boolean visible) {
        mSaveVisible = visible;
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.menu_save, Menu.NONE, R.string.common_save)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem saveItem = menu.findItem(R.id.menu_save);
        if (saveItem != null) {
            saveItem.setVisible(mSaveVisible);
            saveItem.setEnabled(mSaveEnabled && isDataLoaded());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            if (mSaveEnabled && isDataLoaded() && showErrors()) {
                onSave();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
