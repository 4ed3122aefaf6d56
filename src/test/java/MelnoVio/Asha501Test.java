/*
 * Starts the MIDlet on the Asha 501 descriptor and walks one path through it: the four-item menu,
 * the disclaimer, a running game and the BACK command, which leaves each of them for the menu and,
 * used on the menu itself, ends the MIDlet.
 */
package MelnoVio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import unnamed.RoadCanvas;

/** The Nokia Asha 501: four menu items and a BACK command on both canvases. */
class Asha501Test {

    @BeforeAll
    static void start() throws Exception {
	Phone.start("--device", "devices/asha501.xml");
    }

    @Test
    void backCommandReturnsToTheMenuAndEndsTheMidletFromIt() throws Exception {
	MenuCanvas menu = MenuCanvas.instance;
	assertSame(menu, Phone.current());
	assertEquals(4, Phone.getInt(menu, "menuItemCount"));

	// Down then Fire opens the second item, the disclaimer, screen state 1.
	Phone.press(-2, -5);
	assertEquals(1, Phone.getInt(menu, "screenState"));
	Phone.command("BACK");
	assertEquals(0, Phone.getInt(menu, "screenState"));

	Phone.press(-1, -5);
	assertTrue(Phone.current() instanceof RoadCanvas);
	Phone.command("BACK");
	assertSame(menu, Phone.current());

	Phone.command("BACK");
	assertTrue(Phone.ended());
    }
}
