package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad network client. It fetches over HTTP from the addresses in the MIDlet's
 * JAD attributes: Ads-Switch-URL (the on/off state), Ads-Tag-URL (the request tag) and
 * Ads-Report-URL (the app details, with SMAppID and AdsNetworkID). With no address set nothing
 * is fetched and ads stay off.
 */
public final class AdsClient {

    /** The one client of the run; it keeps the on/off state between checks. */
    private static AdsClient client;

    /** Counts the checks of the run. */
    private static int counter = 0;

    /** The last answer of the on/off address. */
    String response;

    /** The ad network id. */
    String networkId;

    /** The midlet whose JAD gives the addresses. */
    private final MIDlet midlet;

    /** Whether ads are on. */
    private boolean enabled = false;

    private AdsClient(MIDlet midlet) {
	this.midlet = midlet;
	networkId = midlet.getAppProperty("AdsNetworkID");
    }

    /**
     * Runs the ad on/off check on a thread of its own.
     * 
     * @param midlet
     *            the midlet whose JAD gives the addresses
     * @return the started thread
     */
    public static synchronized Thread runCheck(MIDlet midlet) {
	if (client == null) {
	    client = new AdsClient(midlet);
	}
	Thread thread = new Thread(new InnerActiveTask(client, midlet.getAppProperty("Ads-Tag-URL")));
	thread.start();
	return thread;
    }

    /**
     * Does an HTTP GET and returns the body.
     * 
     * @param params
     *            sent as the URL-encoded query, when given
     * @return the body, or null when no address is set
     */
    static byte[] request(AdsClient owner, String url, Hashtable params) throws Exception {
	if (url == null) {
	    return null;
	}
	if (params != null) {
	    StringBuffer query = new StringBuffer(url);
	    char separator = url.indexOf('?') == -1 ? '?' : '&';
	    for (Enumeration keys = params.keys(); keys.hasMoreElements();) {
		String key = (String) keys.nextElement();
		query.append(separator).append(encode(key)).append('=').append(encode((String) params.get(key)));
		separator = '&';
	    }
	    url = query.toString();
	}
	HttpConnection connection = (HttpConnection) Connector.open(url);
	try {
	    InputStream in = connection.openInputStream();
	    ByteArrayOutputStream body = new ByteArrayOutputStream();
	    for (int b = in.read(); b != -1; b = in.read()) {
		body.write(b);
	    }
	    in.close();
	    return body.toByteArray();
	} finally {
	    connection.close();
	}
    }

    private static String encode(String text) throws Exception {
	StringBuffer out = new StringBuffer();
	byte[] bytes = text.getBytes("UTF-8");
	for (int i = 0; i < bytes.length; i++) {
	    char c = (char) (bytes[i] & 0xff);
	    if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || "-_.~".indexOf(c) != -1) {
		out.append(c);
	    } else {
		out.append('%').append(Integer.toHexString(0x100 | c).substring(1).toUpperCase());
	    }
	}
	return out.toString();
    }

    static String readStored(AdsClient owner) {
	return owner.midlet.getAppProperty("Ads-Switch-URL");
    }

    static void setEnabled(AdsClient owner, boolean enabled) {
	owner.enabled = enabled;
    }

    static boolean isReady(AdsClient owner) {
	return owner.enabled;
    }

    static synchronized int nextCounter() {
	return ++counter;
    }

    static String getAppId(AdsClient owner) {
	return owner.midlet.getAppProperty("SMAppID");
    }

    static String getUrl(AdsClient owner) {
	return owner.midlet.getAppProperty("Ads-Report-URL");
    }
}
