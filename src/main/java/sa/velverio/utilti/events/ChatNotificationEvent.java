package sa.velverio.utilti.events;

/**
 * Posted on the EventBus when a chat push notification arrives.
 */
public class ChatNotificationEvent {
}
