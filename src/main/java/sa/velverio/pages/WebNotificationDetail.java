package sa.velverio.pages;

/**
 * One notification (extra GENARIC_OBJECT): title, details and image.
 */
public class WebNotificationDetail extends DisplayContentActivity {
}
