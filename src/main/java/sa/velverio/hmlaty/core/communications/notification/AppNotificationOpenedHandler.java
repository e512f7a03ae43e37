/*
 * Routes a tapped push notification to a screen, using the numeric flags in its additional data.
 * Nothing opens unless a user session is logged in. The checks run in a fixed order: a live-stream
 * flag of 1 wins over the chat flag, which wins over a nonzero parent message id. Any other
 * payload, or one with no additional data, opens the notification list.
 */
package sa.velverio.hmlaty.core.communications.notification;

import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

import sa.velverio.hmlaty.core.CustomApplication;
import sa.velverio.hmlaty.core.SessionManager;
import sa.velverio.items.chat.NotificationChatModel;
import sa.velverio.pages.StreamPlayerActivity;
import sa.velverio.rooms.ChatDetailsActivity;
import sa.velverio.rooms.ChatRoomSchoolActivity;
import sa.velverio.section.ListWebNotification;

public class AppNotificationOpenedHandler
    implements OneSignal.NotificationOpenedHandler {

  @Override
  public void notificationOpened(OSNotificationOpenResult result) {
    OSNotification notification = result.notification;

    JSONObject additionalData = notification.payload.additionalData;

    boolean isLoggedIn = SessionManager.isLoggedIn();
    if (isLoggedIn) {

      if (additionalData != null) {
        // optInt yields 0 for a missing or non-numeric key, so absent flags fall through to the
        // later branches.
        int isChatNotification = additionalData.optInt("isChatNotification");
        int parentMsgId = additionalData.optInt("ParentMsgId");
        int isLiveStream = additionalData.optInt("isLiveStream");

        if (isLiveStream == 1) {
          ActivityUtils.startActivity(StreamPlayerActivity.class);
        } else if (isChatNotification == 1) {
          // The whole payload is parsed into the model and passed under "notif_model" for the chat
          // screen to read. The parent-message branch below passes it the same way to the details
          // screen.
          NotificationChatModel notifData = NotificationChatModel.
              toObject(additionalData.toString());

          Intent intent =
              new Intent(CustomApplication.get(), ChatRoomSchoolActivity.class);
          intent.putExtra("notif_model", notifData);
          ActivityUtils.startActivity(intent);

        } else if (parentMsgId != 0) {
          NotificationChatModel notifData = NotificationChatModel.
              toObject(additionalData.toString());

          Intent intent =
              new Intent(CustomApplication.get(), ChatDetailsActivity.class);
          intent.putExtra("notif_model", notifData);
          ActivityUtils.startActivity(intent);

        } else {
          ActivityUtils.startActivity(ListWebNotification.class);
        }
      } else {
        ActivityUtils.startActivity(ListWebNotification.class);
      }
    }
  }
}
