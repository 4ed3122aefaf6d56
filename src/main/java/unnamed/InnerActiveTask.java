/*
 * Sets AdsClient's enabled flag from a request built on its stored value. Only a case-insensitive
 * "ON" enables it, and a null response disables it. The counter-gated report then runs only when
 * requestTag is non-null and isReady holds.
 */
package unnamed;

import java.util.Hashtable;

/**
 * Fetches the ad on/off state and, on every twelfth counter step,
 * sends the request tag and the app details.
 */
final class InnerActiveTask implements Runnable {

    private final AdsClient owner;
    private final String requestTag;

    InnerActiveTask(AdsClient owner, String requestTag) {
        this.owner = owner;
        this.requestTag = requestTag;
    }

    @Override
    public final void run() {
        try {
            // Clearing response first stops a value from an earlier run from deciding the flag
            // when this request returns null.
            owner.response = null;
            byte[] responseBytes = AdsClient.request(owner, AdsClient.readStored(owner), null);
            if (responseBytes != null) {
                owner.response = new String(responseBytes);
            }

            if (owner.response != null && owner.response.equalsIgnoreCase("ON")) {
                AdsClient.setEnabled(owner, true);
            } else {
                AdsClient.setEnabled(owner, false);
            }

            if (requestTag != null && AdsClient.isReady(owner)) {
                int n = AdsClient.nextCounter();
                // Only counter values divisible by 12 send the tag and app details, e.g. 12 and 24
                // but not 13.
                if (n % 12 == 0) {
                    AdsClient.request(owner, requestTag, null);
                    Hashtable params = new Hashtable();
                    params.put("SMAppID", "" + AdsClient.getAppId(owner));
                    params.put("PlatformID", "3");
                    params.put("AdsNetworkID", owner.networkId);
                    AdsClient.request(owner, AdsClient.getUrl(owner), params);
                }
            }
        } catch (Exception ex) {
            System.out.println(" Exception  in handleInnerActiveSuv = " + ex);
        }
    }
}
