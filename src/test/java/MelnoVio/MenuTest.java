/*
 * Drives the one shared menu canvas with keys and taps and checks its private screenState and
 * selectedItem after each step. Every test starts from the top menu with the first item
 * highlighted, and the order annotation keeps the exit test last because it ends the MIDlet and
 * has to restart it. Items 1, 2 and 3 open screen states 1, 3 and 2: the disclaimer, help and
 * about screens.
 */
package MelnoVio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The menu jobs on a 240x320 phone. Exit ends the MIDlet, so it runs last. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MenuTest {

    private static MenuCanvas menu;

    @BeforeAll
    static void start() throws Exception {
	Phone.start("--device", "devices/240x320.xml");
	menu = MenuCanvas.instance;
    }

    @BeforeEach
    void backAtTheTop() throws Exception {
	// All tests share one menu instance, so the highlight and the screen are reset by reflection
	// before each one.
	Phone.set(menu, "selectedItem", 0);
	Phone.set(menu, "screenState", 0);
    }

    private static int state() throws Exception {
	return Phone.getInt(menu, "screenState");
    }

    private static int selected() throws Exception {
	return Phone.getInt(menu, "selectedItem");
    }

    /** Selects an item from the top with Down and opens it with Fire. */
    private static void open(int item) throws Exception {
	for (int i = 0; i < item; i++) {
	    Phone.press(-2);
	}
	Phone.press(-5);
    }

    @Test
    @Order(1)
    void upAndDownMoveTheHighlightAndLeaveItPastEitherEnd() throws Exception {
	Phone.press(-2, -2);
	assertEquals(2, selected());
	Phone.press(-1);
	assertEquals(1, selected());
	// Up twice from item 1 goes past the top to -1, and Down from 4 goes past the bottom to 5;
	// Fire on such an index opens nothing.
	Phone.press(-1, -1);
	assertEquals(-1, selected());
	Phone.set(menu, "selectedItem", 4);
	Phone.press(-2);
	assertEquals(5, selected());
	Phone.press(-5);
	assertEquals(0, state());
	assertSame(menu, Phone.current());
    }

    @Test
    @Order(2)
    void aTapSelectsAButtonAndASecondTapActs() throws Exception {
	// Rows are 37 pixels apart from 67, each a 32-pixel button from the row's top.
	Phone.tap(120, 67 + 37 * 2 + 24);
	// The tap lands at y 165, inside row 2's button, which spans 141 to 173, and the first tap
	// only moves the highlight there.
	assertEquals(2, selected());
	assertEquals(0, state());
	Phone.tap(120, 67 + 37 * 2 + 24);
	assertEquals(3, state());
    }

    @Test
    @Order(3)
    void disclaimerPassesTheAdAndGoesBackBySoftKeyOrBackButton() throws Exception {
	open(1);
	assertEquals(1, state());
	Phone.press(-7);
	assertEquals(0, state());
	Phone.press(-5);
	assertEquals(1, state());
	// A tap in the bottom right corner closes the disclaimer, just as the right soft key does.
	Phone.tap(230, 310);
	assertEquals(0, state());
	// The menu draws no back button: the same tap there leaves the MIDlet running.
	Phone.tap(230, 310);
	Phone.press(-5);
	assertEquals(1, state());
	assertSame(menu, Phone.current());
    }

    @Test
    @Order(4)
    void helpShowsTheHelpText() throws Exception {
	open(2);
	assertEquals(3, state());
	String[] lines = (String[]) Phone.get(menu, "helpLines");
	assertTrue(Config.helpText.startsWith(lines[0]));
	Phone.press(-7);
	assertEquals(0, state());
    }

    @Test
    @Order(5)
    void aboutOpensThePrivacyPolicyOnlyOnceChecked() throws Exception {
	open(3);
	assertEquals(2, state());
	// opened keeps every URL the emulator was asked to open, so it is cleared first and lastOpened
	// sees only this test's requests.
	Phone.opened.clear();
	Phone.press(-5);
	assertNull(Phone.lastOpened(), "unchecked: nothing opens");
	// Up ticks the privacy box and Down clears it, and Fire opens the policy only while the box is
	// ticked.
	Phone.press(-1);
	assertTrue((Boolean) Phone.get(menu, "privacyChecked"));
	Phone.press(-5);
	assertEquals(Config.privacyPolicyUrl, Phone.lastOpened());
	Phone.press(-2);
	assertFalse((Boolean) Phone.get(menu, "privacyChecked"));

	Phone.opened.clear();
	// A tap at (100, 220) opens the policy even though Down has just cleared the box.
	Phone.tap(100, 220);
	assertEquals(Config.privacyPolicyUrl, Phone.lastOpened());
    }

    @Test
    @Order(6)
    void exitOrTheRightSoftKeyOnTheMenuEndsTheMidlet() throws Exception {
	open(4);
	assertTrue(Phone.ended());
	// restart throws if the MIDlet is still running, then waits for the menu to come back.
	Phone.restart();
	assertTrue(Phone.current() instanceof MenuCanvas);
	Phone.press(-7);
	assertTrue(Phone.ended());
    }
}
