/*
 * Shows one member's picture, name and join date in the current extended family. onInit reads the
 * account id from the intent. onLoadData asks, in one cache request, for the profile map and the
 * extended family list, and calls notifyDataLoaded when the request succeeds. onDataLoaded looks
 * the profile up by an account MetaId and searches the current family's members for the same
 * account to format the join date.
 */
package com.draladex.app.member.detail;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.app.common.data.DataActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.util.FamilyUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.PictureUtil;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.profile.IProfile;

import java.util.List;
import java.util.Map;

/**
 * A member of the current family (account id in the intent's id): picture, name, and since when they belong to it.
 */
public class MemberDetailActivity extends DataActivity {

    private Long mAccountId;
    /**
     * Both results are filled by the request in onLoadData and read through getCurrent in
     * onDataLoaded.
     */
    private CacheResult<Map<MetaId, ? extends IProfile>> mProfiles;
    private CacheResult<List<IExtendedFamily>> mFamilies;
    private ImageView mImgAvatar;
    private TextView mTxtName;
    private TextView mTxtMemberSince;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mAccountId = IntentUtil.getIdAsLong(getIntent());
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        setContentView(R.layout.member_detail);
        mImgAvatar = findViewById(R.id.imgAvatar);
        mTxtName = findViewById(R.id.txtName);
        mTxtMemberSince = findViewById(R.id.txtMemberSince);
    }

    @Override
    public void onLoadData(CacheControl cacheControl) {
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        mProfiles = dataAccess.getProfileMap(request, cacheControl);
        mFamilies = dataAccess.getExtendedFamilyList(request, cacheControl);
        // Success only signals that data is ready, and the views are filled in onDataLoaded; a
        // failure goes to onLoadDataException.
        request.addCallback(ok -> notifyDataLoaded(), this::onLoadDataException);
        request.doIt();
    }

    @Override
    public void onDataLoaded() {
        Map<MetaId, ? extends IProfile> profiles = mProfiles.getCurrent();
        // A missing map or account id gives no profile, which leaves the name and picture as laid
        // out.
        IProfile profile = profiles == null || mAccountId == null ? null : profiles.get(new MetaId(MetaIdTypeEnum.account, mAccountId));
        if (profile != null) {
            // Without a last name only the first name is shown; otherwise the first and last names
            // are joined by one space.
            mTxtName.setText(profile.getLastName() == null ? profile.getFirstName() : profile.getFirstName() + " " + profile.getLastName());
            GlideApp.with(this).load(PictureUtil.getPictureUrlStr(profile)).placeholder(R.drawable.common_placeholder_photo).into(mImgAvatar);
        }
        // With no family list, or no current family found by FamilyUtil, the member-since line is
        // left as laid out.
        IExtendedFamily family = mFamilies.getCurrent() == null ? null : FamilyUtil.getCurrentExtendedFamily(mFamilies.getCurrent());
        if (family != null) {
            for (IExtendedFamilyMember member : family.getExtendedFamilyMembers()) {
                // Account ids are compared as Long objects with equals; the loop does not stop at
                // a match, and a member without a join date is skipped.
                if (member.getAccountId() != null && member.getAccountId().equals(mAccountId) && member.getJoinDate() != null) {
                    mTxtMemberSince.setText(getString(R.string.members_since,
                            DateUtils.formatDateTime(this, member.getJoinDate().getTime(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY)));
                }
            }
        }
    }
}
