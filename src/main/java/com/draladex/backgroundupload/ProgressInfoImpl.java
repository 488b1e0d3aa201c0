package com.draladex.backgroundupload;

/**
 * Progress of one upload: the bytes sent so far and the percentage of the file they make.
 */
public class ProgressInfoImpl {

	private final int mMediaCount;
	private final long mStepCount;
	private long mTotalUploaded;
	private volatile int mProgressPercent;

	public ProgressInfoImpl(int mediaCount, long stepCount) {
		mMediaCount = mediaCount;
		mStepCount = stepCount;
	}

	public synchronized void addTotalUploaded(int bytes) {
		mTotalUploaded += bytes;
	}

	public void setProgressPercent(int progressPercent) {
		mProgressPercent = progressPercent;
	}

	@Override
	public synchronized String toString() {
		return "ProgressInfoImpl [mediaCount=" + mMediaCount + ", stepCount=" + mStepCount + ", totalUploaded=" + mTotalUploaded
				+ ", progressPercent=" + mProgressPercent + "]";
	}
}
