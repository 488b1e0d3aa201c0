/*
 * Lets the logged member pick who joins a new conversation from the other members of their current
 * extended family, then creates the conversation on the server and opens it. onLoadData fetches
 * the family list. onDataLoaded fills a multiple-choice list and pre-checks rows from the intent
 * extras, and onCreateThread sends the checked account ids. mMembers and the list rows share
 * indexes, so row i is mMembers.get(i); onCreateThread relies on this to map each checked row back
 * to an account.
 */
package com.draladex.app.message.thread.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.draladex.R;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.message.message.list.MessageListActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.util.FamilyUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.ui.OnSingleClickListener;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.im.IIMApiFutured;
import com.dranero.fiz.api.im.IIMThread;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts a conversation: the members of the family are listed with a check box, those the intent names are checked
 * (EXTRA_SELECT_PROFILE_ID: one member; EXTRA_SELECT_FAMILY: everybody, the default), and the new thread opens.
 */
public class ThreadCreateActivity extends DataActivity {

    public static final String EXTRA_SELECT_PROFILE_ID = ThreadCreateActivity.class.getName() + ".EXTRA_SELECT_PROFILE_ID";
    public static final String EXTRA_SELECT_FAMILY = ThreadCreateActivity.class.getName() + ".EXTRA_SELECT_FAMILY";

    private ListView mList;
    private CacheResult<List<IExtendedFamily>> mFamilyList;
    /**
     * Kept in the same order as the adapter's names, one entry per row; the logged account is
     * never added to it.
     */
    private final List<IExtendedFamilyMember> mMembers = new ArrayList<>();

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        setContentView(R.layout.message_thread_create);
        mList = findViewById(R.id.list);
        // Multiple choice lets isItemChecked report each row on its own.
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        findViewById(R.id.btnCreate).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onCreateThread();
            }
        });
    }

    @Override
    public void onLoadData(CacheControl cacheControl) {
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        // The request fills this result object; onDataLoaded reads it after the callback below has
        // called notifyDataLoaded.
        mFamilyList = DataAccessFactory.getDataAccess().getExtendedFamilyList(request, cacheControl);
        request.addCallback(new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean isNetwork) {
                notifyDataLoaded();
            }

            @Override
            public void onException(Exception exception) {
                onLoadDataException(exception);
            }
        });
        request.doIt();
    }

    @Override
    public void onDataLoaded() {
        IExtendedFamily family = FamilyUtil.getCurrentExtendedFamily(mFamilyList.getCurrent());
        Long loggedAccountId = AppPrefsHelper.get(this).getLoggedAccountId();
        // Cleared before refilling, so a second load does not append the members again; a missing
        // family or member list leaves both lists empty.
        mMembers.clear();
        List<String> names = new ArrayList<>();
        if (family != null && family.getExtendedFamilyMembers() != null) {
            for (IExtendedFamilyMember member : family.getExtendedFamilyMembers()) {
                // the logged member is always in the thread
                if (!member.getAccountId().equals(loggedAccountId)) {
                    mMembers.add(member);
                    names.add(member.getFirstName());
                }
            }
        }
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // Without EXTRA_SELECT_FAMILY, the default is true unless EXTRA_SELECT_PROFILE_ID is
        // present. With no extras, every row is checked. With only a profile id of 42, just the
        // member whose account id is 42 is checked. With EXTRA_SELECT_FAMILY set to true, everyone
        // is checked whatever the id.
        boolean selectFamily = getIntent().getBooleanExtra(EXTRA_SELECT_FAMILY, !getIntent().hasExtra(EXTRA_SELECT_PROFILE_ID));
        // 0 when the extra is absent; it matters only when selectFamily is false.
        long selectedId = getIntent().getLongExtra(EXTRA_SELECT_PROFILE_ID, 0);
        for (int i = 0; i < mMembers.size(); i++) {
            // Runs after setAdapter so the rows exist; every load re-applies the intent's
            // selection over whatever the member had ticked.
            mList.setItemChecked(i, selectFamily || mMembers.get(i).getAccountId() == selectedId);
        }
    }

    private void onCreateThread() {
        final List<Long> accountIds = new ArrayList<>();
        // Ids come out in row order, one for each checked row.
        for (int i = 0; i < mMembers.size(); i++) {
            if (mList.isItemChecked(i)) {
                accountIds.add(mMembers.get(i).getAccountId());
            }
        }
        // When nobody is checked, a toast is shown and no request is sent.
        if (accountIds.isEmpty()) {
            shortToast(R.string.message_thread_create_noParticipant);
            return;
        }
        IApiClientRequest apiRequest = ApiClientRequestFactory.newRequest();
        // The second argument of newThread is passed as null; the returned future holds the
        // created thread once the request has run.
        final FutureResult<IIMThread> threadResult = apiRequest.getStub(IIMApiFutured.class)
                .newThread(accountIds.toArray(new Long[0]), null);
        CacheRequest request = DataAccessFactory.newCacheRequest(apiRequest);
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        // the thread list learns the new thread on the same request
        dataAccess.getIMThreadsAndMessages(request, CacheControl.NETWORK);
        // The builder shows an ongoing message while the request runs and a failure message if it
        // fails; doIt starts the request.
        RequestWithDialog.getBuilder()
                .messageOngoing()
                .messageFail()
                .callback(new IFutureCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean isNetwork) {
                        // Read only in onResult, after the request has completed and the future is
                        // filled.
                        IIMThread thread = threadResult.getWithRuntimeException();
                        startActivity(IntentUtil.setId(new Intent(thiz, MessageListActivity.class), thread.getMetaId()));
                        // Finishing removes this screen, so going back from the conversation
                        // returns to the screen that opened the creation screen.
                        finish();
                    }

                    @Override
                    public void onException(Exception exception) {
                    }
                })
                .build()
                .doIt(thiz, request);
    }
}
