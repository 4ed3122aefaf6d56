/*
 * Runs the game on the 176x220 device profile and checks values specific to it: the level bounds
 * after advancing from level three to four, and the gauge height when the next level starts.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import MelnoVio.Phone;

/** The game on a 176x220 phone, where the level bounds and the gauge have their own values. */
class NarrowGameTest extends GameSteps {

    @BeforeAll
    static void start() throws Exception {
	Phone.start("--device", "devices/176x220.xml");
    }

    @Test
    void levelFourHasItsOwnBounds() throws Exception {
	// Starting from 3 means reaching the finish once advances to level 4, as the assertion below
	// expects.
	game.levelNumber = 3;
	reachTheFinish();
	assertEquals(4, game.levelNumber);
	assertEquals(57, Phone.getInt(game, "leftBound"));
	assertEquals(106, Phone.getInt(game, "rightBound"));
    }

    @Test
    void theNextLevelStartsWithAFullGauge() throws Exception {
	game.levelComplete = true;
	Phone.set(game, "infoVisible", true);
	Phone.press(Canvas.KEY_NUM5);
	stopClock();
	tick(1);
	assertEquals(153, Phone.getInt(game, "gaugeHeight"));
    }
}
