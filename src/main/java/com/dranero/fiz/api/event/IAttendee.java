/*
 * An event attendee as IEvent and EventInputBean hold it: an account id plus response and status
 * enums.
 */
package com.dranero.fiz.api.event;

public interface IAttendee {

	Long getAccountId();

	void setAccountId(Long accountId);

	AttendeeResponseEnum getAttendeeResponse();

	void setAttendeeResponse(AttendeeResponseEnum attendeeResponse);

	AttendeeStatusEnum getAttendeeStatus();

	void setAttendeeStatus(AttendeeStatusEnum attendeeStatus);
}
