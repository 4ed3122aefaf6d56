package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import unnamed.AdsClient;

/**
 * Stand-in for the ad library. It shows no ad: the banner takes no room and paintFullScreen
 * answers false, so the canvases raise adDoneEvent themselves. getInstance starts the ad on/off
 * check through AdsClient.
 */
public final class AdManager {

    /** The event raised when an ad is done, or none was shown. */
    public static final int adDoneEvent = 1;

    /**
     * Gets an ad manager for a canvas and starts the ad on/off check.
     */
    public static AdManager getInstance(MIDlet midlet, int width, int height, Canvas canvas,
	    AdListener listener, boolean rfwp) {
	AdsClient.runCheck(midlet);
	return new AdManager();
    }

    public static void setTouchMode(boolean touch) {
    }

    public void paintBanner(Graphics g, int x, int y) {
    }

    /**
     * @return false: no full-screen ad is shown
     */
    public boolean paintFullScreen(Graphics g) {
	return false;
    }

    public void setFullScreen(boolean fullScreen) {
    }

    public void setFocus(boolean top, boolean bottom) {
    }

    public void setBottomFocus(boolean bottom) {
    }

    public int getBannerHeight() {
	return 0;
    }

    public void keyPressed(int keyCode) {
    }

    public void pointerPressed(int x, int y) {
    }
}
