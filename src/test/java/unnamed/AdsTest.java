/*
 * Serves the ad switch, tag and report URLs from a local HTTP server and checks how the ad client
 * reacts to them. The server records every request path and answers /switch with the current
 * answer string and every other path with an empty body. A JAD written under target names those
 * URLs and the ids the report carries, and the MIDlet is started from it. The order annotation
 * runs the test that stops the server last.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.sun.net.httpserver.HttpServer;

import MelnoVio.ApplicationMidlet;
import MelnoVio.Phone;

/** The ad on/off check against a server on this machine, named in the MIDlet's JAD. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AdsTest {

    private static HttpServer server;
    private static final List<String> requests = new CopyOnWriteArrayList<String>();
    private static volatile String answer = "OFF";

    @BeforeAll
    static void start() throws Exception {
	// Port 0 lets the system pick a free port, which is read back below to build the URLs.
	server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
	server.createContext("/", exchange -> {
	    requests.add(exchange.getRequestURI().toString());
	    byte[] body = exchange.getRequestURI().getPath().equals("/switch") ? answer.getBytes() : new byte[0];
	    // A length of -1 sends the headers with no body.
	    exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
	    try (OutputStream out = exchange.getResponseBody()) {
		out.write(body);
	    }
	});
	server.start();
	String base = "http://127.0.0.1:" + server.getAddress().getPort();
	File jad = new File("target/ads.jad");
	try (FileWriter out = new FileWriter(jad)) {
	    out.write("MIDlet-Name: Road Racing\nMIDlet-Vendor: MelnoVio\nMIDlet-Version: 1.0\n"
		    + "MIDlet-1: Road Racing,,MelnoVio.ApplicationMidlet\n"
		    + "Ads-Switch-URL: " + base + "/switch\nAds-Tag-URL: " + base + "/tag\n"
		    + "Ads-Report-URL: " + base + "/report\nSMAppID: 4242\nAdsNetworkID: net 7\n");
	}
	Phone.start("--device", "devices/240x320.xml", "--propertiesjad", jad.getPath());
	// Waits up to five seconds for the check the menu runs at start, which must have asked for
	// /switch first.
	for (int i = 0; i < 100 && requests.isEmpty(); i++) {
	    Thread.sleep(50); // the menu's own check at start
	}
	assertEquals("/switch", requests.get(0));
    }

    @AfterAll
    static void stop() {
	server.stop(0);
    }

    private static boolean check() throws Exception {
	// join waits for the check to finish before the private static client field is read and asked
	// whether ads are ready.
	AdsClient.runCheck(ApplicationMidlet.midlet).join();
	Field client = AdsClient.class.getDeclaredField("client");
	client.setAccessible(true);
	return AdsClient.isReady((AdsClient) client.get(null));
    }

    @Test
    @Order(1)
    void onTurnsAdsOnAnythingElseOffAndEveryTwelfthCountReports() throws Exception {
	assertFalse(check());
	// Lowercase "on" turns ads on, and "OFF please" turns them off again.
	answer = "on";
	assertTrue(check());
	answer = "OFF please";
	assertFalse(check());

	answer = "ON";
	// Counting the earlier "on" as the first, these are checks 2 to 11 and none of them fetches
	// the tag; the twelfth, below, requests /switch, /tag and /report in that order.
	for (int count = 2; count < 12; count++) {
	    assertTrue(check());
	}
	assertFalse(requests.contains("/tag"));
	requests.clear();
	assertTrue(check());
	assertEquals(3, requests.size());
	assertEquals("/switch", requests.get(0));
	assertEquals("/tag", requests.get(1));
	String report = requests.get(2);
	assertTrue(report.startsWith("/report?"), report);
	assertTrue(report.contains("SMAppID=4242"), report);
	assertTrue(report.contains("PlatformID=3"), report);
	// The space in the network id reaches the report query URL-encoded as %20.
	assertTrue(report.contains("AdsNetworkID=net%207"), report);
    }

    @Test
    @Order(2)
    void aFailedFetchKeepsTheStateAndIsLogged() throws Exception {
	answer = "ON";
	assertTrue(check());
	// With the server gone the fetch fails, yet ads stay on and the client logs the failure to
	// System.out; the log is captured here, and finally restores System.out even if the assertion
	// fails.
	server.stop(0);
	PrintStream console = System.out;
	ByteArrayOutputStream log = new ByteArrayOutputStream();
	System.setOut(new PrintStream(log, true));
	try {
	    assertTrue(check());
	} finally {
	    System.setOut(console);
	}
	assertTrue(log.toString().contains("Exception  in handleInnerActiveSuv"), log.toString());
    }
}
