// Stand-in for the OneSignal SDK 3.x (not served): a notification the user opened.
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
}
