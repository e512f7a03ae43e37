// Stand-in for the OneSignal SDK 3.x (not served; its POM needs firebase-messaging): device id, tags, subscription, and the app's notification handlers.
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class OneSignal {

    public enum OSInFocusDisplayOption { Notification }

    public enum LOG_LEVEL { NONE, VERBOSE }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    private static final String KEY_PLAYER_ID = "player_id";

    // Registered by init; whatever delivers a notification hands it to these.
    static NotificationReceivedHandler receivedHandler;
    static NotificationOpenedHandler openedHandler;

    private static SharedPreferences prefs;
    private static final List<IdsAvailableHandler> waitingForIds = new ArrayList<>();

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private NotificationReceivedHandler receivedHandler;
        private NotificationOpenedHandler openedHandler;

        Builder(Context context) {
            this.context = context;
        }

        /** The stand-in draws no notifications itself, so the display option has no effect. */
        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            receivedHandler = handler;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        /** Gives the device its player id on first init (kept across starts) and answers waiting idsAvailable calls. */
        public void init() {
            prefs = context.getSharedPreferences("onesignal", Context.MODE_PRIVATE);
            if (!prefs.contains(KEY_PLAYER_ID)) {
                prefs.edit().putString(KEY_PLAYER_ID, UUID.randomUUID().toString()).apply();
            }
            OneSignal.receivedHandler = receivedHandler;
            OneSignal.openedHandler = openedHandler;
            for (IdsAvailableHandler handler : waitingForIds) {
                idsAvailable(handler);
            }
            waitingForIds.clear();
        }
    }

    /** Delivers a notification to this device as the push service would: received, then opened if the user taps it. */
    public static void deliver(org.json.JSONObject additionalData, boolean tapped) {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.additionalData = additionalData;
        receivedHandler.notificationReceived(result.notification);
        if (tapped) {
            openedHandler.notificationOpened(result);
        }
    }

    /** The stand-in writes no logs. */
    public static void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLevel) {
    }

    public static void setSubscription(boolean enable) {
        prefs.edit().putBoolean("subscribed", enable).apply();
    }

    public static void sendTag(String key, String value) {
        prefs.edit().putString("tag_" + key, value).apply();
    }

    /** There is no push token without the messaging service, so registrationId is null. */
    public static void idsAvailable(IdsAvailableHandler handler) {
        if (prefs == null) {
            waitingForIds.add(handler);
        } else {
            handler.idsAvailable(prefs.getString(KEY_PLAYER_ID, null), null);
        }
    }
}
