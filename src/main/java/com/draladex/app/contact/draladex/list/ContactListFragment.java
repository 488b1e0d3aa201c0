package com.draladex.app.contact.draladex.list;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.draladex.app.common.data.DataActivity;
import com.draladex.app.common.data.SimpleDataListFragment;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResultList;
import com.draladex.backend.cache.DataAccess;
import com.draladex.util.ContactUtil;
import com.dranero.fiz.api.addressbook.IContact;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The family's contacts by display name; a tap opens the contact through the host ({@link ContactListActivity}).
 */
public class ContactListFragment extends SimpleDataListFragment<ContactListActivity> {

    private ContactListAdapter mAdapter;
    private List<IContact> mContacts;

    /** The reload broadcast (DataActivity.sendReloadBroadcast) that the host, or a push, sends reloads the list. */
    private BroadcastReceiver mReloadReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mReloadReceiver = DataActivity.registerReloadReceiver(requireContext(), this);
    }

    @Override
    public void onDestroy() {
        requireContext().unregisterReceiver(mReloadReceiver);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mAdapter = new ContactListAdapter(requireContext());
        setListAdapter(mAdapter);
        return view;
    }

    @Override
    protected Runnable onLoadData(DataAccess dataAccess, CacheRequest cacheRequest, CacheControl cacheControl) {
        final CacheResultList<IContact, List<IContact>> contacts = dataAccess.getContactList(cacheRequest, cacheControl);
        return () -> mContacts = contacts.getCurrent();
    }

    @Override
    public void onDataLoaded() {
        List<IContact> contacts = new ArrayList<>(mContacts == null ? new ArrayList<>() : mContacts);
        contacts.sort(Comparator.comparing(c -> String.valueOf(ContactUtil.getDisplayName(c)), String.CASE_INSENSITIVE_ORDER));
        mAdapter.clear();
        mAdapter.addAll(contacts);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        getCallbacks().onContactClicked(mAdapter.getItem(position));
    }
}
