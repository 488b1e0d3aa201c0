package com.draladex.app.common.list;

import android.view.Menu;
import android.view.MenuItem;

import com.draladex.R;
import com.draladex.app.common.data.DataActivity;
import com.draladex.backend.cache.CacheControl;

/**
 * Data screen listing items, with an "add" action in its action bar (shown as setAddVisible says) that
 * calls onAdd.
 */
public abstract class DataListActivity extends DataActivity {

    private boolean mAddVisible = true;

    /**
     * A list screen whose list is a fragment with its own data has nothing to load itself.
     */
    @Override
    public void onLoadData(CacheControl cacheControl) {
        notifyDataLoaded();
    }

    @Override
    public void onDataLoaded() {
    }

    /**
     * Adds an item.
     */
    protected void onAdd() {
    }

    public void setAddVisible(boolean visible) {
        mAddVisible = visible;
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.menu_add, Menu.NONE, R.string.common_add)
                .setIcon(android.R.drawable.ic_menu_add)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem add = menu.findItem(R.id.menu_add);
        if (add != null) {
            add.setVisible(mAddVisible);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add) {
            onAdd();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
