/*
 * Shows a conversation's participants as a horizontal row of avatar-and-first-name items and
 * reports a tapped one to the callbacks. The host sets the list with setParticipants and then
 * calls notifyDataLoaded. The row is built in onCreateView from whatever list is held at that
 * moment, so a list set before the view exists still shows once the view is created.
 */
package com.draladex.app.message.message.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.common.base.BaseFragment;
import com.draladex.util.ui.OnSingleClickListener;
import com.draladex.widget.AvatarView;
import com.dranero.fiz.api.im.IIMParticipant;

import java.util.ArrayList;
import java.util.List;

/**
 * The participants of a conversation, one avatar each in a row under the action bar; a tap hands the participant
 * to the screen.
 */
public class MessageParticipantSelectorFragment extends BaseFragment<ParticipantSelectorCallbacks> {

    /**
     * The fragment's own copy of the participants, refilled in place by setParticipants; each
     * click listener holds the participant object itself, not a position.
     */
    private final List<IIMParticipant> mParticipants = new ArrayList<>();
    private LinearLayout mConParticipants;

    public static MessageParticipantSelectorFragment newInstance() {
        return new MessageParticipantSelectorFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is built in code rather than from a layout file, and it is the fragment's
        // whole view.
        mConParticipants = new LinearLayout(inflater.getContext());
        mConParticipants.setOrientation(LinearLayout.HORIZONTAL);
        fillParticipants();
        return mConParticipants;
    }

    /**
     * Replaces the held list, and null leaves it empty; no view is touched here, so the row
     * changes only once notifyDataLoaded redraws it.
     */
    public void setParticipants(List<? extends IIMParticipant> participants) {
        mParticipants.clear();
        if (participants != null) {
            mParticipants.addAll(participants);
        }
    }

    /**
     * Shows the participants last set.
     */
    public void notifyDataLoaded() {
        // Null until onCreateView, which fills the row itself.
        if (mConParticipants != null) {
            fillParticipants();
        }
    }

    private void fillParticipants() {
        // Clearing first keeps a repeated call from appending a second copy of every item.
        mConParticipants.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mConParticipants.getContext());
        for (final IIMParticipant participant : mParticipants) {
            View item = inflater.inflate(R.layout.message_participant_selector_item, mConParticipants, false);
            ((AvatarView) item.findViewById(R.id.vieAvatar)).fill(participant);
            ((TextView) item.findViewById(R.id.txtFirstName)).setText(participant.getAccountFirstname());
            item.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // When getCallbacks returns null, the tap is dropped.
                    if (getCallbacks() != null) {
                        getCallbacks().onParticipantSelected(participant);
                    }
                }
            });
            mConParticipants.addView(item);
        }
    }
}
