package MelnoVio;

import javax.microedition.lcdui.Image;

/**
 * The Class Util: image scaling and percentages for the layouts.
 */
public final class Util {

    /**
     * Returns a width x height copy of the image, nearest pixel, alpha kept.
     * 
     * @param image
     *            the image
     * @param width
     *            the width
     * @param height
     *            the height
     * @return the scaled image
     */
    public static Image scaleImage(Image image, int width, int height) {
	int srcWidth = image.getWidth();
	int srcHeight = image.getHeight();
	int[] src = new int[srcWidth * srcHeight];
	image.getRGB(src, 0, srcWidth, 0, 0, srcWidth, srcHeight);
	int[] dst = new int[width * height];
	for (int y = 0; y < height; y++) {
	    int row = (y * srcHeight / height) * srcWidth;
	    for (int x = 0; x < width; x++) {
		dst[y * width + x] = src[row + x * srcWidth / width];
	    }
	}
	return Image.createRGBImage(dst, width, height, true);
    }

    /**
     * Percent.
     * 
     * @param value
     *            the value
     * @param percent
     *            the percent
     * @return value * percent / 100
     */
    public static int percent(int value, int percent) {
	return value * percent / 100;
    }
}
