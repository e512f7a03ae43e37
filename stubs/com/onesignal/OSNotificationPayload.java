// Stand-in for the OneSignal SDK 3.x (not served): the content of a notification.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public JSONObject additionalData;
}
