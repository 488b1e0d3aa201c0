package com.draladex.app.OrangeTrustBadge;

import android.content.Context;

import com.draladex.R;
import com.orange.essentials.otb.model.Term;
import com.orange.essentials.otb.model.TrustBadgeElement;
import com.orange.essentials.otb.model.type.GroupType;
import com.orange.essentials.otb.model.type.UserPermissionStatus;

import java.util.Arrays;
import java.util.List;

/**
 * The app's trust badge: the data it uses and the terms shown on the badge screen. Only the usage statistics
 * element can be switched; its key is the preference that the analytics helpers read.
 */
public class CustomBadgeFactory {

    private final Context mContext;
    /** Built once: the badge shows the first list it is given, and the saved choices are restored on the same elements. */
    private static List<TrustBadgeElement> sElements;

    public CustomBadgeFactory(Context context) {
        mContext = context;
    }

    public List<TrustBadgeElement> getTrustBadgeElements() {
        if (sElements != null) {
            return sElements;
        }
        return sElements = Arrays.asList(
                new TrustBadgeElement(GroupType.MAIN_DATA, mContext.getString(R.string.otb_badge_account),
                        mContext.getString(R.string.otb_badge_account_description), false, UserPermissionStatus.GRANTED),
                new TrustBadgeElement(GroupType.MAIN_DATA, mContext.getString(R.string.otb_badge_location),
                        mContext.getString(R.string.otb_badge_location_description), false, UserPermissionStatus.GRANTED),
                new TrustBadgeElement(GroupType.USAGE_DATA, OTBManager.PREF_IMPROVEMENT,
                        mContext.getString(R.string.otb_badge_improvement_description), true, UserPermissionStatus.GRANTED));
    }

    public List<Term> getTerms() {
        return Arrays.asList(new Term(mContext.getString(R.string.otb_terms_title), mContext.getString(R.string.otb_terms_content)));
    }
}
