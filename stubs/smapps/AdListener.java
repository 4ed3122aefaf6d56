package smapps;

/**
 * Stand-in for the ad library's listener: the canvases hear through it that an ad is done.
 */
public interface AdListener {

    /**
     * Called when an ad event happens, such as AdManager.adDoneEvent.
     * 
     * @param msg
     *            the event
     */
    void onAdEvent(int msg);
}
