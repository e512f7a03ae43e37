package sa.velverio.pages;

/**
 * A "Content" page (extra GENARIC_OBJECT): title, details and image.
 */
public class DetailContentView extends DisplayContentActivity {
}
