package com.draladex.app.family.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.invitation.wizard.InvitationWizardActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.FamilyUtil;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;

import java.util.ArrayList;
import java.util.List;

/** The current family circle: its name, its members, and the way to invite more. */
public class FamilyProfileActivity extends DataActivity {

    private static final int REQUEST_INVITE = 1;

    private TextView mTxtFamilyName;
    private ArrayAdapter<String> mMembersAdapter;
    private CacheResult<List<IExtendedFamily>> mFamilies;
    private boolean mCanInviteFromCircles;

    /**
     * Opens the invitation wizard for the current family (request code requestCode) on its circle view, as the other
     * callers do. The wizard takes no flag for the user's other circles: its circle view loads them and offers their
     * members, or hides that part when there are none, so canInviteFromCircles needs no extra.
     */
    public static void launchInvite(Activity activity, int requestCode, boolean canInviteFromCircles) {
        Intent intent = new Intent(activity, InvitationWizardActivity.class);
        intent.putExtra(InvitationWizardActivity.EXTRA_MODE, InvitationWizardActivity.Mode.ADD_MEMBERS_TO_CURRENT_FAMILY);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_family_profile);
        mTxtFamilyName = findViewById(R.id.txtFamilyName);
        mMembersAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ((ListView) findViewById(R.id.lstMembers)).setAdapter(mMembersAdapter);
        findViewById(R.id.btnInvite).setOnClickListener(v -> launchInvite(this, REQUEST_INVITE, mCanInviteFromCircles));
    }

    @Override
    public void onLoadData(CacheControl cacheControl) {
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        mFamilies = DataAccessFactory.getDataAccess().getExtendedFamilyList(request, cacheControl);
        request.addCallback(ok -> notifyDataLoaded(), this::onLoadDataException);
        request.doIt();
    }

    @Override
    public void onDataLoaded() {
        List<IExtendedFamily> families = mFamilies.getCurrent();
        if (families == null) return;
        mCanInviteFromCircles = families.size() > 1;
        IExtendedFamily family = FamilyUtil.getExtendedFamily(families, MultiFamilyManager.get().getFamilyScope());
        if (family == null) return;
        mTxtFamilyName.setText(family.getName());
        mMembersAdapter.clear();
        for (IExtendedFamilyMember member : family.getExtendedFamilyMembers()) {
            mMembersAdapter.add(member.getFirstName());
        }
    }
}
