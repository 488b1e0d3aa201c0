/*
 * Lists the place types in SORTED_PLACE_TYPES order in a single-choice ListView built in code. It
 * checks the current type's row and returns the tapped type. The adapter, the initial check and
 * the click handler all index that same array by row position, so they stay in step only while all
 * three use it.
 */
package com.draladex.app.place.type;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.place.pick.PlaceUtil;
import com.draladex.widget.IconView;
import com.dranero.fiz.api.place.PlaceTypeEnum;

/**
 * Picks the type of a place among the place types (the current one, EXTRA_CURRENT_VALUE, is checked); the
 * result holds the picked type (EXTRA_RESULT).
 */
public class PlaceTypePickActivity extends BaseActivity {

    /**
     * The class-name prefix keeps these extra keys apart from those of other activities.
     */
    private static final String PREFIX = PlaceTypePickActivity.class.getName() + ".";
    public static final String EXTRA_CURRENT_VALUE = PREFIX + "EXTRA_CURRENT_VALUE";
    public static final String EXTRA_RESULT = PREFIX + "EXTRA_RESULT";

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        // Null when the caller sends no current type; then no row is checked.
        final PlaceTypeEnum current = (PlaceTypeEnum) getIntent().getSerializableExtra(EXTRA_CURRENT_VALUE);
        ListView list = new ListView(this);
        // Single choice shows a check mark on at most one row.
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Resource 0, since getView inflates place_type_list_item itself.
        list.setAdapter(new ArrayAdapter<PlaceTypeEnum>(this, 0, PlaceUtil.SORTED_PLACE_TYPES) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row gets its icon and title set again below.
                View row = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.place_type_list_item, parent, false);
                PlaceTypeEnum type = getItem(position);
                ((IconView) row.findViewById(R.id.civIcon)).setIconResource(PlaceUtil.getIconMedium(type));
                ((TextView) row.findViewById(R.id.txtTitle)).setText(PlaceUtil.getTypeName(getResources(), type));
                return row;
            }
        });
        for (int i = 0; i < PlaceUtil.SORTED_PLACE_TYPES.length; i++) {
            // Enum constants are unique, so at most one row matches and is checked.
            if (PlaceUtil.SORTED_PLACE_TYPES[i] == current) {
                list.setItemChecked(i, true);
            }
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: tapping row 1 returns WORK. An enum is Serializable, so it fits in the
                // extra.
                setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_RESULT, PlaceUtil.SORTED_PLACE_TYPES[position]));
                finish();
            }
        });
        // The list is the whole screen; there is no confirm button, so a tap both picks and
        // closes.
        setContentView(list);
    }
}
