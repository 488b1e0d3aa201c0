/*
 * Shows the current extended family as a ring holding an add button, the family cover, and avatars
 * for members and pending invitations, plus a hint and, in some wizard modes, an embedded member
 * list. onLoadData fetches profiles, families and invitations and returns a Runnable that stores
 * and sorts them into fields. onDataLoaded relies on those fields, so that Runnable must run
 * first. onDataLoaded rebuilds the ring and plays the appear animation once. Avatar clicks and
 * member-list events are forwarded to the host's InvitationListCallbacks.
 */
package com.draladex.app.invitation.wizard.list.circle;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.common.data.LoadDataControl;
import com.draladex.app.common.data.SimpleDataFragment;
import com.draladex.app.invitation.wizard.Invitation;
import com.draladex.app.invitation.wizard.InvitationWizardActivity;
import com.draladex.app.invitation.wizard.list.InvitationListCallbacks;
import com.draladex.app.invitation.wizard.member.MemberListFragment;
import com.draladex.app.invitation.wizard.member.MemberListFragmentCallbacks;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.util.FamilyMemberUtil;
import com.draladex.util.FamilyUtil;
import com.draladex.util.InvitationUtil;
import com.draladex.util.PictureUtil;
import com.draladex.util.log.Log;
import com.draladex.util.picasso.PicassoHelper;
import com.draladex.widget.AvatarView;
import com.draladex.widget.CircleLayout;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.account.IInvitation;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.profile.IProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class InvitationListCircleFragment extends SimpleDataFragment<InvitationListCallbacks> implements MemberListFragmentCallbacks {

	/**
	 * Read back from the arguments in onCreate; decides in onCreateView whether the member list is
	 * attached and shown.
	 */
	private InvitationWizardActivity.Mode mMode;

	/**
	 * Set when the animation starts, so later onDataLoaded calls rebuild the ring without
	 * replaying it.
	 */
	private boolean mHasAnimated;

	private View mConCircle;
	private TextView mTxtFamilyName;
	private ImageView mImgFamilyCover;
	private CircleLayout mConCircleLayout;
	private View mBtnAdd;
	private View mConHint;
	private View mConSeparatorAndMemberList;
	/**
	 * The first avatar placed by the member loop in onDataLoaded; it gets its own step in the
	 * appear animation when present.
	 */
	private View mSelfAvatar;

	private MemberListFragment mMemberListFragment;

	/* ---------------------------------------------------- Data ---------------------------------------------------- */

	private Map<MetaId, ? extends IProfile> mProfileMap;
	private IExtendedFamily mExtendedFamily;
	private List<IInvitation> mInvitationList;

	/**
	 * Stores the mode under the "mode" key that onCreate reads, so instances must be built here
	 * for getArguments() to be non-null.
	 */
	public static InvitationListCircleFragment newInstance(InvitationWizardActivity.Mode pMode) {
		InvitationListCircleFragment res = new InvitationListCircleFragment();
		Bundle args = new Bundle(2);
		args.putSerializable("mode", pMode);
		res.setArguments(args);
		return res;
	}

	@Override
	public void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mMode = (InvitationWizardActivity.Mode) getArguments().getSerializable("mode");
	}

	@Override
	public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {

		View res = pInflater.inflate(R.layout.invitation_list_circle, pContainer, false);

		mConCircle = res.findViewById(R.id.conCircle);

		mTxtFamilyName = (TextView) res.findViewById(R.id.txtFamilyName);

		mConCircleLayout = (CircleLayout) res.findViewById(R.id.conCircleLayout);

		mConHint = res.findViewById(R.id.conHint);

		mConSeparatorAndMemberList = res.findViewById(R.id.conSeparatorAndMemberList);

		// The add button and cover are inflated unattached and added as the ring's first two
		// children; clearCircle re-adds them in the same order, and addImageToCircle inserts
		// avatars at index 2 on that assumption.
		mBtnAdd = pInflater.inflate(R.layout.invitation_list_circle_add, mConCircleLayout, false);
		mBtnAdd.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getCallbacks().onAddClicked();
				}
			}
		);
		mConCircleLayout.addView(mBtnAdd);

		mImgFamilyCover = (ImageView) pInflater.inflate(R.layout.invitation_list_circle_family, mConCircleLayout, false);
		mConCircleLayout.addView(mImgFamilyCover);
		// Kept invisible until onDataLoaded has filled it, so the empty ring never shows before
		// the animation.
		mConCircle.setVisibility(View.INVISIBLE);

		// Only these two modes attach the child member list; getMemberListFragment reuses an
		// existing child fragment or adds a new one.
		if (mMode == InvitationWizardActivity.Mode.ADD_MEMBERS_TO_CURRENT_FAMILY || mMode == InvitationWizardActivity.Mode.CREATE_ADDITIONAL_FAMILY) {
			getMemberListFragment();
			mConSeparatorAndMemberList.setVisibility(View.VISIBLE);
		}

		return res;
	}

	public void setFamilyName(String pFamilyName) {
		mTxtFamilyName.setText(pFamilyName);
	}

	/**
	 * Timeline: 400 ms delay, then the circle, cover, add button and self avatar (if any) appear
	 * one after another, each set lasting 400 ms (its longest child), and finally the hint fades
	 * in over 600 ms.
	 */
	private void startAnimation() {
		mHasAnimated = true;

		// invalidate the view which will be animated
		mConCircle.invalidate();

		// create animations
		AnimatorSet circleAnimator = createAppearAnimator(mConCircle);
		AnimatorSet imgFounderAvatarAnimator = createAppearAnimator(mImgFamilyCover);
		AnimatorSet btnAddAnimator = createAppearAnimator(mBtnAdd);
		AnimatorSet btnSelfAvatarAnimator = null;
		if (mSelfAvatar != null) {
			btnSelfAvatarAnimator = createAppearAnimator(mSelfAvatar);
		}

		// hint text
		mConHint.setAlpha(0f);
		// Alpha is zeroed first so the fade always runs from invisible to fully visible.
		ObjectAnimator conHintAlphaAnimator = ObjectAnimator.ofFloat(mConHint, "alpha", 1f).setDuration(600);

		// animate
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(circleAnimator).after(400);
		animatorSet.play(imgFounderAvatarAnimator).after(circleAnimator);
		animatorSet.play(btnAddAnimator).after(imgFounderAvatarAnimator);
		if (btnSelfAvatarAnimator != null) {
			animatorSet.play(btnSelfAvatarAnimator).after(btnAddAnimator);
			animatorSet.play(conHintAlphaAnimator).after(btnSelfAvatarAnimator);
		} else {
			animatorSet.play(conHintAlphaAnimator).after(btnAddAnimator);
		}
		animatorSet.start();

	}

	/**
	 * Plays scale 0.5→1 on both axes with overshoot and a fade to full alpha together; the set's
	 * length is the longest part, scaleY at 400 ms.
	 */
	private AnimatorSet createAppearAnimator(View pView) {
		// Zeroing alpha now matters because sets are chained: without it the view would show at
		// full opacity while waiting for its turn.
		pView.setAlpha(0f); // avoid flicker
		ObjectAnimator xObjectAnimator = ObjectAnimator.ofFloat(pView, "scaleX", 0.5f, 1.0f).setDuration(350);
		xObjectAnimator.setInterpolator(new AnticipateOvershootInterpolator());
		ObjectAnimator yObjectAnimator = ObjectAnimator.ofFloat(pView, "scaleY", 0.5f, 1.0f).setDuration(400);
		yObjectAnimator.setInterpolator(new AnticipateOvershootInterpolator());
		ObjectAnimator alphaObjectAnimator = ObjectAnimator.ofFloat(pView, "alpha", 1f).setDuration(300);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(xObjectAnimator);
		animatorSet.play(yObjectAnimator);
		animatorSet.play(alphaObjectAnimator);
		return animatorSet;
	}

	@Override
	public LoadDataControl getLoadDataControl() {
		return LoadDataControl.ON_CREATE;
	}

	@Override
	@Nullable
	protected Runnable onLoadData(DataAccess pDataAccess, CacheRequest pCacheRequest, CacheControl pCacheControl) {

		// All three results are fetched here; the Runnable only copies their current values into
		// fields and sorts them.
		final CacheResult<Map<MetaId, ? extends IProfile>> profileMap = pDataAccess.getProfileMap(pCacheRequest, pCacheControl);
		final CacheResult<List<IExtendedFamily>> extendedFamilyList = pDataAccess.getExtendedFamilyList(pCacheRequest, pCacheControl);
		final CacheResult<List<IInvitation>> invitationList = pDataAccess.getInvitationList(pCacheRequest, pCacheControl);

		return new Runnable() {
			@Override
			public void run() {
				mProfileMap = profileMap.getCurrent();
				// extended families
				mExtendedFamily = FamilyUtil.getCurrentExtendedFamily(extendedFamilyList.getCurrent());
				// always sort the member list the same way
				FamilyMemberUtil.sortFamilyMembersByRightAndName(mExtendedFamily);
				// invitations
				mInvitationList = invitationList.getCurrent();
				// Sorts the returned list in place, so it must be a mutable list.
				Collections.sort(mInvitationList, InvitationUtil.INVITATION_STATUS_COMPARATOR);
			}
		};
	}

	@Override
	public void onDataLoaded() {

		setFamilyName(mExtendedFamily.getName());
		String pictureUriStr = PictureUtil.getCoverUrlStr(mExtendedFamily);
		PicassoHelper.load(pictureUriStr)
			.resizeDimen(R.dimen.common_avatar_xLarge_width)
			.round()
			.placeholder(R.drawable.placeholder_cover)
			.into(mImgFamilyCover);

		clearCircle();

		// Counts items not yet visited; while more than 7 remain, the current item is skipped and
		// added to nbSkip. Example: 5 members and 4 invitations give 9; items 1 and 2 are skipped
		// (9→8, 8→7), item 3 is shown with nbSkip 2 as "+3", and the remaining 6 follow, 7 avatars
		// in all.
		int numberOfItems = mExtendedFamily.getFamilyMembers().size() + mInvitationList.size();
		boolean first = true;
		int nbSkip = 0;
		for (IExtendedFamilyMember memberFamily : mExtendedFamily.getExtendedFamilyMembers()) {
			if (numberOfItems > 7) {
				++nbSkip;
			} else {
				// Only the first shown item carries the skip count; pIsSelf true also keeps this
				// avatar from hiding the hint.
				View memberItemView = addMemberAvatar(memberFamily, first, first ? nbSkip : 0);
				if (first) {
					mSelfAvatar = memberItemView;
				}
				first = false;
			}
			--numberOfItems;
		}
		for (IInvitation invitation : new ArrayList<IInvitation>(mInvitationList)) {
			if (numberOfItems > 7) {
				++nbSkip;
			} else {
				addPendingAvatar(invitation, first, first ? nbSkip : 0);
				first = false;
			}
			--numberOfItems;
		}

		// The hint stays only when there is at most one member or invitation in total.
		if (mExtendedFamily.getFamilyMembers().size() + mInvitationList.size() > 1) {
			mConHint.setVisibility(View.GONE);
		} else {
			mConHint.setVisibility(View.VISIBLE);
		}

		mConCircle.setVisibility(View.VISIBLE);
		// Runs the animation only on the first successful load.
		if (mHasAnimated == false) {
			startAnimation();
		}
	}

	private void hideHint() {
		// API 12 and later fade the hint out and leave it in the layout at alpha 0; older versions
		// remove it from layout at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			hideHintHoneycombMr1();
		} else {
			mConHint.setVisibility(View.GONE);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	private void hideHintHoneycombMr1() {
		try {
			// Any failure is logged and ignored, leaving the hint as it was.
			mConHint.animate().alpha(0f);
		} catch (Throwable e) {
			Log.w(e, "hideHintHoneycombMr1");
		}
	}

	/**
	 * Adds an invitation avatar to the ring; any item other than the first hides the hint. A
	 * positive pNbSkip turns it into an overflow marker whose count includes itself, e.g. 2
	 * skipped shows "+3".
	 */
	public View addPendingAvatar(@NonNull IInvitation pInvitation, boolean pIsSelf, int pNbSkip) {
		if (!pIsSelf) {
			hideHint();
		}
		View invitationItemView = getActivity().getLayoutInflater().inflate(R.layout.invitation_list_circle_item, mConCircleLayout, false);
		AvatarView circleViewItem = (AvatarView) invitationItemView.findViewById(R.id.vieAvatar);
		circleViewItem.fill(pInvitation);
		if (pNbSkip > 0) {
			circleViewItem.setText("+" + (pNbSkip + 1));
			circleViewItem.setColorFilter(Integer.MIN_VALUE);
		}
		// A non-zero skip count makes a click open "see more" instead of this invitation.
		addImageToCircle(invitationItemView, pInvitation, pNbSkip != 0);
		return invitationItemView;
	}

	/**
	 * Same as addPendingAvatar but for a family member; onDataLoaded keeps the returned view as
	 * the self avatar when it is the first shown.
	 */
	public View addMemberAvatar(IExtendedFamilyMember pMember, boolean pIsSelf, int pNbSkip) {
		if (!pIsSelf) {
			hideHint();
		}
		View memberItemView = getActivity().getLayoutInflater().inflate(R.layout.invitation_list_circle_item, mConCircleLayout, false);
		AvatarView circleViewItem = (AvatarView) memberItemView.findViewById(R.id.vieAvatar);
		circleViewItem.fill(pMember);
		if (pNbSkip > 0) {
			circleViewItem.setText("+" + (pNbSkip + 1));
			circleViewItem.setColorFilter(Integer.MIN_VALUE);
		}
		addImageToCircle(memberItemView, pMember, pNbSkip != 0);
		return memberItemView;
	}

	/**
	 * The tag holds the item data so findViewForInvitation can locate the view; with null data the
	 * view gets no click listener.
	 */
	private void addImageToCircle(View pNewView, final Object pElementData, final boolean pSeeMore) {
		pNewView.setTag(pElementData);
		if (pElementData != null) {
			pNewView.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (pSeeMore) {
							getCallbacks().onSeeMoreClicked();
						} else {
							if (pElementData instanceof IInvitation) {
								getCallbacks().onInvitationClicked((IInvitation) pElementData);
							} else {
								getCallbacks().onMemberClicked((IExtendedFamilyMember) pElementData);
							}
						}
					}
				}
			);
		}

		// insert after the add button and the family cover
		mConCircleLayout.addView(pNewView, 2);
	}

	/**
	 * Removes the ring view whose tag is this exact object; the lookup is by reference, not by
	 * equals.
	 */
	public void removeMemberAvatar(Invitation pInvitation) {
		mConCircleLayout.removeView(findViewForInvitation(pInvitation));
	}

	/**
	 * Resets the ring to only the add button and cover, in the order addImageToCircle's index-2
	 * insertion expects.
	 */
	public void clearCircle() {
		mConCircleLayout.removeAllViews();
		mConCircleLayout.addView(mBtnAdd);
		mConCircleLayout.addView(mImgFamilyCover);
	}

	/**
	 * Linear scan using reference equality on tags; returns null when no child carries this
	 * object.
	 */
	private View findViewForInvitation(Invitation pInvitation) {
		int childCount = mConCircleLayout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View view = mConCircleLayout.getChildAt(i);
			if (pInvitation == view.getTag()) {
				return view;
			}
		}
		return null;
	}

	/* ---------------------------------------------------- Members ---------------------------------------------------- */

	private MemberListFragment getMemberListFragment() {
		// Checks the cached field, then the child fragment manager (which may already hold the
		// fragment, e.g. after recreation), and creates and commits a new one only when both are
		// empty.
		if (mMemberListFragment == null) {
			mMemberListFragment = (MemberListFragment) getChildFragmentManager().findFragmentById(R.id.conMemberList);
			if (mMemberListFragment == null) {
				mMemberListFragment = MemberListFragment.newInstance(true);
				FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
				fragmentTransaction.add(R.id.conMemberList, mMemberListFragment);
				fragmentTransaction.commit();
			}
		}
		return mMemberListFragment;
	}

	/* ---------------------------------------------------- Callbacks from MemberListFragment ---------------------------------------------------- */

	@Override
	public void onMemberAdded(Long pMemberAccountId) {
		// Relays the member list's event to the host callbacks unchanged.
		getCallbacks().onMemberAdded(pMemberAccountId);
	}

	@Override
	public void setMemberListVisible(boolean pVisible) {
		// Lets the child member list show or collapse the separator and list container.
		mConSeparatorAndMemberList.setVisibility(pVisible ? View.VISIBLE : View.GONE);
	}
}
