/*
 * Decides when to fetch pending push messages from the server, shows notifications for new ones
 * and acknowledges them. Fetches start from three places: a periodic background job (doWork), a
 * delayed fetch at app start, and a push wake-up that may first show an offline notification for
 * the pushed bean. Each fetch goes through loadPushMessage, which lets only one unforced fetch run
 * at a time. Its results go to showNotification, which uses lockPref to check and record message
 * ids in the persisted pending set and in pendingAckCurrentProcess. It then acks the persisted ids
 * and removes them from prefs once the ack succeeds.
 */
package com.draladex.applicationmanagement;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;

import com.draladex.ApplicationLifecycleManager;
import com.draladex.DralaDexApplication;
import com.draladex.analytics.impl.FirebaseAnalyticsHelper;
import com.draladex.app.common.data.DataActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.impl2.cacheimpl.WriteCacheAndroidJobService;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.StringUtil;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.device.DeviceConfigBean;
import com.dranero.fiz.api.device.FizTokenNeededException;
import com.dranero.fiz.api.device.IDeviceConfigApiFutured;
import com.dranero.fiz.api.push.PushMessageBean;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Relaunch fetch push
 */
public class PushBackgroundService implements ApplicationBackgroundManager.UnitOfWork {

    /**
     * Chaque X ms, on ping le serveur
     */
    private static final long WAKE_UP_PERIOD_MILLIS = TimeUnit.HOURS.toMillis(6);

    /**
     * 12 hours, or 43,200,000 ms: the shortest gap between two background analytics activity
     * events.
     */
    private static final long ANALYTICS_ACTIVITY_PERIOD_MILLIS = TimeUnit.HOURS.toMillis(12);

    /**
     * True while an unforced fetch holds the fetch slot; guarded by the PushBackgroundService
     * class monitor.
     */
    private static boolean fetching = false;
    /**
     * Guards every read-modify-write of the pending-ack prefs, the analytics timestamp and
     * pendingAckCurrentProcess.
     */
    private static final Object lockPref = new Object();
    /**
     * In-memory copy of every id marked pending in this process. Acked ids are not removed from
     * it, so a message stays suppressed after a successful ack removes it from the persisted set.
     */
    private static Set<String> pendingAckCurrentProcess = new HashSet<>();
    /**
     * Set by the first fetch that takes the slot, whether it succeeds or not, so the start-up
     * fetch is skipped once any fetch has begun.
     */
    private static boolean loadMessageDoneAtLeastOnce = false;

    /**
     * Fetches only with a network connection and a logged-in user, and returns STOP on every path.
     */
    @Override
    public ApplicationBackgroundManager.StatusOfWorkEnum doWork(Context applicationContext, Bundle
            dataToPull) {
        if (WriteCacheAndroidJobService.isNetworkConnected(applicationContext.getApplicationContext())) {
            // Returns false when no user is logged in, so no fetch runs. The analytics wake-up
            // inside it is attempted either way.
            if (pingServer(applicationContext)) {
                List<PushMessageBean> messages = loadPushMessage(applicationContext, true, false);
                showNotification(applicationContext, messages);
            }
        }
        return ApplicationBackgroundManager.StatusOfWorkEnum.STOP;
    }

    private static boolean pingServer(Context applicationContext) {

        sendAnalyticsActivityWakeUp(applicationContext.getApplicationContext());

        if (DralaDexApplication.getApplicationManager().isUserLogguedIn()) {
            return true;
        }
        // only call the server when a user is logged in
        return false;
    }

    private static void sendAnalyticsActivityWakeUp(Context applicationContext) {
        // Nothing is logged while the app is in the foreground.
        if (!ApplicationLifecycleManager.isAppInForeground()) {
            boolean request = false;
            synchronized (lockPref) {
                AppPrefsHelper prefs = AppPrefsHelper.get(applicationContext);
                Long lastMillis = prefs.getAnalyticsActivityLastWakeUpMillis();
                // With no stored timestamp, elapsed is the full current epoch time, far above 12
                // hours, so the first background wake-up always logs.
                if (lastMillis == null) {
                    lastMillis = 0L;
                }
                long nowMillis = System.currentTimeMillis();

                long elapsed = nowMillis - lastMillis;
                // The check and the timestamp write share one lock, so two concurrent callers
                // cannot both log within one period. The log call itself runs after the lock is
                // released.
                if (elapsed > ANALYTICS_ACTIVITY_PERIOD_MILLIS) {
                    request = true;
                    prefs.putAnalyticsActivityLastWakeUpMillis(nowMillis);
                }
            }
            if (request) {
                FirebaseAnalyticsHelper.logActivityScreen(applicationContext);
            }
        }
    }

    /**
     * force skips the in-flight check. The push wake-up path uses it so its fetch is not dropped
     * while the periodic or start-up fetch is running.
     */
    private static List<PushMessageBean> loadPushMessage(Context applicationContext,
            boolean checkCrashInterruption, boolean force) {
        synchronized (PushBackgroundService.class) {
            if (fetching && !force) {
                return Collections.emptyList();
            }
            fetching = true;
            loadMessageDoneAtLeastOnce = true;
        }
        try {
            IApiClientRequest request = ApiClientRequestFactory.newRequest();

            String deviceId = EnvironmentUtil.getUniqueDeviceId(applicationContext);
            DeviceConfigBean params = new DeviceConfigBean();
            params.setDeviceId(deviceId);

            IDeviceConfigApiFutured deviceConfigApi = request.getStub
                    (IDeviceConfigApiFutured.class);
            final FutureResult<List<PushMessageBean>> result = deviceConfigApi.checkPush
                    (params, checkCrashInterruption);

            try {
                request.doRequest();
            } catch (IOException e) {
                // A network failure returns an empty list, so callers show and ack nothing new. A
                // decoding failure below is rethrown unchecked to the caller.
                return Collections.emptyList();
            } catch (FizApiCodecException e2) {
                throw new FizRuntimeException("cannot decode push", e2);
            }

            try {
                return result.get();
            } catch (InterruptedException e1) {
                // nothing
            } catch (ExecutionException e1) {
                // A missing push token starts token registration instead of logging an error. Both
                // cases end with an empty list.
                if (e1.getCause() instanceof FizTokenNeededException) {
                    FcmFirebaseInstanceIdService.registerForPushToken(applicationContext, true, false);
                } else {
                    Log.e(e1.getCause(), "error while fetching message");
                }
            }
            return Collections.emptyList();
        } finally {
            // Runs on every exit, including the rethrown decode error, so the slot is never left
            // taken.
            synchronized (PushBackgroundService.class) {
                fetching = false;
            }
        }
    }

    /**
     * Runs on the shared executor: registers the push token, waits 5 seconds, then fetches and
     * shows messages unless another fetch has already started.
     */
    public static void onApplicationStart(final Context applicationContext) {
        DralaDexApplication.DRALADEX_ASYNCTASK_EXECUTOR.execute(() -> {

            // register for the push token
            FcmFirebaseInstanceIdService.registerForPushToken(applicationContext, true, true);

            // wait a bit before calling the server
            try {
                Thread.sleep(5000);
            } catch (InterruptedException ex) {

            }

            synchronized (PushBackgroundService.class) {
                if (loadMessageDoneAtLeastOnce) {
                    return;
                }
            }
            final List<PushMessageBean> fBeans = loadPushMessage(applicationContext, false, false);
            showNotification(applicationContext, fBeans);

        });
    }

    /**
     * Periodic job whose first run comes 6 hours after registration and then repeats every 6
     * hours. It needs any network and neither idle nor charging.
     */
    public static void registerBackgroundTaskForBackgroundService(Application app) {
        ApplicationBackgroundManager.registerBackgroundTask(app, new ApplicationBackgroundManager
                .BackgroundJobInfoBuilder()
                .setJobId(ApplicationBackgroundJobId.PushBackgroundService)
                .setIsPeriodic(true)
                .setInitialTimerMs(WAKE_UP_PERIOD_MILLIS)
                .setPeriodTimerMs(WAKE_UP_PERIOD_MILLIS)
                .setRequireIdle(false)
                .setRequireCharging(false)
                .setRequireNetwork(ApplicationBackgroundManager.NetworkReqEnum.ANY)
                .setClassNameUnitOfWork(PushBackgroundService.class)
                .setCanKill(true)
                .setRetryIfKilled(false)
                .createBackgroundJobInfo());
    }

    /**
     * Handles one pushed bean. It starts a forced fetch in the background and, after 4 seconds,
     * shows an offline notification for the bean unless its id is already pending. If the fetch
     * returns messages after that notification is shown, the fetch task cancels it and clears the
     * bean's id so the fetched copy can be shown.
     */
    public static void onPushWakeUpFetchAndShowNotification(final Application applicationContext,
            final PushMessageBean bean) {
        final NotificationManager notificationManager = new NotificationManager(applicationContext);

        PowerManager powerManager = (PowerManager) applicationContext.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "draladex:fetchpush");
        // The wake lock times out after 2 * 60 * 1000 = 120,000 ms, two minutes, if it is not
        // released earlier.
        wakeLock.acquire(2 * 60 * 1000L);
        try {
            sendAnalyticsActivityWakeUp(applicationContext);

            // A non-empty server id in the push is applied to the request factory before the fetch
            // request is built.
            if (!StringUtil.isNullOrEmpty(bean.getServerId())) {
                ApiClientRequestFactory.get().forceServerId(bean.getServerId());
            }

            // Shared with the fetch task: it holds the offline notification id once one is shown
            // and stays null until then.
            final AtomicReference<String> notificationId = new AtomicReference<>(null);
            final Object lockNotification = new Object();

            // send request to server
            DralaDexApplication.DRALADEX_ASYNCTASK_EXECUTOR.execute(() -> {
                List<PushMessageBean> fBeans = loadPushMessage(applicationContext, false, true);

                if (fBeans.isEmpty()) {
                    return;
                }

                synchronized (lockNotification) {
                    // If the fetch finishes before the offline notification is recorded, nothing
                    // is cancelled here.
                    if (notificationId.get() != null) {
                        // we have a notification, cancel it and simulate other message
                        notificationManager.cancelOfflineNotification(notificationId.get(), bean
                                .getShadowMessageType());
                        removePrefPendingIds(applicationContext, bean.getMetaId());
                    }
                }
                showNotification(applicationContext, fBeans);
            });


            try {
                Thread.sleep(4000);
            } catch (InterruptedException e) {
                //
            }

            // A bean without a meta id gets no offline notification, but the fetch started above
            // still runs.
            if (bean.getMetaId() == null) {
                return;
            }

            // skip the message if it was already handled
            synchronized (lockPref) {
                Set<String> prefPendingAckPushMessageIds = getPrefPendingAcks(applicationContext);
                // The id is already pending when the fetch has shown it or an earlier push handled
                // it. Either way, the offline notification is skipped.
                boolean pendingAck = isPendingAck(prefPendingAckPushMessageIds, bean.getMetaId());
                if (pendingAck) {
                    return;
                }

                // Marked pending before display, so a fetch that returns the same id will skip it
                // in showNotification.
                addPrefPendingIds(applicationContext, bean.getMetaId());
            }

            final String createdNotificationId;
            try {
                createdNotificationId = notificationManager.showOfflineNotification(bean);
            } catch (Exception ex) {
                Log.e(ex, "cannot display notification %s", bean.toString());
                return;
            }

            synchronized (lockNotification) {
                // Published under the same lock the fetch task reads, so the task either sees the
                // id and cancels or runs before it is set.
                notificationId.set(createdNotificationId);
            }
        } finally {
            wakeLock.release();
        }
    }

    /**
     * Shows each fetched message whose id is not yet pending, asks for a data reload when at least
     * one was shown, then acks every persisted pending id.
     */
    private static void showNotification(Context applicationContext, List<PushMessageBean> fBeans) {
        // try to eliminate duplicate event and rethrow popup for new event
        boolean notificationShown = false;
        final NotificationManager notificationManager = new NotificationManager(applicationContext);
        List<PushMessageBean> toShow = new ArrayList<>();
        // Checking and marking under one lock means two concurrent calls with the same id show it
        // once. An id is marked before display, so a message whose display fails is still acked
        // and not retried.
        synchronized (lockPref) {
            Set<String> prefPendingAckPushMessageIds = getPrefPendingAcks(applicationContext);
            for (PushMessageBean messageBean : fBeans) {
                boolean pendingAck = isPendingAck(prefPendingAckPushMessageIds, messageBean.getMetaId());
                if (pendingAck) {
                    continue;
                }

                toShow.add(messageBean);

                addPrefPendingIds(applicationContext, messageBean.getMetaId());
            }
        }
        for (PushMessageBean messageBean : toShow) {
            boolean cur;
            try {
                cur = notificationManager.showNotification(messageBean);
            } catch (Exception ex) {
                Log.e(ex, "Could not compute notification");
                cur = false;
            }

            // Once one notification has been shown, notificationShown stays true for the rest of
            // the loop.
            if (!notificationShown && !cur) {
                continue;
            }
            notificationShown = true;
        }

        if (notificationShown) {
            // send notice to update
            DataActivity.sendReloadBroadcast(applicationContext, CacheControl.NETWORK);
        }
        // Prefs are read again so the ack covers the ids just added plus any left by earlier
        // failed acks.
        sendPendingAcks(applicationContext, getPrefPendingAcks(applicationContext));
    }

    private static Set<String> getPrefPendingAcks(Context applicationContext) {
        AppPrefsHelper prefs = AppPrefsHelper.get(applicationContext);
        return prefs.getPendingAckPushMessageIds();
    }

    /**
     * Calls toString on metaId, so it must not be null.
     */
    private static boolean isPendingAck(Set<String> pendingAcks, MetaId metaId) {
        // Checks both sets, because acked ids are removed from the persisted one after each
        // successful ack while the in-process one keeps them.
        return pendingAcks.contains(metaId.toString()) || pendingAckCurrentProcess.contains(metaId
                .toString());
    }

    /**
     * A null or empty set sends nothing. On any request failure the ids stay in prefs for the next
     * call. On success only the ids that were sent are removed from the persisted set.
     */
    private static void sendPendingAcks(Context context, Set<String> prefPendingAckPushMessageIds) {

        if (prefPendingAckPushMessageIds == null || prefPendingAckPushMessageIds.isEmpty()) {
            return;
        }

        List<MetaId> metaIds = new ArrayList<>();
        for (String sId : prefPendingAckPushMessageIds) {
            // Every stored id is parsed back into a MetaId, and all are sent in one ackPush call.
            MetaId metaId = MetaId.parse(sId, false);
            metaIds.add(metaId);
        }

        IApiClientRequest rq = ApiClientRequestFactory.newRequest();
        IDeviceConfigApiFutured deviceConfigApi = rq.getStub(IDeviceConfigApiFutured.class);
        deviceConfigApi.ackPush(metaIds);


        try {
            // The ack is sent outside lockPref, so other threads can add pending ids meanwhile.
            rq.doRequest();
        } catch (Exception e) {
            Log.e(e, "cannot send ack");
            return;
        }
        synchronized (lockPref) {
            AppPrefsHelper prefs = AppPrefsHelper.get(context);
            // Prefs are re-read after the request so ids added during it stay pending. Only the
            // ids that were sent are removed.
            Set<String> newSet = new HashSet<>(prefs.getPendingAckPushMessageIds());
            newSet.removeAll(prefPendingAckPushMessageIds);
            prefs.putPendingAckPushMessageIds(newSet);
        }
    }

    /**
     * Clears the id from both the persisted and the in-process sets, so a later showNotification
     * will display it again.
     */
    private static void removePrefPendingIds(Context applicationContext, MetaId mId) {
        synchronized (lockPref) {
            AppPrefsHelper prefs = AppPrefsHelper.get(applicationContext);
            Set<String> curs = prefs.getPendingAckPushMessageIds();
            Set<String> newSet = new HashSet<>(curs);
            newSet.remove(mId.toString());
            prefs.putPendingAckPushMessageIds(newSet);
            pendingAckCurrentProcess.remove(mId.toString());
        }
    }

    private static void addPrefPendingIds(Context applicationContext, MetaId metaId) {
        synchronized (lockPref) {
            // In-process copy is updated first and is never cleared when an ack succeeds.
            pendingAckCurrentProcess.add(metaId.toString());

            AppPrefsHelper prefs = AppPrefsHelper.get(applicationContext);
            Set<String> curs = prefs.getPendingAckPushMessageIds();
            // A new set is built from the stored one and written back in full.
            Set<String> newSet = new HashSet<>(curs);
            newSet.add(metaId.toString());
            prefs.putPendingAckPushMessageIds(newSet);
        }
    }
}
