package com.draladex.app.message;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.app.message.message.list.MessageListActivity;
import com.draladex.app.message.thread.list.ThreadListActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.IMThreadsAndMessages;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.testsupport.SignedIn;
import com.dranero.fiz.api.im.IIMApiFutured;
import com.dranero.fiz.core.codec.IApiClientRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    @Rule public SignedIn app = new SignedIn();

    @Test
    public void readAndSendAMessageAndSeeItsReaders() {
        MessageListActivity messages = openThreadAndSend();
        ListView shown = messages.findViewById(R.id.list);
        View row = SignedIn.await(() -> shown.getChildCount() == 1 ? shown.getChildAt(0) : null);
        TextView text = row.findViewById(R.id.txtText);
        assertEquals("Dinner at 7", text.getText().toString());

        row.findViewById(R.id.avatarsRead).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnClose));
    }

    @Test
    public void deleteAMessage() {
        MessageListActivity messages = openThreadAndSend();
        ListView shown = messages.findViewById(R.id.list);
        SignedIn.await(() -> shown.getChildCount() == 1);
        shown.getChildAt(0).findViewById(R.id.txtText).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        SignedIn.await(() -> shown.getChildCount() == 0);

        // the server's copy is gone too
        CacheRequest read = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        CacheResult<? extends IMThreadsAndMessages> threads = DataAccessFactory.getDataAccess().getIMThreadsAndMessages(read, CacheControl.NETWORK);
        read.doIt();
        IMThreadsAndMessages now = SignedIn.await(threads::getCurrent);
        assertEquals(0, now.getMessageList(now.getThreadList().get(0).getMetaId()).size());
    }

    /** A conversation on the server (the family has no other member to pick on the create screen), opened from the list, with a message sent. */
    private static MessageListActivity openThreadAndSend() {
        IApiClientRequest api = ApiClientRequestFactory.newRequest();
        api.getStub(IIMApiFutured.class).newThread(new Long[0], null);
        CacheRequest seed = DataAccessFactory.newCacheRequest(api);
        DataAccessFactory.getDataAccess().getIMThreadsAndMessages(seed, CacheControl.NETWORK);
        seed.doIt();
        SignedIn.settle();

        ThreadListActivity threads = SignedIn.open(ThreadListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ThreadListActivity.class));
        RecyclerView list = threads.findViewById(R.id.recycler);
        SignedIn.await(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        MessageListActivity messages = SignedIn.open(MessageListActivity.class, SignedIn.next(threads));
        ((EditText) messages.findViewById(R.id.edtMessageText)).setText("  Dinner at 7 ");
        messages.findViewById(R.id.conSendBtn).performClick();
        return messages;
    }
}
