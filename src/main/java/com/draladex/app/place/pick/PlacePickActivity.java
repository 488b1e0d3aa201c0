package com.draladex.app.place.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.place.edit.PlaceEditActivity;
import com.draladex.util.IntentUtil;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.place.PlaceTypeEnum;

/**
 * Where an event takes place: one of the family's places from the pick list (PlaceListFragment; the result holds
 * its id), or a free text typed above the list (EXTRA_EVENT_WHERE). A create row opens the place editor; the clear
 * button answers with result code 1, which removes the place.
 */
public class PlacePickActivity extends BaseActivity implements PlacePickCallbacks {

    public static final String EXTRA_EVENT_WHERE = "EVENT_WHERE";
    public static final int RESULT_CLEAR = 1;

    private EditText mEdtWhere;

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
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.conPlaceList, PlaceListFragment.newInstance(false)).commit();
        }
    }

    @Override
    public void onPlacePicked(IPlace place) {
        setResult(Activity.RESULT_OK, IntentUtil.setId(new Intent(), place.getMetaId()));
        finish();
    }

    @Override
    public void onAddPlaceClick(PlaceTypeEnum placeType) {
        // the new place joins the list (reloaded on return), where it can be picked
        Intent intent = new Intent(this, PlaceEditActivity.class);
        intent.putExtra(PlaceEditActivity.EXTRA_PLACE_TYPE, placeType);
        startActivity(intent);
    }

    @Override
    public void onPlaceListHeaderClick() {
        // the list is shown without its header here
    }
}
