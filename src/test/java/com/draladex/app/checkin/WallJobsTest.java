package com.draladex.app.checkin;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import com.draladex.app.checkin.create.CheckinCreateActivity;
import com.draladex.app.checkin.placepick.CheckinPlacePickActivity;
import com.draladex.app.dashboard.DashboardActivity;
import com.draladex.app.dashboard.DralaDexSpecialActionLaunchHelper;
import com.draladex.app.location.LocationMapActivity;
import com.draladex.backend.cache.CacheControl;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.PlaceBean;
import java.io.File;
import java.util.List;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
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

    @Test
    public void checkInAtAPlaceFromTheDashboardAction() throws Exception {
        PlaceBean home = new PlaceBean();
        home.setName("Home");
        home.setGeocodedAddress(new GeocodedAddress());
        home.getGeocodedAddress().setFormattedAddress("2 Elm Road");
        CacheRequest seed = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccessFactory.getDataAccess().placeCreateOrUpdate(seed, home, (File) null);
        seed.doItAndGet();

        // the home screen's check-in action (a call-to-action card)
        DashboardActivity dashboard = SignedIn.open(DashboardActivity.class, app.home);
        DralaDexSpecialActionLaunchHelper.Companion.launchCreateCheckin(dashboard);
        LocationMapActivity map = SignedIn.open(LocationMapActivity.class, SignedIn.next(dashboard));
        CheckinPlacePickActivity pick = SignedIn.open(CheckinPlacePickActivity.class, SignedIn.next(map));
        GridView grid = pick.findViewById(R.id.grid);
        View place = SignedIn.await(() -> SignedIn.withText(grid, "Home"));
        grid.performItemClick(place, grid.getPositionForView(place), 0);
        CheckinCreateActivity create = SignedIn.open(CheckinCreateActivity.class, SignedIn.next(pick));
        ((EditText) create.findViewById(R.id.edtText)).setText("Back home");
        shadowOf(create).clickMenuItem(R.id.menu_save);
        SignedIn.await(create::isFinishing);

        CacheRequest read = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        CacheResult<List<IWallMessage>> wall = DataAccessFactory.getDataAccess().getWallMessageList(read, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), null);
        read.doItAndGet();
        assertEquals("Back home", wall.getCurrent().get(0).getText());
        assertEquals("2 Elm Road", wall.getCurrent().get(0).getPlace().getGeocodedAddress().getFormattedAddress());
    }
}
