package MelnoVio;

/**
 * The Class Config: the texts, link and colour the menu shows.
 */
public final class Config {

    /** The disclaimer text. */
    public static final String disclaimerText = "This game is for fun only. Drive safely on real roads and never play while driving. "
	    + "The game may show ads, which come from their own networks.";

    /** The help text. */
    public static final String helpText = "Press Up or 2 to start the road and drive, Left or 4 and Right or 6 to steer, Down or 8 to fall back. "
	    + "Dodge the cars, pick up petrol for fuel and time, and reach the finish banner before the time runs out. "
	    + "Left soft key pauses, right soft key goes back.";

    /** The privacy policy url. */
    public static final String privacyPolicyUrl = "http://localhost/privacy-policy.html";

    /** The footer colour. */
    public static final int footerColor = 0x333333;
}
