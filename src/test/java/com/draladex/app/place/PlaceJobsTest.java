/*
 * Drives the place screens end to end with a signed-in app. One test adds a home place from the
 * pick list, renames it from its detail screen, checks that the list shows the new name, and then
 * picks the place. The other test checks that adding a place from the list opens the premium offer
 * for an unpaid family. Screens are chained by taking the intent each screen started with
 * SignedIn.next and opening it with SignedIn.open, so every step relies on the intent the previous
 * screen launched.
 */
package com.draladex.app.place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.app.place.address.PlaceAddressPickActivity;
import com.draladex.app.place.detail.PlaceDetailActivity;
import com.draladex.app.place.edit.PlaceEditActivity;
import com.draladex.app.place.list.PlaceListActivity;
import com.draladex.app.place.pick.PlacePickActivity;
import com.draladex.app.premium.Features;
import com.draladex.app.premium.suggest.PremiumSuggestActivity;
import com.draladex.testsupport.SignedIn;
import com.draladex.util.IntentUtil;
import com.google.android.gms.maps.model.LatLng;
import com.dranero.fiz.api.place.PlaceTypeEnum;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlaceJobsTest {
    @Rule public SignedIn app = new SignedIn();

    /** Names the place, takes the address the address picker gives, saves. */
    private static Intent save(PlaceEditActivity edit, String name) {
        ((EditText) edit.findViewById(R.id.edtPlaceName)).setText(name);
        // Tapping the address field must start the address picker, as the next assertion checks.
        edit.findViewById(R.id.edtAddress).performClick();
        Intent pick = SignedIn.next(edit);
        assertEquals(PlaceAddressPickActivity.class.getName(), pick.getComponent().getClassName());
        // receiveResult hands the edit screen a RESULT_OK answer from the picker, with a fixed
        // coordinate and formatted address, so no map interaction is needed.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putExtra(PlaceAddressPickActivity.EXTRA_RESULT, new LatLng(48.8566, 2.3522))
                .putExtra(PlaceAddressPickActivity.EXTRA_FORMATTED_ADDRESS, "1 Main Street, Springfield"));
        // Saving finishes the edit screen later, so the helper waits for isFinishing before it
        // reads what the screen started.
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        SignedIn.await(edit::isFinishing);
        return shadowOf(edit).getNextStartedActivity();
    }

    /**
     * The EVENT_WHERE extra is put with a null value, so the key is present but carries nothing.
     */
    private static PlacePickActivity pick() {
        // as the event editor asks where the event takes place
        return SignedIn.open(PlacePickActivity.class, new Intent(RuntimeEnvironment.getApplication(), PlacePickActivity.class)
                .putExtra("EVENT_WHERE", (String) null));
    }

    @Test
    public void aPlaceAddedFromThePickListIsEditedListedAndPicked() {
        PlacePickActivity picker = pick();
        RecyclerView rows = picker.findViewById(R.id.recyclerView);
        // Row 0 is taken to be the add-home entry; the assertion on the place type below checks
        // this.
        rows.getChildAt(0).performClick(); // "add home"
        Intent create = SignedIn.next(picker);
        assertEquals(PlaceTypeEnum.HOME, create.getSerializableExtra(PlaceEditActivity.EXTRA_PLACE_TYPE));
        // The detail intent is kept because its meta id identifies the created place at the end of
        // the test.
        Intent detail = save(SignedIn.open(PlaceEditActivity.class, create), "Our flat");
        assertEquals(PlaceDetailActivity.class.getName(), detail.getComponent().getClassName());

        // edit it from its detail screen
        PlaceDetailActivity shown = SignedIn.open(PlaceDetailActivity.class, detail);
        shadowOf(shown).clickMenuItem(R.id.menu_edit);
        save(SignedIn.open(PlaceEditActivity.class, SignedIn.next(shown)), "Home sweet home");

        PlaceListActivity list = SignedIn.open(PlaceListActivity.class, new Intent(RuntimeEnvironment.getApplication(), PlaceListActivity.class));
        // The list fills asynchronously, so await polls until a name view exists; the first one
        // found must show the edited name.
        TextView first = SignedIn.await(() -> (TextView) list.getWindow().getDecorView().findViewById(R.id.txtName));
        assertEquals("Home sweet home", first.getText().toString());

        // A fresh picker now shows the saved place at row 0, and tapping it picks the place and
        // finishes the picker at once.
        picker = pick();
        ((RecyclerView) picker.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        assertTrue(picker.isFinishing());
        // The picked result must carry the same meta id as the detail intent from the first save,
        // so the place picked is the one created.
        assertEquals(IntentUtil.getMetaId(detail), IntentUtil.getMetaId(shadowOf(picker).getResultIntent()));
    }

    @Test
    public void anUnpaidFamilyIsOfferedPremiumForANewPlaceFromTheList() {
        PlaceListActivity list = SignedIn.open(PlaceListActivity.class, new Intent(RuntimeEnvironment.getApplication(), PlaceListActivity.class));
        // For an unpaid family, the add menu opens the premium suggestion showcasing GEOTRACKING,
        // not the place editor.
        shadowOf(list).clickMenuItem(R.id.menu_add);
        Intent offer = SignedIn.next(list);
        assertEquals(PremiumSuggestActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals(Features.Feature.GEOTRACKING, offer.getSerializableExtra(PremiumSuggestActivity.EXTRA_FEATURE_TO_SHOWCASE));
    }
}
