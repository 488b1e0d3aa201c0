/*
 * Shows a dialog that steps through a list of family members one at a time and records an accept
 * or reject decision for each, keyed by account ID. The member list travels in the fragment
 * arguments, while the current position and the decisions so far are saved across recreation. Each
 * button press stores a decision, advances the index and slides the next member's card in over the
 * old one. After the last member, the whole map goes to the parent fragment or the activity,
 * whichever implements LocationSharingRequestsCallbacks, and the dialog closes.
 */
package com.draladex.app.location.request;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.core.view.ViewCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.util.dialog.AlertDialogFragment;
import com.draladex.widget.AvatarView;
import com.dranero.fiz.api.account.IExtendedFamilyMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LocationSharingRequestsDialogFragment extends AppCompatDialogFragment {

    /**
     * Prefixing the saved-state keys with the class name keeps them from clashing with keys the
     * superclass writes into the same Bundle.
     */
    private static final String                     PREFIX = LocationSharingRequestsDialogFragment.class.getName() + ".";
    private ArrayList<IExtendedFamilyMember> mRequestingMemberList;
    /**
     * Position in mRequestingMemberList of the member on screen; it runs from 0 up to the list
     * size, and reaching the size ends the dialog.
     */
    private int                                     mCurrentIndex;
    /**
     * A repeated account ID in the list overwrites the earlier decision, so the map can end up
     * with fewer entries than the list.
     */
    private Map<Long, Boolean>                      mAcceptedRejectedRequests;

    {
        // The initializer makes sure the map is never null, even when there is no saved state to
        // restore.
        mAcceptedRejectedRequests = new HashMap<>();
    }

    /**
     * Creates the arguments Bundle on first use, so newInstance can write into it before the
     * fragment is attached.
     */
    private Bundle getArgs() {
        Bundle res = getArguments();
        if (res == null) {
            res = new Bundle();
            setArguments(res);
        }
        return res;
    }

    /**
     * New
     * 
     * @param requestingMemberList
     *            Family member list
     */
    public static LocationSharingRequestsDialogFragment newInstance(ArrayList<IExtendedFamilyMember> requestingMemberList) {
        LocationSharingRequestsDialogFragment res = new LocationSharingRequestsDialogFragment();
        res.getArgs().putSerializable("familyMemberList", requestingMemberList);
        return res;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is not part of the saved state, because fragment arguments survive recreation;
        // a fragment not built through newInstance has no arguments here.
        mRequestingMemberList = (ArrayList<IExtendedFamilyMember>) getArguments().getSerializable("familyMemberList");
        if (savedInstanceState != null) {
            // Restoring the index makes a recreated dialog, for example after rotation, resume at
            // the same member instead of starting over.
            mCurrentIndex = savedInstanceState.getInt(PREFIX + "currentIndex", 0);
            HashMap<Long, Boolean> saved = (HashMap<Long, Boolean>) savedInstanceState.getSerializable(PREFIX + "acceptedRejectedRequests");
            if (saved != null) {
                mAcceptedRejectedRequests = saved;
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(PREFIX + "currentIndex", mCurrentIndex);
        // Saving a copy as a HashMap matches the HashMap cast used when restoring in onCreate.
        outState.putSerializable(PREFIX + "acceptedRejectedRequests", new HashMap<>(mAcceptedRejectedRequests));
    }

    /**
     * A parent fragment that implements the interface takes priority over the activity; if neither
     * implements it, the result is null.
     */
    private LocationSharingRequestsCallbacks getCallbacks() {
        LocationSharingRequestsCallbacks listener = null;
        final Fragment parentFragment = getParentFragment();

        if (parentFragment instanceof LocationSharingRequestsCallbacks) {
            listener = (LocationSharingRequestsCallbacks) parentFragment;
        } else if (getActivity() instanceof LocationSharingRequestsCallbacks) {
            listener = (LocationSharingRequestsCallbacks) getActivity();
        }
        return listener;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.location_sharing_requests_dialog, null, false);
        // Shows whichever member the index points to, so a dialog restored at index 2 opens on the
        // third member; an empty list has no element 0.
        IExtendedFamilyMember requestingMember = mRequestingMemberList.get(mCurrentIndex);
        showRequest(view.findViewById(R.id.conContents), requestingMember);
        builder.setView(view);
        // The button listeners are null here and replaced in onStart, because AlertDialog's own
        // click handling dismisses the dialog, and it has to stay open between members.
        builder.setNegativeButton(R.string.location_sharing_requests_negative, null);
        builder.setPositiveButton(R.string.location_sharing_requests_positive, null);
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();

        // AlertDialog buttons exist only after the dialog has been shown, which is why the
        // listeners are attached here rather than in onCreateDialog.
        final AlertDialog alertDialog = (AlertDialog) getDialog();
        if (alertDialog != null) {
            Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    acceptReject(alertDialog, true);
                }
            });
            Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    acceptReject(alertDialog, false);
                }
            });
        }
    }

    /**
     * Example with three members: at index 2, a press records the third decision and raises the
     * index to 3, which equals the size, so the callback receives all three entries and the dialog
     * closes.
     */
    private void acceptReject(AlertDialog alertDialog, boolean accept) {
        IExtendedFamilyMember requestingMember = mRequestingMemberList.get(mCurrentIndex);
        mAcceptedRejectedRequests.put(requestingMember.getAccountId(), accept);
        mCurrentIndex++;

        if (mCurrentIndex == mRequestingMemberList.size()) {
            // The callback receives the fragment's own map rather than a copy.
            getCallbacks().onAcceptRejectRequests(mAcceptedRejectedRequests);
            LocationSharingRequestsDialogFragment.this.dismiss();
        } else {
            showRequest(alertDialog.findViewById(R.id.conContents), mRequestingMemberList.get(mCurrentIndex));
        }
    }

    /**
     * The container's first child is the card now on screen; it slides left by the container's
     * width and is removed when the animation ends.
     */
    private void showRequest(final View container, IExtendedFamilyMember requestingMember) {
        boolean animateNewView = false;
        final ViewGroup containerGroup = (ViewGroup) container;

        final View currentRequestView = containerGroup.getChildAt(0);
        if (currentRequestView != null) {
            ViewCompat.animate(currentRequestView).translationX(- container.getWidth()).withEndAction(new Runnable() {
                @Override
                public void run() {
                    containerGroup.removeView(currentRequestView);
                }
            });
            // The new card slides in only when an old card was present, so the first card, added
            // from onCreateDialog, appears without animation.
            animateNewView = true;
        }

        final View newRequestView = LayoutInflater.from(getContext()).inflate(R.layout.location_sharing_requests_dialog_contents, containerGroup, false);
        TextView txtMessage = (TextView) newRequestView.findViewById(R.id.txtMessage);
        txtMessage.setText(getString(R.string.location_sharing_requests_message, requestingMember.getFirstName()));
        AvatarView vieAvatar = (AvatarView) newRequestView.findViewById(R.id.vieAvatar);
        vieAvatar.fill(requestingMember);

        containerGroup.addView(newRequestView);
        if (animateNewView) {
            // With a container 600 px wide, the new card starts at x = 600 and moves to 0 while
            // the old card moves from 0 to -600.
            ViewCompat.setTranslationX(newRequestView, container.getWidth());
            ViewCompat.animate(newRequestView).translationX(0);
        }
    }

    /**
     * Any Throwable from showing, such as an IllegalStateException after the host's state is
     * saved, is swallowed, and the dialog then does not appear.
     */
    private void show(FragmentManager manager) {
        try {
            show(manager, AlertDialogFragment.FRAGMENT_TAG);
        } catch (Throwable t) {
            // ignore error
        }
    }

    public void show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager());
    }
}
