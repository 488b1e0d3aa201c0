/*
 * Fragment that fills the invitation wizard's grid. It shows an add button, then the extended
 * family's members, then the sent invitations. onLoadData queries the cache on its own side and
 * returns a Runnable that stores the results in fields. onDataLoaded then reads those fields to
 * rebuild the adapter, so the Runnable must run first. In CREATE_ADDITIONAL_FAMILY mode the first
 * load leaves the grid empty, and members and invitees appear only from the second load on. Grid
 * clicks are sent to the host's InvitationListCallbacks based on which Item field is set.
 */
package com.draladex.app.invitation.wizard.list.grid;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.common.data.LoadDataControl;
import com.draladex.app.common.data.SimpleDataGridFragment;
import com.draladex.app.invitation.wizard.InvitationWizardActivity.Mode;
import com.draladex.app.invitation.wizard.list.InvitationListCallbacks;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.util.FamilyMemberUtil;
import com.draladex.util.FamilyUtil;
import com.draladex.util.InvitationUtil;
import com.draladex.widget.HeaderGridView;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.account.IInvitation;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.server.ExtendedFamilyBean;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Invitation list (grid).
 */
public class InvitationListGridFragment extends SimpleDataGridFragment<InvitationListCallbacks> {

   private Mode mMode;

   /**
    * Profiles keyed by MetaId; used to find the logged user's own profile by the account's MetaId.
    */
   private Map<MetaId, ? extends IProfile> mProfileMap;

   private IAccount mLoggedAccount;

   private ExtendedFamilyBean mExtendedFamily;

   private List<IInvitation> mInvitationList;

   private InvitationListAdapter mAdapter;

   /**
    * Computed in onLoadData and read in onDataLoaded; when false the adapter is left cleared and
    * nothing is added.
    */
   private boolean mShowMembersAndInvitees;

   private TextView mTxtFamilyName;

   /**
    * First load
    */
   private boolean mFirstLoad = true;

   /**
    * Creates a new instance.
    *
    * @return fragment
    */
   public static InvitationListGridFragment newInstance(final Mode pMode) {
      // The mode travels in the arguments Bundle under "mode", so onCreate can read it back after
      // the fragment is recreated.
      InvitationListGridFragment res = new InvitationListGridFragment();
      Bundle args = new Bundle(2);
      args.putSerializable("mode", pMode);
      res.setArguments(args);
      return res;
   }

   @Override
   protected int getViewResId() {
      return R.layout.invitation_list_grid;
   }

   @Override
   protected int getEmptyPaneResId() {
      return R.layout.base_empty;
   }

   @Override
   public void onCreate(final Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      mMode = (Mode) getArguments().getSerializable("mode");
   }

   @Override
   public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
      View view = super.onCreateView(inflater, container, savedInstanceState);
      mTxtFamilyName = (TextView) view.findViewById(R.id.txtFamilyName);
      // In CREATE_ADDITIONAL_FAMILY mode the header text is set here. In the two ADD_MEMBERS modes
      // onDataLoaded later overwrites it with the family's name.
      if (mMode == Mode.CREATE_ADDITIONAL_FAMILY) {
         mTxtFamilyName.setText(R.string.invitation_circleList_inviteMembers);
      }

      return view;
   }

   @Override
   public void onGridItemClick(final HeaderGridView gridView, final View v, final int position, final long id) {
      // The checks follow the same precedence as InvitationListAdapter.getView, so the click
      // matches what the tile shows.
      Item item = mAdapter.getItem(position);
      if (item.isAddButton) {
         getCallbacks().onAddClicked();
      } else if (item.userProfile != null) {
         getCallbacks().onUserClicked(item.userProfile.getAccountId());
      } else if (item.invitation != null) {
         getCallbacks().onInvitationClicked(item.invitation);
      } else if (item.memberProfile != null) {
         // item.member is passed even though memberProfile is tested; onDataLoaded always sets
         // both to the same member object.
         getCallbacks().onMemberClicked(item.member);
      }
   }

   public void setFamilyName(final String pFamilyName) {
      // mTxtFamilyName is assigned in onCreateView, so this can only be called after the view
      // exists.
      mTxtFamilyName.setText(pFamilyName);
   }

   @Override
   public LoadDataControl getLoadDataControl() {
      return LoadDataControl.ON_CREATE;
   }

   @Nullable
   @Override
   protected Runnable onLoadData(final DataAccess dataAccess, final CacheRequest request, final CacheControl control) {

      // All four results are requested before the Runnable is built; only their current values are
      // read later, inside run().
      final CacheResult<Map<MetaId, ? extends IProfile>> profileMap = dataAccess.getProfileMap(request, control);
      final CacheResult<IAccount> loggedAccount = dataAccess.getLoggedAccount(request, control);
      final CacheResult<List<IExtendedFamily>> extendedFamilyList = dataAccess.getExtendedFamilyList(request, control);
      final CacheResult<List<IInvitation>> invitationList = dataAccess.getInvitationList(request, control);

      /* Members and invitees are hidden on the first load when mode is CREATE_ADDITIONAL_FAMILY */
      if (mMode == Mode.CREATE_ADDITIONAL_FAMILY) {
         // Example in CREATE_ADDITIONAL_FAMILY mode: on the first call mFirstLoad is true, so the
         // flag is false. On every later call mFirstLoad is false, so the flag is true.
         mShowMembersAndInvitees = !mFirstLoad;
      } else {
         mShowMembersAndInvitees = true;
      }
      mFirstLoad = false;

      // The Runnable only assigns fields and sorts; building the grid is left to onDataLoaded,
      // which relies on these fields being set.
      return new Runnable() {
         @Override
         public void run() {
            mProfileMap = profileMap.getCurrent();
            mLoggedAccount = loggedAccount.getCurrent();

            mExtendedFamily = FamilyUtil.getCurrentExtendedFamily(extendedFamilyList.getCurrent());
            // Orders members by right and then name; the grid shows them in this order.
            FamilyMemberUtil.sortFamilyMembersByRightAndName(mExtendedFamily);

            mInvitationList = invitationList.getCurrent();
            // Sorts the invitation list in place by status, which fixes the order of invitation
            // tiles.
            Collections.sort(mInvitationList, InvitationUtil.INVITATION_STATUS_COMPARATOR);
         }
      };
   }

   @Override
   public void onDataLoaded() {
      // The logged user's profile stands in for their own family member entry below.
      IProfile loggedProfile = mProfileMap.get(mLoggedAccount.getMetaId());

      // change family name
      if (mMode == Mode.ADD_MEMBERS_TO_FIRST_FAMILY || mMode == Mode.ADD_MEMBERS_TO_CURRENT_FAMILY) {
         setFamilyName(mExtendedFamily.getName());
      }

      // The adapter is created and attached once; later loads reuse it and only replace its
      // contents.
      if (mAdapter == null) {
         // create adapter
         mAdapter = new InvitationListAdapter(getActivity());
         getGridView().setAdapter(mAdapter);
      }

      // clear previous data
      mAdapter.clear();

      // When hidden, the grid stays empty, with not even the add button, yet setEmpty(false) below
      // still suppresses the empty pane.
      if (mShowMembersAndInvitees) {
         // add button
         Item item = new Item();
         item.isAddButton = true;
         mAdapter.add(item);

         // family members
         for (IExtendedFamilyMember member : mExtendedFamily.getExtendedFamilyMembers()) {
            item = new Item();
            // The member that is the logged user gets only userProfile, so it shows "you" and
            // clicking it reports the account id instead of the member.
            if (mExtendedFamily.isSelf(getActivity(), member)) {
               item.userProfile = loggedProfile;
            } else{
               item.memberProfile = member;
               item.member = member;
            }
            mAdapter.add(item);
         }

         // invitations
         for (IInvitation invitation : mInvitationList) {
            item = new Item();
            item.invitation = invitation;
            mAdapter.add(item);
         }
      }

      // Called on every load regardless of how many items were added.
      setEmpty(false);
   }
}
