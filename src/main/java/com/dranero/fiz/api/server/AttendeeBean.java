/*
 * Holds one event attendee as a serializable mutable bean: the attendee's account id plus response
 * and status enums, each stored and returned unchanged with no validation.
 */
package com.dranero.fiz.api.server;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.event.AttendeeResponseEnum;
import com.dranero.fiz.api.event.AttendeeStatusEnum;
import com.dranero.fiz.api.event.IAttendee;

import java.io.Serializable;

@EncodableClass
public class AttendeeBean implements IAttendee, Serializable {

	/**
	 * Java serialization checks this fixed value on read; it must change when a field change makes
	 * previously serialized attendees incompatible.
	 */
	private static final long serialVersionUID = 258620145274574952L;
	private Long accountId;
	private AttendeeResponseEnum attendeeResponse;
	private AttendeeStatusEnum attendeeStatus;

	@Override
	public Long getAccountId() {
		return accountId;
	}
	@Override
	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}
	@Override
	public AttendeeResponseEnum getAttendeeResponse() {
		return attendeeResponse;
	}
	@Override
	public void setAttendeeResponse(AttendeeResponseEnum attendeeResponse) {
		this.attendeeResponse = attendeeResponse;
	}
	@Override
	public AttendeeStatusEnum getAttendeeStatus() {
		return attendeeStatus;
	}
	@Override
	public void setAttendeeStatus(AttendeeStatusEnum attendeeStatus) {
		this.attendeeStatus = attendeeStatus;
    }
}
