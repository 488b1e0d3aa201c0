/*
 * Hosts the contact list screen: it inflates the layout through data binding, places a
 * ContactListFragment in the conContactList container and routes add and item taps to the edit and
 * detail activities. The add button starts ContactEditActivity, but only for users who are not
 * read-only. A contact tap opens ContactDetailActivity for a result, and a RESULT_OK reply makes
 * the activity send a reload broadcast. Page views are tracked on every resume.
 */
package com.draladex.app.contact.draladex.list;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.draladex.R;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.analytics.OrangeEvent;
import com.draladex.app.common.list.DataListActivity;
import com.draladex.app.contact.draladex.detail.ContactDetailActivity;
import com.draladex.app.contact.draladex.edit.ContactEditActivity;
import com.draladex.backend.cache.CacheControl;
import com.draladex.databinding.ContactListBinding;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.dialog.AlertDialogFragment;
import com.dranero.fiz.api.addressbook.IContact;

public class ContactListActivity extends DataListActivity {

    // Controls
    private ContactListBinding mBinding;

    // Fragments
    private ContactListFragment mContactListFragment;

    /** Activity request codes. */
    private static final int CONTACT_DELETE = 10;

    // ----------
    // Lifecycle
    // ----------

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        // onInitFragments reads mBinding.btnAdd, so this assignment has to happen before it runs.
        mBinding = DataBindingUtil.setContentView(this, R.layout.contact_list);

        setAddVisible(false);
    }

    @Override
    public void onAddAtActivityLaunch() {
        onAdd();
    }

    @Override
    protected void onInitFragments(FragmentTransaction transaction) {

        // The fragment is kept in a field so callers can reach it directly. getContactListFragment
        // re-finds it when the field is empty.
        mContactListFragment = new ContactListFragment();
        transaction.add(R.id.conContactList, mContactListFragment);

        mBinding.btnAdd.setOnClickListener(v -> onAdd());
    }

    public ContactListFragment getContactListFragment() {
        // If this instance never created the fragment, it is looked up in the conContactList
        // container instead. The result can still be null if no fragment is attached there.
        if (mContactListFragment == null) {
            mContactListFragment = (ContactListFragment) getSupportFragmentManager().findFragmentById(R.id.conContactList);
        }
        return mContactListFragment;
    }

    // ---------------
    // Event handlers
    // ---------------

    @Override
    protected void onAdd() {
        // Read-only users get an unauthorized dialog, and the method returns before any analytics
        // event or screen launch happens.
        if (EnvironmentUtil.isUserReadOnly(thiz)) {
            AlertDialogFragment.newInstance(0).message(R.string.feature_unauthorized_message).positiveButton(R.string.common_ok).show(thiz);
            return;
        }
        AnalyticsHelperFactory.get().trackEvent(new OrangeEvent(OrangeEvent.EventId.TAP_ADD_CONTACT));
        Intent intent = new Intent(thiz, ContactEditActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onContactClicked(IContact contact) {
        Intent intent = new Intent(this, ContactDetailActivity.class);
        IntentUtil.setId(intent, contact.getContactId());
        // The detail screen is started for a result so that a deletion made there can be reported
        // back through onActivityResult.
        startActivityForResult(intent, CONTACT_DELETE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, including a return from the detail or edit screens, so one
        // visit can log several page views.
        AnalyticsHelperFactory.get().trackEvent(new OrangeEvent(OrangeEvent.PageViewId.CONTACT));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for the detail request triggers a reload. The cached data is used, and
        // the network is hit when that cache is stale.
        if (requestCode == CONTACT_DELETE && resultCode == RESULT_OK) {
            sendReloadBroadcast(thiz, CacheControl.CACHE_AND_NETWORK_IF_STALE);
        }
    }

    @Override
    protected boolean isHomeDrawer() {
        return true;
    }

    @Override
    protected boolean wantLoadingPane() {
        return false;
    }
}
