package com.draladex.app.place.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.common.data.SimpleDataActivity;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.util.IntentUtil;
import com.draladex.util.LocationUtil;
import com.draladex.widget.IconView;
import com.dranero.fiz.api.place.IPlace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Where an event takes place: one of the family's places (the result holds its id) or a free text typed above the
 * list (EXTRA_EVENT_WHERE). The clear button answers with result code 1, which removes the place.
 */
public class PlacePickActivity extends SimpleDataActivity {

    public static final String EXTRA_EVENT_WHERE = "EVENT_WHERE";
    private static final int RESULT_CLEAR = 1;

    private final List<IPlace> mPlaces = new ArrayList<>();
    private EditText mEdtWhere;
    private ArrayAdapter<IPlace> mAdapter;

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        setContentView(R.layout.place_pick);
        mEdtWhere = findViewById(R.id.edtWhere);
        mEdtWhere.setText(getIntent().getStringExtra(EXTRA_EVENT_WHERE));
        findViewById(R.id.btnUseText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String where = mEdtWhere.getText().toString().trim();
                if (TextUtils.isEmpty(where)) {
                    return;
                }
                Intent data = new Intent();
                data.putExtra(EXTRA_EVENT_WHERE, where);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
        findViewById(R.id.btnClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CLEAR);
                finish();
            }
        });
        mAdapter = new ArrayAdapter<IPlace>(this, R.layout.place_pick_row, mPlaces) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.place_pick_row, parent, false);
                IPlace place = getItem(position);
                ((IconView) row.findViewById(R.id.icoIcon)).setIconResource(PlaceUtil.getIconMedium(place));
                ((TextView) row.findViewById(R.id.txtName)).setText(place.getName());
                ((TextView) row.findViewById(R.id.txtAddress)).setText(LocationUtil.getFormattedAddress(place.getGeocodedAddress()));
                return row;
            }
        };
        ListView list = findViewById(R.id.list);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(Activity.RESULT_OK, IntentUtil.setId(new Intent(), mPlaces.get(position).getMetaId()));
                finish();
            }
        });
    }

    @Override
    protected Runnable onLoadData(DataAccess dataAccess, CacheRequest cacheRequest, CacheControl cacheControl) {
        final CacheResult<List<IPlace>> placeList = dataAccess.getPlaceList(cacheRequest, cacheControl);
        return new Runnable() {
            @Override
            public void run() {
                mPlaces.clear();
                if (placeList.getCurrent() != null) {
                    for (IPlace place : placeList.getCurrent()) {
                        // temporary places (a check-in address) are not offered again
                        if (!place.getIsTemporary()) {
                            mPlaces.add(place);
                        }
                    }
                }
                Collections.sort(mPlaces, PlaceUtil.COMPARATOR);
            }
        };
    }

    @Override
    public void onDataLoaded() {
        mAdapter.notifyDataSetChanged();
    }
}
