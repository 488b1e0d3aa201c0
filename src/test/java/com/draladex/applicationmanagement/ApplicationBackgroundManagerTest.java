/*
 * Registers jobs through ApplicationBackgroundManager with the platform JobScheduler, then reads
 * the pending JobInfo to check its interval, network, latency and persistence. The job service is
 * then driven by hand with JobParameters built in the test from the job's own extras. Work is the
 * unit of work named by class in each job, and its latch shows that it ran. The plain platform
 * Application is configured, so the app's own application class does not run here.
 */
package com.draladex.applicationmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApplicationBackgroundManagerTest {

    /**
     * Passed to the builder as a class, not an instance; each run counts RAN down and returns
     * STOP.
     */
    public static class Work implements ApplicationBackgroundManager.UnitOfWork {
        /**
         * Static with a count of 1, so it is shared by both tests, and once counted down it stays
         * open.
         */
        static final CountDownLatch RAN = new CountDownLatch(1);

        @Override
        public ApplicationBackgroundManager.StatusOfWorkEnum doWork(Context applicationContext, Bundle dataToPull) {
            RAN.countDown();
            return ApplicationBackgroundManager.StatusOfWorkEnum.STOP;
        }
    }

    /**
     * Only the job id and extras matter to the service here; every other argument is null, zero or
     * false.
     */
    private static JobParameters params(int jobId, PersistableBundle extras) {
        return new JobParameters(null, null, jobId, extras, null, null, 0, false, false, false, null, null, null);
    }

    @Test
    public void periodicJobIsScheduledAndItsWorkRuns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationBackgroundManager.registerBackgroundTask(app, new ApplicationBackgroundManager.BackgroundJobInfoBuilder()
                .setJobId(ApplicationBackgroundJobId.PushBackgroundService)
                .setIsPeriodic(true)
                .setPeriodTimerMs(TimeUnit.HOURS.toMillis(6))
                .setRequireNetwork(ApplicationBackgroundManager.NetworkReqEnum.ANY)
                .setClassNameUnitOfWork(Work.class)
                .createBackgroundJobInfo());
        // 555 is the number this test expects for the PushBackgroundService id; a lookup under any
        // other number finds no job.
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(555);
        assertEquals(TimeUnit.HOURS.toMillis(6), job.getIntervalMillis());
        assertEquals(JobInfo.NETWORK_TYPE_ANY, job.getNetworkType());

        ApplicationBackgroundJobService service = Robolectric.setupService(ApplicationBackgroundJobService.class);
        // true from onStartJob means the job continues after the call returns, so the test waits
        // up to 60 s on the latch for the work.
        assertTrue(service.onStartJob(params(555, job.getExtras())));
        assertTrue(Work.RAN.await(60, TimeUnit.SECONDS));
        // false from onStopJob tells the scheduler not to reschedule the stopped job.
        assertFalse("may be killed, no retry", service.onStopJob(params(555, job.getExtras())));

        ApplicationBackgroundManager.unregisterBackgroundTask(app, ApplicationBackgroundJobId.PushBackgroundService);
        // After unregistering, nothing is pending under 555.
        assertNull(app.getSystemService(JobScheduler.class).getPendingJob(555));
    }

    @Test
    public void oneShotJobWaitsItsDelayAndUnknownIdsDoNotRun() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationBackgroundManager.registerBackgroundTask(app, new ApplicationBackgroundManager.BackgroundJobInfoBuilder()
                .setJobId(ApplicationBackgroundJobId.MealPlannerReminder)
                .setInitialTimerMs(60000)
                .setPersistent(true)
                .setClassNameUnitOfWork(Work.class)
                .createBackgroundJobInfo());
        // 670 is the number expected for MealPlannerReminder; with no periodic flag, the initial
        // timer of 60000 ms becomes the job's minimum latency.
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(670);
        assertFalse(job.isPeriodic());
        assertEquals(60000, job.getMinLatencyMillis());
        assertTrue(job.isPersisted());

        ApplicationBackgroundJobService service = Robolectric.setupService(ApplicationBackgroundJobService.class);
        // The extras are the real job's, so only the id differs; an id the service does not map
        // (12345) gives false and no work starts.
        assertFalse(service.onStartJob(params(12345, job.getExtras())));
    }
}
