/*
 * Builds JobScheduler jobs from a BackgroundJobInfo and cancels them by id. A caller fills a
 * BackgroundJobInfoBuilder, whose createBackgroundJobInfo requires a job id and a UnitOfWork class
 * and freezes the settings. registerBackgroundTask turns them into a JobInfo aimed at
 * ApplicationBackgroundJobService. The unit-of-work class name and the two stop flags travel in
 * the job's extras under the keys below, which the service reads back. The job id's int value is
 * the scheduler id, so registering again replaces the job and unregistering cancels it.
 */
package com.draladex.applicationmanagement;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;

/**
 * Schedules the app's background jobs with the system's JobScheduler. Each job is a {@link UnitOfWork} class,
 * named by its {@link ApplicationBackgroundJobId}; {@link ApplicationBackgroundJobService} creates and runs it when
 * the job is due.
 */
public final class ApplicationBackgroundManager {

    /**
     * These keys are shared with ApplicationBackgroundJobService. The class travels as its name
     * because a PersistableBundle holds only simple values such as strings.
     */
    static final String EXTRA_CLASS_NAME_UNIT_OF_WORK = "classNameUnitOfWork";
    /**
     * The service reads this key with a default of true, the same default the builder uses.
     */
    static final String EXTRA_CAN_KILL = "canKill";
    static final String EXTRA_RETRY_IF_KILLED = "retryIfKilled";

    private ApplicationBackgroundManager() {
    }

    /**
     * The work of one background job. It runs on a background thread.
     */
    public interface UnitOfWork {
        /**
         * The service creates the implementing class by reflection through
         * getDeclaredConstructor().newInstance(), so it needs a no-argument constructor.
         */
        StatusOfWorkEnum doWork(Context applicationContext, Bundle dataToPull);
    }

    /**
     * What a job's run asks for once done.
     */
    public enum StatusOfWorkEnum {
        /** Done: nothing more until the next scheduled run. */
        STOP
    }

    /**
     * The network a job needs before it runs.
     */
    public enum NetworkReqEnum {
        /**
         * Each constant carries the matching JobInfo network type, which registerBackgroundTask
         * passes to setRequiredNetworkType.
         */
        NONE(JobInfo.NETWORK_TYPE_NONE),
        ANY(JobInfo.NETWORK_TYPE_ANY);

        private final int mJobInfoNetworkType;

        NetworkReqEnum(int jobInfoNetworkType) {
            mJobInfoNetworkType = jobInfoNetworkType;
        }
    }

    /**
     * What to run, when and under which conditions.
     */
    public static final class BackgroundJobInfo {
        private final ApplicationBackgroundJobId mJobId;
        private final boolean mPeriodic;
        private final long mInitialTimerMs;
        private final long mPeriodTimerMs;
        private final boolean mRequireIdle;
        private final boolean mImmediate;
        private final boolean mRequireCharging;
        private final boolean mPersistent;
        private final NetworkReqEnum mRequireNetwork;
        private final Class<? extends UnitOfWork> mClassNameUnitOfWork;
        private final boolean mCanKill;
        private final boolean mRetryIfKilled;

        /**
         * The constructor copies every field, so later builder calls do not change an info that
         * was already created.
         */
        private BackgroundJobInfo(BackgroundJobInfoBuilder b) {
            mJobId = b.mJobId;
            mPeriodic = b.mPeriodic;
            mInitialTimerMs = b.mInitialTimerMs;
            mPeriodTimerMs = b.mPeriodTimerMs;
            mRequireIdle = b.mRequireIdle;
            mImmediate = b.mImmediate;
            mRequireCharging = b.mRequireCharging;
            mPersistent = b.mPersistent;
            mRequireNetwork = b.mRequireNetwork;
            mClassNameUnitOfWork = b.mClassNameUnitOfWork;
            mCanKill = b.mCanKill;
            mRetryIfKilled = b.mRetryIfKilled;
        }
    }

    public static final class BackgroundJobInfoBuilder {
        private ApplicationBackgroundJobId mJobId;
        private boolean mPeriodic;
        private long mInitialTimerMs;
        private long mPeriodTimerMs;
        private boolean mRequireIdle;
        private boolean mImmediate;
        private boolean mRequireCharging;
        private boolean mPersistent;
        /**
         * With nothing set, a job needs no network, may be stopped and is not retried. Every other
         * flag is false and both timers are 0.
         */
        private NetworkReqEnum mRequireNetwork = NetworkReqEnum.NONE;
        private Class<? extends UnitOfWork> mClassNameUnitOfWork;
        private boolean mCanKill = true;
        private boolean mRetryIfKilled;

        public BackgroundJobInfoBuilder setJobId(ApplicationBackgroundJobId jobId) {
            mJobId = jobId;
            return this;
        }

        public BackgroundJobInfoBuilder setIsPeriodic(boolean periodic) {
            mPeriodic = periodic;
            return this;
        }

        /** The delay before the first run (a one-shot job's only run). */
        public BackgroundJobInfoBuilder setInitialTimerMs(long initialTimerMs) {
            mInitialTimerMs = initialTimerMs;
            return this;
        }

        public BackgroundJobInfoBuilder setPeriodTimerMs(long periodTimerMs) {
            mPeriodTimerMs = periodTimerMs;
            return this;
        }

        public BackgroundJobInfoBuilder setRequireIdle(boolean requireIdle) {
            mRequireIdle = requireIdle;
            return this;
        }

        /** A one-shot job that must run as soon as its conditions hold, with no initial delay. */
        public BackgroundJobInfoBuilder setImmediate(boolean immediate) {
            mImmediate = immediate;
            return this;
        }

        public BackgroundJobInfoBuilder setRequireCharging(boolean requireCharging) {
            mRequireCharging = requireCharging;
            return this;
        }

        /** Kept across reboots. */
        public BackgroundJobInfoBuilder setPersistent(boolean persistent) {
            mPersistent = persistent;
            return this;
        }

        public BackgroundJobInfoBuilder setRequireNetwork(NetworkReqEnum requireNetwork) {
            mRequireNetwork = requireNetwork;
            return this;
        }

        public BackgroundJobInfoBuilder setClassNameUnitOfWork(Class<? extends UnitOfWork> classNameUnitOfWork) {
            mClassNameUnitOfWork = classNameUnitOfWork;
            return this;
        }

        /** Whether the system may stop a run before it ends. */
        public BackgroundJobInfoBuilder setCanKill(boolean canKill) {
            mCanKill = canKill;
            return this;
        }

        /** Whether a run the system stopped is run again. */
        public BackgroundJobInfoBuilder setRetryIfKilled(boolean retryIfKilled) {
            mRetryIfKilled = retryIfKilled;
            return this;
        }

        public BackgroundJobInfo createBackgroundJobInfo() {
            // A missing id or unit of work fails here, before anything reaches the scheduler.
            if (mJobId == null || mClassNameUnitOfWork == null) {
                throw new IllegalStateException("a background job needs a job id and a unit of work");
            }
            return new BackgroundJobInfo(this);
        }
    }

    /**
     * Schedules the job, replacing any job of the same id.
     */
    public static void registerBackgroundTask(Context context, BackgroundJobInfo info) {
        PersistableBundle extras = new PersistableBundle();
        // The service later loads this name with Class.forName, so the class must stay reachable
        // under this name.
        extras.putString(EXTRA_CLASS_NAME_UNIT_OF_WORK, info.mClassNameUnitOfWork.getName());
        extras.putBoolean(EXTRA_CAN_KILL, info.mCanKill);
        extras.putBoolean(EXTRA_RETRY_IF_KILLED, info.mRetryIfKilled);

        // JobScheduler keys jobs by this int id, so scheduling a job with the same id replaces the
        // existing one.
        JobInfo.Builder builder = new JobInfo.Builder(info.mJobId.getJobInfoIntValue(),
                new ComponentName(context, ApplicationBackgroundJobService.class))
                .setExtras(extras)
                .setRequiresDeviceIdle(info.mRequireIdle)
                .setRequiresCharging(info.mRequireCharging)
                .setRequiredNetworkType(info.mRequireNetwork.mJobInfoNetworkType)
                .setPersisted(info.mPersistent);
        // Periodic wins over immediate, and immediate wins over the initial timer. For example,
        // periodic and immediate both true gives only setPeriodic, and a periodic job ignores
        // mInitialTimerMs.
        if (info.mPeriodic) {
            builder.setPeriodic(info.mPeriodTimerMs);
        } else if (info.mImmediate) {
            // An override deadline of 0 lets the scheduler run the job at once, even if its idle,
            // charging or network conditions are not met.
            builder.setOverrideDeadline(0);
        } else {
            // The job runs no earlier than this delay: 60000 means not within the first minute,
            // and 0 means no minimum delay.
            builder.setMinimumLatency(info.mInitialTimerMs);
        }
        getJobScheduler(context).schedule(builder.build());
    }

    public static void unregisterBackgroundTask(Context context, ApplicationBackgroundJobId jobId) {
        // The job is cancelled by the same int id used when it was scheduled.
        getJobScheduler(context).cancel(jobId.getJobInfoIntValue());
    }

    private static JobScheduler getJobScheduler(Context context) {
        return (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }
}
