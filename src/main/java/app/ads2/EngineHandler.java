/*
 * Drives the ads engine's start-up and the device's registration. requestAds applies the cached
 * configuration, then sends the version request that VersionResponseHandler answers and, while no
 * referral is registered, opens the install referrer connection that MasterResponseHandler
 * handles. Push-topic setup comes in two steps: subscribeTopics subscribes each topic with
 * Firebase, and registerTopics sends the list to the backend, where Holder passes the answer on.
 * Every request here is dropped without notice when there is no network.
 */
package app.ads2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.android.installreferrer.api.InstallReferrerClient;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import ads.AdRequestManager;
import ads.AdResponseCallback;
import ads.engine.AdRepeatCounter;
import ads.engine.AdsCache;
import ads.engine.AdsEngine;
import app.ads.AdsLogger;
import app.net.request.InitRequest;
import app.net.request.ReferrerRequest;
import app.net.request.TopicsRequest;
import device.DeviceInfo;
import engine.app.receiver.TopicAlarmReceiver;
import listener.AdLoadListener2;
import prefs.AdStatus;

/**
 * The ads engine's front: it applies the stored configuration, asks the backend for a newer one
 * and registers the device with the backend (install referrer, push topics).
 */
public final class EngineHandler {
    /** Request types of the requests sent from here (the master request is 1). */
    public static final int VERSION_REQUEST = 0;
    /**
     * Each value goes to AdRequestManager and reaches sendRequest as manager.requestType.
     */
    public static final int REFERRAL_REQUEST = 4;
    public static final int TOPICS_REQUEST = 5;

    public final Context context;
    public final AdsEngine adsEngine = new AdsEngine();
    public final AdsCache adsCache;
    public final AdStatus adStatus;
    public final AdRepeatCounter defaults;
    public final InstallReferrerClient referrerClient;
    public final String appVersion;
    public String versionTopic;
    /**
     * topics holds the list from the latest subscribeTopics call; that call also resets
     * subscribedTopics to an empty list, so each round starts from none.
     */
    public ArrayList<String> topics = new ArrayList<>();
    public ArrayList<String> subscribedTopics = new ArrayList<>();

    public EngineHandler(Context context) {
        this.context = context;
        adsCache = new AdsCache(context);
        adStatus = new AdStatus(context);
        defaults = new AdRepeatCounter(context);
        // Built once per handler; requestAds starts its connection only while no referral is
        // registered.
        referrerClient = InstallReferrerClient.newBuilder(context).build();
        appVersion = DeviceInfo.getAppVersion(context);
    }

    /**
     * Applies the stored configuration (the bundled one until the backend has answered) and
     * tells the listener. Unless preloading, it then asks the backend whether its configuration
     * changed (VersionResponseHandler fetches the new one) and reports the install referrer once.
     * It stores the version it ran for, which the splash compares before calling it to reload the
     * bundled configuration after an update.
     */
    public void requestAds(boolean preload, AdLoadListener2 listener) {
        // Runs whether or not preloading, so the cached configuration is applied before any
        // request is sent.
        adsEngine.loadAdsData(context, adsCache.getCachedAdsResponse(), listener);
        if (!preload) {
            adsCache.editor.putString("_application_version", DeviceInfo.getVersion(context));
            // commit writes synchronously, so the version is stored before the request below is
            // sent.
            adsCache.editor.commit();
            AdRequestManager manager = new AdRequestManager(context, new VersionResponseHandler(this), VERSION_REQUEST);
            // Without a network the version request is dropped, but the referral step below still
            // runs.
            if (manager.isNetworkAvailable()) {
                manager.requestSender.sendRequest(manager.appStatusUrl, new InitRequest(context), manager.requestType);
            }
            if (!adStatus.isReferralRegistered()) {
                // MasterResponseHandler receives the outcome of the referrer connection.
                referrerClient.startConnection(new MasterResponseHandler(this));
            }
        }
    }

    /**
     * Sends the stored install referrer; ReferralResponseHandler records the answer.
     */
    public static void sendReferral(EngineHandler engine) {
        AdRequestManager manager = new AdRequestManager(engine.context, new ReferralResponseHandler(engine), REFERRAL_REQUEST);
        if (manager.isNetworkAvailable()) {
            // "NA" is sent when no referrer has been stored.
            String referrer = engine.adStatus.preferences.getString("key_referrerId_3", "NA");
            manager.requestSender.sendRequest(manager.referralUrl, new ReferrerRequest(engine.context, referrer), manager.requestType);
        }
    }

    /**
     * Subscribes each topic for push; TopicSubscribeListener registers them once all are in.
     */
    public void subscribeTopics(ArrayList<String> topics) {
        this.topics = topics;
        subscribedTopics = new ArrayList<>();
        for (String topic : topics) {
            // Each subscription gets its own listener carrying its topic name, because the
            // subscriptions complete independently and in any order.
            FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(new TopicSubscribeListener(this, topic));
        }
    }

    /**
     * Registers the topics with the backend; its answer goes to ServerConfigHandler.
     */
    public void registerTopics(ArrayList<String> topics) {
        // Holder is an inner class, so its answer still reaches this handler's adsEngine.
        AdRequestManager manager = new AdRequestManager(context, new Holder(), TOPICS_REQUEST);
        if (manager.isNetworkAvailable()) {
            manager.requestSender.sendRequest(manager.gcmV4Url, new TopicsRequest(context, topics), manager.requestType);
        }
    }

    /**
     * Sets the alarm that has TopicAlarmReceiver request the onboarding notification in delay
     * minutes.
     */
    public void scheduleOnboardNotification(Context context, int delay) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Request code 0 with the same receiver gives the same PendingIntent on every call, so a
        // later call replaces the earlier alarm instead of adding a second one.
        PendingIntent alarm = PendingIntent.getBroadcast(context, 0, new Intent(context, TopicAlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // For example, delay 30 sets the alarm 1,800,000 ms after the current wall-clock time;
        // RTC_WAKEUP wakes the device for it.
        alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(delay), alarm);
    }

    /**
     * The answer to the topic registration.
     */
    public final class Holder implements AdResponseCallback {
        /**
         * Lets code that holds only this Holder reach the enclosing handler.
         */
        public final EngineHandler outer = EngineHandler.this;

        @Override
        public void reportSuccess(Object response, int requestId) {
            // The answer is decrypted as a notification payload and passed, with this Holder, to
            // ServerConfigHandler.
            adsEngine.decryptNotification(response.toString(), new ServerConfigHandler(this));
        }

        @Override
        public void reportError(String error, int requestId) {
            // A failed topic registration is only logged and is not retried.
            AdsLogger.log("response topics Failed " + error);
        }
    }
}
