/*
 * Robolectric tests of the home dashboard: its list of part tiles and its horizontal list of cards
 * built from the family's data. Each test opens the dashboard with the rule's home intent. The
 * tests read the adapters' items to choose what to tap and what to expect. dentistTomorrow stores
 * an event through the data layer first, so that an event card exists, and cards waits until the
 * covers adapter has loaded its items.
 */
package com.draladex.app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.app.event.browse.EventBrowseActivity;
import com.draladex.app.event.detail.EventDetailActivity;
import com.draladex.app.navigationdrawer.navigation.NavigationItem;
import com.draladex.app.premium.suggest.PremiumSuggestActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.testsupport.SignedIn;
import com.draladex.util.IntentUtil;
import com.dranero.fiz.api.event.EventInputBean;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.launchpad.CallToActionTypeEnum;
import com.dranero.fiz.api.launchpad.LaunchpadActivityBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

	/**
	 * Signs the app in; its home intent opens the dashboard.
	 */
	@Rule
	public SignedIn app = new SignedIn();

	@Test
	public void homeShowsATileForEachPartAndATileOpensItsPart() {
		DashboardActivity home = SignedIn.open(DashboardActivity.class, app.home);
		RecyclerView tiles = home.findViewById(R.id.recycler);
		// The grid holds one tile for each value of NavigationItem.Type.
		assertEquals(NavigationItem.Type.values().length, tiles.getAdapter().getItemCount());

		// The first tile opens the calendar's browse screen.
		tiles.getChildAt(0).findViewById(R.id.cardView2).performClick();
		assertEquals(EventBrowseActivity.class.getName(), SignedIn.next(home).getComponent().getClassName());

		// the family is not premium (the store answers unpaid): its tile offers premium
		int premium = 0;
		// Walks the adapter to the position of the PREMIUM tile; if no tile had that type, the
		// index would run past the list and get would throw.
		while (((DashBoardAdapter) tiles.getAdapter()).getItems().get(premium).getType() != NavigationItem.Type.PREMIUM) {
			premium++;
		}
		// The premium tile may be off screen, so the list scrolls there and settles before that
		// position has a view holder to click.
		tiles.scrollToPosition(premium);
		SignedIn.settle();
		tiles.findViewHolderForAdapterPosition(premium).itemView.findViewById(R.id.cardView2).performClick();
		assertEquals(PremiumSuggestActivity.class.getName(), SignedIn.next(home).getComponent().getClassName());
	}

	/**
	 * The cards come from the family's data: its next event first, the invitation of a family of one, the create card
	 * of a part that holds nothing (timetables) and none for the calendar; the event's card shows its cover picture, and a
	 * tap on it opens its detail.
	 */
	@Test
	public void cardsComeFromTheFamilysDataAndATapOpensTheirScreen() throws Exception {
		IEvent saved = dentistTomorrow();
		DashboardActivity home = SignedIn.open(DashboardActivity.class, app.home);
		RecyclerView covers = home.findViewById(R.id.covers);
		// Gathers each card's call-to-action, in adapter order.
		List<CallToActionTypeEnum> actions = new ArrayList<>();
		for (LaunchpadActivityBean card : cards(covers)) {
			actions.add(card.getAction());
		}
		// The event's card comes first.
		assertEquals(CallToActionTypeEnum.EVENT_VIEW, actions.get(0));
		assertTrue(actions.contains(CallToActionTypeEnum.INVITE));
		assertTrue(actions.contains(CallToActionTypeEnum.TIMETABLE_CREATE));
		assertFalse(actions.contains(CallToActionTypeEnum.EVENT_CREATE));

		// Waits until the first card's cover image has a drawable.
		SignedIn.await(() -> ((ImageView) covers.getChildAt(0).findViewById(R.id.imgCover)).getDrawable());
		// The loaded picture gives the image a height, and the skeleton placeholder is gone.
		assertTrue(covers.getChildAt(0).findViewById(R.id.imgCover).getHeight() > 0);
		assertEquals(View.GONE, covers.getChildAt(0).findViewById(R.id.skeleton).getVisibility());
		covers.getChildAt(0).performClick();
		Intent detail = SignedIn.next(home);
		assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail intent carries the saved event's id.
		assertEquals(saved.getMetaId(), IntentUtil.getMetaId(detail));
	}

	/** Scrolled round twice, only the event's card shows the event's mark, though the cards' views are reused. */
	@Test
	public void afterScrollingTheCardsOnlyTheEventsCardShowsAMark() throws Exception {
		dentistTomorrow();
		DashboardActivity home = SignedIn.open(DashboardActivity.class, app.home);
		RecyclerView covers = home.findViewById(R.id.covers);
		// The card list is read once before scrolling, and its size is the length of one round.
		List<LaunchpadActivityBean> cards = cards(covers);
		// Scrolls 2 × size steps of a whole width each, so the recycled views are rebound many
		// times.
		for (int i = 0; i < 2 * cards.size(); i++) {
			covers.scrollBy(covers.getWidth(), 0);
			SignedIn.settle();
			for (int c = 0; c < covers.getChildCount(); c++) {
				View card = covers.getChildAt(c);
				// Adapter positions wrap round the card list through the modulo, so with 4 cards
				// position 6 is card 2; only a card whose items are not empty is the event card.
				boolean event = !cards.get(covers.getChildAdapterPosition(card) % cards.size()).getItems().isEmpty();
				// Only the event card shows eventColor1, whatever card its reused view held
				// before.
				assertEquals(event ? View.VISIBLE : View.GONE, card.findViewById(R.id.eventColor1).getVisibility());
			}
		}
	}

	/**
	 * Stores 'Dentist' for everyone, from 86 400 000 ms (24 hours) to 90 000 000 ms (25 hours)
	 * after now, through the cache layer; doItAndGet runs the request, and getCurrent gives the
	 * event as stored.
	 */
	private static IEvent dentistTomorrow() throws Exception {
		EventInputBean event = new EventInputBean();
		event.setText("Dentist");
		event.setStartDate(new Date(System.currentTimeMillis() + 86400000L));
		event.setEndDate(new Date(System.currentTimeMillis() + 90000000L));
		event.setToAll(true);
		CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		CacheResult<IEvent> saved = DataAccessFactory.getDataAccess().eventCreateOrUpdate(request, event,
				AppPrefsHelper.get(RuntimeEnvironment.getApplication()).getLoggedAccountId(), null, null);
		request.doItAndGet();
		return saved.getCurrent();
	}

	/**
	 * Waits until the covers adapter holds items and gives them; the lambda gives null while the
	 * list is null or empty.
	 */
	private static List<LaunchpadActivityBean> cards(RecyclerView covers) {
		return SignedIn.await(() -> {
			List<LaunchpadActivityBean> items = ((ActivityCoversAdapter) covers.getAdapter()).getItems();
			return items == null || items.isEmpty() ? null : items;
		});
	}
}
