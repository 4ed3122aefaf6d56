package MelnoVio;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import unnamed.RoadCanvas;

class StartTest {

    @BeforeAll
    static void start() throws Exception {
	Phone.start("--device", "devices/240x320.xml");
    }

    @Test
    void menuShowsAndFireOnStartOpensTheRoad() throws Exception {
	assertTrue(Phone.current() instanceof MenuCanvas, "menu current: " + Phone.current());
	Phone.press(-5);
	assertTrue(Phone.current() instanceof RoadCanvas, "road current: " + Phone.current());
    }
}
