/*
 * Gives each kind of background job a fixed integer id and maps ids back to constants.
 * fromJobInfoIntValue returns null for a null id and throws on an unknown one; isJobIntValueValid
 * turns that exception into false.
 */
package com.draladex.applicationmanagement;

import com.draladex.util.log.Log;

public enum ApplicationBackgroundJobId {

	GeofencingManager(668),
	GeotrackingManager(669),
	PushBackgroundService(555),
	WriteBackCache(666),
	MealPlannerReminder(670);

	/**
	 * Each constant stores its id here; the switch in fromJobInfoIntValue repeats the same
	 * numbers, so a new constant needs a matching case there.
	 */
	private ApplicationBackgroundJobId(int jobInfoIntValue) {
		JobInfoIntValue = jobInfoIntValue;
	}

	private int JobInfoIntValue;

	public int getJobInfoIntValue() {
		return JobInfoIntValue;
	}

	public static boolean isJobIntValueValid(Integer jobId) {
		if (jobId == null) {
			return false;
		}
		try {
			// Validity is tested by attempting the lookup: 666 gives WriteBackCache and true,
			// while 667 logs an error, throws and yields false.
			fromJobInfoIntValue(jobId);
			return true;
		}
		catch (Throwable e) {
			// unknown job id
			return false;
		}
	}

	public static ApplicationBackgroundJobId fromJobInfoIntValue(Integer jobId) {
		if (jobId == null) {
			return null;
		}
		switch (jobId) {
			case 668:
				return GeofencingManager;
			case 669:
				return GeotrackingManager;
			case 555:
				return PushBackgroundService;
			case 666:
				return WriteBackCache;
			case 670:
				return MealPlannerReminder;
			default:
				String error = "unknown jobid enum :" + jobId;
				Log.e(error);
				throw new RuntimeException(error);
		}
	}
}
