/*
 * Push types whose constants mix spellings such as New_Event and GeoFencingIn. valueOf matches
 * names exactly and case-sensitively. Ordinals follow declaration order, so inserting a constant
 * shifts the ordinal of every later one.
 */
package com.dranero.fiz.api.push;

public enum PushTypeEnum {
	AlamPanicCleared, AlarmPanicButton, AmyMissedCall, AmyVoiceMessage, Comment_Checkin, Comment_Event, Comment_Picture, Comment_Status, Comment_Task, Complete_Task, Event_Reminder, FamilyInvitation, GeoFencingIn, GeoFencingOut, GeolocAutotrackAccepted, GeolocAutotrackRequest, GeolocFencingNewPlace, GeolocFencingRequest, GeolocPositionRefreshError, GeolocPositionRefreshRequest, GeolocPositionRefreshResponse, KidsAtHome, LocationRequestAccepted, LocationRequestRejected, Member_Joined, Multiple_Picture_Comment, NewLocationSubscriber, New_Checkin, New_Event, New_Message, New_Multiple_Picture, New_Picture, New_Status, New_Task, PremiumLost, QuotaAlmostExceeded, QuotaExceeded, SprintTrialEnd, SprintTrialMiddle, Task_Reminder, Update_Event, Update_Task, SOMETHING_ELSE
}
