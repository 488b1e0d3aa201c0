package com.draladex.app.family.common.chooserole;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.common.base.BaseFragment;
import com.draladex.util.KeyboardUtil;
import com.dranero.fiz.api.account.FamilyRoleTypeEnum;

/**
 * It's a Fragment. It handles the choosing roles views.
 */
public class ChooseRoleFragment extends BaseFragment<ChooseRoleCallbacks> {
	private EditText mEdtDefineProfile;

	private FamilyRoleTypeEnum mSelectedRole;

	/** Is defined only if {@link #mSelectedRole} is {@link FamilyRoleTypeEnum#Custom} */
	private String mUserDefinedRole;

	/**
	 * The layout must contain btnFather, btnMother, btnSon and btnDaughter. The grandparent
	 * buttons and edtDefineProfile are optional.
	 */
	public static ChooseRoleFragment newInstance(
			final int layoutId) {
		ChooseRoleFragment res = new ChooseRoleFragment();

		Bundle args = new Bundle(1);
		args.putInt("layout", layoutId);
		res.setArguments(args);

		return res;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final int layoutId;
		// The layout id only ever comes from the arguments set in newInstance().
		layoutId = getArguments().getInt("layout");
		View res = inflater.inflate(layoutId, container, false);

		// listen for user's click
		res.findViewById(R.id.btnFather).setOnClickListener(mRoleOnClickListener);
		res.findViewById(R.id.btnMother).setOnClickListener(mRoleOnClickListener);
		res.findViewById(R.id.btnSon).setOnClickListener(mRoleOnClickListener);
		res.findViewById(R.id.btnDaughter).setOnClickListener(mRoleOnClickListener);
		// Grandparent buttons are looked up and null-checked, as not every layout has them.
		View btnGrandpa = res.findViewById(R.id.btnGrandpa);
		if (btnGrandpa != null) {
			btnGrandpa.setOnClickListener(mRoleOnClickListener);
		}
		View btnGrandma = res.findViewById(R.id.btnGrandma);
		if (btnGrandma != null) {
			btnGrandma.setOnClickListener(mRoleOnClickListener);
		}
		// Null when the layout has no custom field, so getEdtDefineProfile() can return null.
		mEdtDefineProfile = res.findViewById(R.id.edtDefineProfile);
		if (mEdtDefineProfile != null) {
			mEdtDefineProfile.setOnEditorActionListener(mDefineProfileOnEditorActionListener);
		}

		return res;
	}

	/** Just return {@link #mEdtDefineProfile}. */
	public EditText getEdtDefineProfile() {
		return mEdtDefineProfile;
	}

	/**
	 * @return the {@code Fragment}'s current selected role, if any.
	 */
	public FamilyRoleTypeEnum getSelectedRole() {
		return mSelectedRole;
	}

	/**
	 * This method does not manage the UI but only the internal data.<br/>
	 * Method {@link #getSelectedRole()} should give you {@code newRole}.<br/>
	 * Careful: if {@code newRole} is {@link FamilyRoleTypeEnum#Custom}, you should also call {@link #setUserDefinedRole(String)} otherwise in doubt,
	 * {@link #reset()} the {@code Fragment}.<br/>
	 * 
	 * @param newRole
	 *            what the {@code Fragment}'s selected role should now be.
	 */
	public void setSelectedRole(final FamilyRoleTypeEnum newRole) {
		this.mSelectedRole = newRole;
	}

	/**
	 * If the {@link FamilyRoleTypeEnum} is {@link FamilyRoleTypeEnum#Custom}, then you get the role defined by user stored in a private member field of
	 * the {@code Fragment}. If the {@link FamilyRoleTypeEnum} is any other enum than {@link FamilyRoleTypeEnum#Custom}, then you should not read the
	 * value returned by this method.
	 * 
	 * @return defined custom role (only if {@code selectedRole == FamilyRoleTypeEnum.Custom})
	 */
	public String getCustomRole() {
		return mUserDefinedRole;
	}

	/**
	 * This method does not manage the UI but only the internal data.<br/>
	 * Method {@link #getCustomRole()} should give you {@code userDefinedRole}.<br/>
	 * 
	 * @param userDefinedRole
	 *            what the {@code Fragment}'s custom role defined by the user should now be.
	 */
	public void setUserDefinedRole(final String userDefinedRole) {
		this.mUserDefinedRole = userDefinedRole;
	}

	/**
	 * Resets the {@code Fragment}.
	 */
	public void reset() {
		this.mSelectedRole = null;
		this.mUserDefinedRole = null;
		if (mEdtDefineProfile != null) {
			mEdtDefineProfile.setText(null);
		}
	}

	private final View.OnClickListener mRoleOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A preset role always drops any custom role. The text field's content is left as it
			// is.
			mUserDefinedRole = null;

			switch (v.getId())
			{
				case R.id.btnMother:
					mSelectedRole = FamilyRoleTypeEnum.Mom;
					break;
				case R.id.btnDaughter:
					mSelectedRole = FamilyRoleTypeEnum.Daughter;
					break;
				case R.id.btnGrandma:
					mSelectedRole = FamilyRoleTypeEnum.GrandMother;
					break;
				case R.id.btnFather:
					mSelectedRole = FamilyRoleTypeEnum.Dad;
					break;
				case R.id.btnSon:
					mSelectedRole = FamilyRoleTypeEnum.Son;
					break;
				case R.id.btnGrandpa:
					mSelectedRole = FamilyRoleTypeEnum.GrandFather;
					break;
				// An unknown id keeps the previous role but still notifies, with the custom role
				// already cleared.
				default:
					break;
			}

			getCallbacks().onRoleSelected();
		}
	};

	private final TextView.OnEditorActionListener mDefineProfileOnEditorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean ret = false;
			// Trimming makes whitespace-only input count as empty. This runs for any action id or
			// Enter key event.
			final String role = mEdtDefineProfile.getText().toString().trim();
			if (!TextUtils.isEmpty(role)) {
				mSelectedRole = FamilyRoleTypeEnum.Custom;
				mUserDefinedRole = role;
				// The fields are set before notifying so the callback can read them.
				getCallbacks().onRoleSelected();
				KeyboardUtil.hideKeyboard(getActivity());
				ret = true;
			}
			// Returns false on empty input so the editor's default action still runs; true
			// consumes the action.
			return ret;
		}
	};

}
