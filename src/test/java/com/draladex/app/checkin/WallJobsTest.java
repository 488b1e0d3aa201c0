package com.draladex.app.checkin;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.checkin.detail.CheckinDetailActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.testsupport.SignedIn;
import com.draladex.util.IntentUtil;
import com.dranero.fiz.api.wall.IWallMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WallJobsTest {
    @Rule public SignedIn app = new SignedIn();

    @Test
    public void aCheckinInDetailTakesAComment() {
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        CacheResult<IWallMessage> posted = DataAccessFactory.getDataAccess().checkinCreate(request, null, "1 Main Street", "Here", 48_850_000, 2_350_000);
        request.doIt();
        IWallMessage checkin = SignedIn.await(posted::getCurrent);

        // as the check-in's notification opens it
        Intent intent = IntentUtil.setId(new Intent(RuntimeEnvironment.getApplication(), CheckinDetailActivity.class), checkin);
        IntentUtil.setFamilyScope(intent, MultiFamilyManager.get().getFamilyScope());
        CheckinDetailActivity detail = SignedIn.open(CheckinDetailActivity.class, intent);
        assertTrue(((TextView) detail.findViewById(R.id.txtText)).getText().toString().contains("1 Main Street"));

        ((EditText) detail.findViewById(R.id.edtComment)).setText("Nice");
        detail.findViewById(R.id.btnSend).performClick();
        ViewGroup comments = detail.findViewById(R.id.conComments);
        SignedIn.await(() -> comments.getChildCount() == 1);
    }
}
