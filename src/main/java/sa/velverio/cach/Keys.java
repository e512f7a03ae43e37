package sa.velverio.cach;

/**
 * Process-wide values of the signed-in session the legacy screens read.
 */
public class Keys {

    /** The user's API token ("" or null when signed out). */
    public static String TOKEN_USER;
    /** The selected company's user id (HamlatyObject.getUserID). */
    public static int HAMLA_ID;
    /** The app's accent colour, as Color.parseColor reads it. */
    public static String colorApp = "#00796B";
}
