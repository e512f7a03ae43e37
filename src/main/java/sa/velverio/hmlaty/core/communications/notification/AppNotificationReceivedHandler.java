/*
 * Turns an incoming push notification into an EventBus event so open screens can react. It uses
 * the same flag order as the opened handler: live-stream payloads post nothing, chat or reply
 * payloads post a ChatNotificationEvent, and any other payload posts a NewNotificationsEvent.
 * Payloads without additional data are ignored.
 */
package sa.velverio.hmlaty.core.communications.notification;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import sa.velverio.hmlaty.utils.LoggerUtil;
import sa.velverio.utilti.events.ChatNotificationEvent;
import sa.velverio.utilti.events.NewNotificationsEvent;

public class AppNotificationReceivedHandler
    implements OneSignal.NotificationReceivedHandler {

  @Override
  public void notificationReceived(OSNotification notification) {
    JSONObject data = notification.payload.additionalData;

    if (data != null) {
      LoggerUtil.d(data.toString());
      // Missing flags read as 0 through optInt, which sends them to the general-notification
      // event.
      int isChatNotification = data.optInt("isChatNotification");
      int parentMsgId = data.optInt("ParentMsgId");
      int isLiveStream = data.optInt("isLiveStream");

      if (isLiveStream == 1) {
        // Live stream notifications post no event
      } else if (isChatNotification == 1 || parentMsgId != 0) {
        ChatNotificationEvent chatNotifEvent = new ChatNotificationEvent();
        EventBus.getDefault().post(chatNotifEvent);
      } else {
        NewNotificationsEvent newNotifEvent = new NewNotificationsEvent();
        EventBus.getDefault().post(newNotifEvent);
      }
    }
  }
}
