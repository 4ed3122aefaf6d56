/*
 * Checks the menu and its scrollable text box on a 128x160 screen. The text screens show wrapped
 * disclaimer and help text that Up and Down scroll, and a bare text box starts a new line at each
 * '!' marker.
 */
package MelnoVio;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The menu on a 128x160 phone. */
class SmallScreenTest {

    private static MenuCanvas menu;

    @BeforeAll
    static void start() throws Exception {
	Phone.start("--device", "devices/128x160.xml");
	menu = MenuCanvas.instance;
    }

    @Test
    void buttonsShowTextAndTheTextScreensScroll() throws Exception {
	// Paints the menu into an off-screen image the size of the screen so its pixels can be
	// scanned.
	int[] pixels = Phone.pixels(menu::paint, 128, 160);
	for (int i = 0; i < pixels.length; i++) {
	    assertTrue((pixels[i] & 0xffffff) != 0x1e5aa0, "the Start icon is drawn"); // menu/1.png
	}

	Phone.press(-2, -5);
	ScrollableText text = (ScrollableText) Phone.get(menu, "textBox");
	assertTrue(Config.disclaimerText.startsWith(((String[]) Phone.get(text, "wrappedLines"))[0]));
	Phone.press(-7, -2, -5);
	assertEquals(3, Phone.getInt(menu, "screenState"));
	assertTrue(Config.helpText.startsWith(((String[]) Phone.get(text, "wrappedLines"))[0]));
	// On the help screen Down scrolls the text by 25, Up takes it back to 0, and Fire leaves the
	// screen as it is.
	Phone.press(-2);
	assertEquals(25, Phone.getInt(text, "scrollOffset"));
	Phone.press(-1);
	assertEquals(0, Phone.getInt(text, "scrollOffset"));
	Phone.press(-5);
	assertEquals(3, Phone.getInt(menu, "screenState"));
	assertSame(menu, Phone.current());
    }

    @Test
    void theTextBoxBreaksAfterMarkersAndTakesNoText() throws Exception {
	ScrollableText text = new ScrollableText();
	text.scrollDown();
	text.setSize(120, 100);
	// Each '!' starts a new line and is dropped along with the space before it, so "aa bb !cc !d
	// e" gives "aa bb", "cc" and "d e"; an empty text gives no lines.
	text.setText("aa bb !cc !d e");
	assertArrayEquals(new String[] { "aa bb", "cc", "d e" },
		(String[]) Phone.get(text, "wrappedLines"));
	text.setText("");
	assertEquals(0, ((String[]) Phone.get(text, "wrappedLines")).length);
	text.scrollUp();
    }
}
