package sa.velverio.utilti.events;

/**
 * Posted on the EventBus when a new (non-chat) notification arrives.
 */
public class NewNotificationsEvent {
}
