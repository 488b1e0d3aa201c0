package com.draladex.applicationmanagement;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.draladex.util.log.Log;

/**
 * Runs the background jobs that {@link ApplicationBackgroundManager} schedules: each due job's unit of work is
 * created from its class name and run on its own thread.
 */
public class ApplicationBackgroundJobService extends JobService {

    @Override
    public boolean onStartJob(final JobParameters params) {
        if (!ApplicationBackgroundJobId.isJobIntValueValid(params.getJobId())) {
            return false;
        }
        final ApplicationBackgroundJobId jobId = ApplicationBackgroundJobId.fromJobInfoIntValue(params.getJobId());
        final PersistableBundle extras = params.getExtras();
        final Context applicationContext = getApplicationContext();
        new Thread(() -> {
            try {
                ApplicationBackgroundManager.UnitOfWork work = (ApplicationBackgroundManager.UnitOfWork) Class
                        .forName(extras.getString(ApplicationBackgroundManager.EXTRA_CLASS_NAME_UNIT_OF_WORK))
                        .getDeclaredConstructor().newInstance();
                work.doWork(applicationContext, new Bundle(extras));
            } catch (Throwable e) {
                Log.e(e, "background job %s failed", jobId);
            } finally {
                jobFinished(params, false);
            }
        }, "background-job-" + jobId).start();
        return true;
    }

    /**
     * The system stops a run: it is run again when its job may not be cut short or asked for a retry.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        PersistableBundle extras = params.getExtras();
        return !extras.getBoolean(ApplicationBackgroundManager.EXTRA_CAN_KILL, true)
                || extras.getBoolean(ApplicationBackgroundManager.EXTRA_RETRY_IF_KILLED, false);
    }
}
