package MelnoVio;

import javax.microedition.lcdui.Image;

/**
 * The Class Background: the menu's background picture, loaded once.
 */
public final class Background {

    /** The image. */
    private static Image image;

    /**
     * Gets the image.
     * 
     * @return the image
     */
    public static Image getImage() {
	if (image == null) {
	    try {
		image = Image.createImage("/templateRes/background.png");
	    } catch (Exception e) {
		System.out.println("Problem in Image loding " + e);
	    }
	}
	return image;
    }
}
