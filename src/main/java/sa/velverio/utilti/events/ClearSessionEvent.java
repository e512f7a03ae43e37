package sa.velverio.utilti.events;

/**
 * Posted on the EventBus when the session has expired: the app logs the user out.
 */
public class ClearSessionEvent {
}
