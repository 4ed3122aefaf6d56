package MelnoVio;

/**
 * The Class AppInfo: what the About screen names.
 */
public final class AppInfo {

    /** The title. */
    public static final String title = "Road Racing";

    /** The subtitle. */
    public static final String subtitle = "Five levels against the clock";

    /** The developer. */
    public static final String developer = "MelnoVio";
}
