package com.draladex.app.invitation.wizard.member;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.view.View;

import com.draladex.app.common.data.LoadDataControl;
import com.draladex.app.common.data.SimpleDataListFragment;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.multifamily.MultiFamilyManager;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The members of the user's other circles, each once: a tap invites that member into the current family. With
 * excludeCurrentFamily, those already in the current family are left out.
 */
public class MemberListFragment extends SimpleDataListFragment<MemberListFragmentCallbacks> {

    private boolean mExcludeCurrentFamily;
    private final List<IExtendedFamilyMember> mMembers = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private List<IExtendedFamily> mFamilies;
    private IAccount mLoggedAccount;

    public static MemberListFragment newInstance(boolean excludeCurrentFamily) {
        MemberListFragment res = new MemberListFragment();
        Bundle args = new Bundle(1);
        args.putBoolean("excludeCurrentFamily", excludeCurrentFamily);
        res.setArguments(args);
        return res;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mExcludeCurrentFamily = getArguments() != null && getArguments().getBoolean("excludeCurrentFamily");
        mAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        setListAdapter(mAdapter);
    }

    @Override
    public LoadDataControl getLoadDataControl() {
        return LoadDataControl.ON_CREATE;
    }

    @Override
    protected Runnable onLoadData(DataAccess dataAccess, CacheRequest cacheRequest, CacheControl cacheControl) {
        final CacheResult<List<IExtendedFamily>> families = dataAccess.getExtendedFamilyList(cacheRequest, cacheControl);
        final CacheResult<IAccount> loggedAccount = dataAccess.getLoggedAccount(cacheRequest, cacheControl);
        return new Runnable() {
            @Override
            public void run() {
                mFamilies = families.getCurrent();
                mLoggedAccount = loggedAccount.getCurrent();
            }
        };
    }

    @Override
    public void onDataLoaded() {
        String familyScope = MultiFamilyManager.get().getFamilyScope();
        Set<Long> excluded = new HashSet<>();
        if (mLoggedAccount != null) {
            excluded.add(mLoggedAccount.getAccountId());
        }
        List<IExtendedFamily> families = mFamilies == null ? new ArrayList<IExtendedFamily>() : mFamilies;
        for (IExtendedFamily family : families) {
            if (mExcludeCurrentFamily && String.valueOf(family.getMetaId()).equals(familyScope)) {
                for (IExtendedFamilyMember member : family.getExtendedFamilyMembers()) {
                    excluded.add(member.getAccountId());
                }
            }
        }
        mMembers.clear();
        mAdapter.clear();
        for (IExtendedFamily family : families) {
            if (String.valueOf(family.getMetaId()).equals(familyScope)) {
                continue;
            }
            for (IExtendedFamilyMember member : family.getExtendedFamilyMembers()) {
                if (excluded.add(member.getAccountId())) {
                    mMembers.add(member);
                    mAdapter.add(member.getFirstName());
                }
            }
        }
        getCallbacks().setMemberListVisible(!mMembers.isEmpty());
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        getCallbacks().onMemberAdded(mMembers.get(position).getAccountId());
    }
}
