package com.draladex.app.common.detail;

import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;

import com.draladex.R;
import com.draladex.app.common.data.DataActivity;

/**
 * Screen showing one object, with "edit", "copy" and "delete" actions in its action bar (each shown as
 * setEditVisible, setCopyVisible and setDeleteVisible say); delete asks for a confirmation first.
 */
public abstract class DetailActivity extends DataActivity {

    private boolean mEditVisible = true;
    private boolean mCopyVisible;
    private boolean mDeleteVisible = true;

    protected void onEdit() {
    }

    protected void onCopy() {
    }

    protected void onDelete() {
    }

    /**
     * Question of the dialog that confirms a delete.
     */
    protected CharSequence getDeleteConfirmDialogMessage() {
        return getText(R.string.common_delete_confirm);
    }

    /**
     * Asks to confirm the delete; onDelete follows a yes.
     */
    protected void onShowDeleteConfirmDialog() {
        new AlertDialog.Builder(this)
                .setMessage(getDeleteConfirmDialogMessage())
                .setPositiveButton(R.string.common_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onDelete();
                    }
                })
                .setNegativeButton(R.string.common_cancel, null)
                .show();
    }

    public void setEditVisible(boolean visible) {
        mEditVisible = visible;
        invalidateOptionsMenu();
    }

    public void setCopyVisible(boolean visible) {
        mCopyVisible = visible;
        invalidateOptionsMenu();
    }

    public void setDeleteVisible(boolean visible) {
        mDeleteVisible = visible;
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.menu_edit, Menu.NONE, R.string.common_edit)
                .setIcon(android.R.drawable.ic_menu_edit)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(Menu.NONE, R.id.menu_copy, Menu.NONE, R.string.common_copy)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(Menu.NONE, R.id.menu_delete, Menu.NONE, R.string.common_delete)
                .setIcon(android.R.drawable.ic_menu_delete)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean loaded = isDataLoaded();
        setVisible(menu, R.id.menu_edit, loaded && mEditVisible);
        setVisible(menu, R.id.menu_copy, loaded && mCopyVisible);
        setVisible(menu, R.id.menu_delete, loaded && mDeleteVisible);
        return super.onPrepareOptionsMenu(menu);
    }

    private static void setVisible(Menu menu, int id, boolean visible) {
        MenuItem item = menu.findItem(id);
        if (item != null) {
            item.setVisible(visible);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_edit) {
            onEdit();
            return true;
        } else if (id == R.id.menu_copy) {
            onCopy();
            return true;
        } else if (id == R.id.menu_delete) {
            onShowDeleteConfirmDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
