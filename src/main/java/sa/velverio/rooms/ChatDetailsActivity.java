package sa.velverio.rooms;

import sa.velverio.items.chat.NotificationChatModel;

/**
 * The thread of one message ("notif_model" with ParentMsgId; the room in "tags" when known): the
 * message and its replies; sending replies to it.
 */
public class ChatDetailsActivity extends ChatRoomSchoolActivity {

    @Override
    protected int threadOf(NotificationChatModel model) {
        return model == null ? 0 : model.getParentMsgId();
    }
}
