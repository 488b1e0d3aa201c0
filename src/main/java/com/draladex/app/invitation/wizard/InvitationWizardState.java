/*
 * Parcelable snapshot of the invitation wizard state, which the activity stores in its instance
 * bundle under "mState" and restores on recreation. writeToParcel and the Parcel constructor must
 * keep exactly the same field order, because values are read back by position. mGoToWallOnSuccess
 * is not parcelled; the activity re-reads it from the intent in onInit.
 */
package com.draladex.app.invitation.wizard;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class InvitationWizardState implements Parcelable {

	InvitationWizardActivity.Mode mMode;

	/**
	 * The default of true means a freshly created state shows the Done menu item.
	 */
	boolean mDoneVisible = true;

	Invitation mInvitationToSend;

	ArrayList<Invitation> mSmsInvitationListToSend;

	boolean mGoToWallOnSuccess;

	boolean mIsGridMode;

	public InvitationWizardState() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(this.mMode);
		dest.writeByte(this.mDoneVisible ? (byte) 1 : (byte) 0);
		dest.writeValue(this.mInvitationToSend);
		// A presence byte comes before the list: 0 for null and 1 followed by the list. This lets
		// the reader restore null as null and an empty list as an empty list.
		if (this.mSmsInvitationListToSend == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeList(this.mSmsInvitationListToSend);
		}
		// Written last, so the constructor must also read it last.
		dest.writeByte((byte) (this.mIsGridMode ? 1 : 0));
	}

	protected InvitationWizardState(Parcel in) {
		this.mDoneVisible = true;
		this.mMode = (InvitationWizardActivity.Mode) in.readValue(InvitationWizardActivity.Mode.class.getClassLoader());
		this.mDoneVisible = in.readByte() != 0;
		this.mInvitationToSend = (Invitation) in.readValue(Invitation.class.getClassLoader());
		if (in.readByte() == 0x01) {
			this.mSmsInvitationListToSend = new ArrayList<Invitation>();
			in.readList(this.mSmsInvitationListToSend, Invitation.class.getClassLoader());
		} else {
			this.mSmsInvitationListToSend = null;
		}
		this.mIsGridMode = in.readByte() != 0;
	}

	public static final Parcelable.Creator<InvitationWizardState> CREATOR = new Parcelable.Creator<InvitationWizardState>() {
		@Override
		public InvitationWizardState createFromParcel(Parcel source) {
			return new InvitationWizardState(source);
		}

		@Override
		public InvitationWizardState[] newArray(int size) {
			return new InvitationWizardState[size];
		}
	};
}
