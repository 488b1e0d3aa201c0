package com.draladex.app.dashboard;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.app.event.browse.EventBrowseActivity;
import com.draladex.app.navigationdrawer.navigation.NavigationItem;
import com.draladex.app.premium.suggest.PremiumSuggestActivity;
import com.draladex.testsupport.SignedIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

	@Rule
	public SignedIn app = new SignedIn();

	@Test
	public void homeShowsATileForEachPartAndATileOpensItsPart() {
		DashboardActivity home = SignedIn.open(DashboardActivity.class, app.home);
		RecyclerView tiles = home.findViewById(R.id.recycler);
		assertEquals(NavigationItem.Type.values().length, tiles.getAdapter().getItemCount());

		tiles.getChildAt(0).findViewById(R.id.cardView2).performClick();
		assertEquals(EventBrowseActivity.class.getName(), SignedIn.next(home).getComponent().getClassName());

		// the family is not premium (the store answers unpaid): its tile offers premium
		int premium = 0;
		while (((DashBoardAdapter) tiles.getAdapter()).getItems().get(premium).getType() != NavigationItem.Type.PREMIUM) {
			premium++;
		}
		tiles.scrollToPosition(premium);
		SignedIn.settle();
		tiles.findViewHolderForAdapterPosition(premium).itemView.findViewById(R.id.cardView2).performClick();
		assertEquals(PremiumSuggestActivity.class.getName(), SignedIn.next(home).getComponent().getClassName());
	}
}
