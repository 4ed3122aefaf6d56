package MelnoVio;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.RoadCanvas;
import unnamed.SoundPlayer;

/**
 * The Class ApplicationMidlet, the start the phone calls: it shows the menu and the game canvas.
 */
public final class ApplicationMidlet extends MIDlet {

    /** The running midlet. */
    public static ApplicationMidlet midlet;

    /** The canvas that painted last and owns ad events: 1 the menu, 2 the game. */
    public static int activeCanvas = 1;

    /** Passed on to the ad library. */
    public static boolean isRFWP = false;

    /** The score. */
    public int score = 0;

    /** The sound player. */
    public SoundPlayer soundPlayer;

    /** The menu canvas. */
    private MenuCanvas menuCanvas;

    /**
     * Instantiates a new application midlet.
     */
    public ApplicationMidlet() {
	midlet = this;
	soundPlayer = new SoundPlayer(this);
    }

    /**
     * Checks whether the phone is a Nokia Asha 501.
     * 
     * @return true, if the platform names the Asha 501
     */
    public static boolean isNokiaAsha501() {
	String platform = System.getProperty("microedition.platform");
	return platform != null && platform.indexOf("Nokia501") != -1;
    }

    /* (non-Javadoc)
     * @see javax.microedition.midlet.MIDlet#startApp()
     */
    protected void startApp() {
	if (menuCanvas == null) {
	    menuCanvas = new MenuCanvas(this);
	}
	Display.getDisplay(this).setCurrent(menuCanvas);
    }

    /* (non-Javadoc)
     * @see javax.microedition.midlet.MIDlet#pauseApp()
     */
    protected void pauseApp() {
    }

    /* (non-Javadoc)
     * @see javax.microedition.midlet.MIDlet#destroyApp(boolean)
     */
    protected void destroyApp(boolean unconditional) {
    }

    /**
     * Shows a new game canvas and starts its timer.
     */
    public void startGame() {
	RoadCanvas game = new RoadCanvas(this);
	Display.getDisplay(this).setCurrent(game);
	game.startTimer();
    }

    /**
     * Shows the menu again.
     */
    public void callMainCanvas() {
	Display.getDisplay(this).setCurrent(menuCanvas);
    }

    /**
     * Ends the midlet.
     */
    public void midpStop() {
	destroyApp(true);
	notifyDestroyed();
    }

    /**
     * Hands the url to the phone.
     * 
     * @param url
     *            the url
     */
    public void iOpenUrl(String url) {
	try {
	    platformRequest(url);
	} catch (Exception e) {
	    System.out.println("iOpenUrl ex ==> " + e);
	}
    }
}
