/*
 * Plays real games started from the menu on a 240x320 screen. GameSteps stops each game's clock so
 * that tick moves it exactly one frame at a time. The tests then apply keys, taps and collisions
 * and check the game's fields or its painted pixels: steering, spawning, crashes, petrol,
 * time-out, level change, pause, back, the frame layout and which canvas handles ad-done events.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import MelnoVio.ApplicationMidlet;
import MelnoVio.MenuCanvas;
import MelnoVio.Phone;
import smapps.AdManager;

/** The game jobs on a 240x320 phone. */
class GameTest extends GameSteps {

    @BeforeAll
    static void start() throws Exception {
	Phone.start("--device", "devices/240x320.xml");
    }

    private PlayerSprite player() throws Exception {
	return (PlayerSprite) Phone.get(game, "player");
    }

    /** Puts an obstacle of this type in the free slot 0, with its car(s) on the player. */
    private BallLayout obstacleOnPlayer(int type) throws Exception {
	BallLayout[] obstacles = (BallLayout[]) Phone.get(game, "obstacles");
	BallLayout obstacle = new BallLayout(type, 0, 1, game);
	obstacle.currentX = obstacle.altX = player().drawX;
	obstacle.currentY = obstacle.altY = player().drawY;
	obstacle.sideX = 300;
	obstacles[0] = obstacle;
	return obstacle;
    }

    @Test
    void startShowsANewGameWithItsTimerRunningAndTheStartHint() throws Exception {
	// The right soft key leaves for the menu and Fire starts a second game, whose timer is left
	// running for half a second to show that frames advance, then stopped.
	Phone.press(-7);
	assertTrue(Phone.current() instanceof MenuCanvas);
	Phone.press(-5);
	RoadCanvas second = RoadCanvas.instance;
	assertSame(second, Phone.current());
	assertTrue(second != game);
	assertNotNull(Phone.get(second, "timer"));
	int frame = second.frame;
	Thread.sleep(500);
	assertTrue(second.frame > frame, "the timer moves the game");
	assertEquals(0, Phone.getInt(second, "startPressed"));
	game = second;
	stopClock();
    }

    @Test
    void upStartsTheRoadAndTheKeysAndKeypadSteer() throws Exception {
	// Up, pressed and released, starts the road; twelve ticks then add at least 12 to distance and
	// lower the fuel gauge.
	Phone.key(-1, true);
	Phone.key(-1, false);
	assertEquals(1, game.gameState);
	assertEquals(1, Phone.getInt(game, "startPressed"));
	int distance = Phone.getInt(game, "distance");
	int gauge = Phone.getInt(game, "gaugeHeight");
	tick(12);
	assertTrue(Phone.getInt(game, "distance") >= distance + 12);
	assertTrue(Phone.getInt(game, "gaugeHeight") < gauge);

	int x = player().drawX;
	// Holding Left moves the car 7 pixels a tick and stops on release; one tick of Right gives
	// back 7 and one tick of Down lowers the car by 10.
	Phone.key(-3, true);
	tick(2);
	assertEquals(x - 14, player().drawX);
	Phone.key(-3, false);
	tick(1);
	assertEquals(x - 14, player().drawX);
	Phone.key(-4, true);
	tick(1);
	Phone.key(-4, false);
	assertEquals(x - 7, player().drawX);
	int y = player().drawY;
	Phone.key(-2, true);
	tick(1);
	Phone.key(-2, false);
	assertEquals(y + 10, player().drawY);

	// The keypad's upper right square steers right while the finger is down.
	Phone.touch(210, 195, true);
	tick(1);
	Phone.touch(210, 195, false);
	tick(1);
	assertEquals(x, player().drawX);
    }

    @Test
    void carsSpawnFromTheTableBlastAndCostFuelAndTimeAndPetrolGivesBoth() throws Exception {
	Phone.press(-1);
	// With distance one short of the table's first entry, the next tick reaches it and spawns that
	// car at x 70.
	Phone.set(game, "distance", ((int[][]) Phone.get(game, "spawnTable"))[0][0] - 1);
	tick(1);
	BallLayout first = ((BallLayout[]) Phone.get(game, "obstacles"))[0];
	assertEquals(1, first.type, "level 1's first entry is a type 1 car");
	assertEquals(70, first.currentX);

	obstacleOnPlayer(1);
	int fuel = game.fuel;
	int time = game.timeLeft;
	// A car costs 30 fuel and 5 time and starts a crash with a blast; three ticks later the blast
	// has reached age 6 and is dropped, and 25 more ticks bring the car back.
	game.checkCollisions();
	assertEquals(fuel - 30, game.fuel);
	assertEquals(time - 5, game.timeLeft);
	assertEquals(1, game.crashState);
	Position blast = (Position) Phone.get(game, "blast");
	assertNotNull(blast);
	tick(3);
	assertEquals(6, blast.age);
	assertNull(Phone.get(game, "blast"));
	tick(25);
	assertEquals(0, game.crashState, "the car is back");
	assertNotNull(player());

	// The second car of a pair costs the same as any other.
	obstacleOnPlayer(4);
	time = game.timeLeft;
	game.checkCollisions();
	assertEquals(time - 5, game.timeLeft);
	tick(25);

	// Type 8 is petrol: it gives 20 fuel and 5 time, empties its slot and causes no crash.
	obstacleOnPlayer(8);
	fuel = game.fuel;
	time = game.timeLeft;
	game.checkCollisions();
	assertEquals(fuel + 20, game.fuel);
	assertEquals(time + 5, game.timeLeft);
	assertNull(((BallLayout[]) Phone.get(game, "obstacles"))[0]);
	assertEquals(0, game.crashState);
    }

    @Test
    void touchingTheRoadEdgeCrashesTheCarBackToTheMiddle() throws Exception {
	int fuel = game.fuel;
	Phone.key(-3, true);
	// Left is held for up to 20 ticks until the car reaches the road edge; the crash puts it back
	// at x 120 and costs 30 fuel.
	for (int i = 0; i < 20 && game.crashState == 0; i++) {
	    tick(1);
	}
	Phone.key(-3, false);
	assertEquals(1, game.crashState);
	assertEquals(120, player().drawX);
	assertEquals(fuel - 30, game.fuel);
    }

    @Test
    void timeOutPassesTheAdToGameOverAndFireGoesBackToTheMenu() throws Exception {
	// With timeLeft at 1, twelve ticks run the time out; Fire then leaves for the menu, and a
	// second Fire starts a new game with full time.
	game.timeLeft = 1;
	tick(12);
	assertTrue((Boolean) Phone.get(game, "gameOver"));
	Phone.press(-5);
	assertTrue(Phone.current() instanceof MenuCanvas);
	Phone.press(-5);
	assertTrue(RoadCanvas.instance != game);
	assertTrue(RoadCanvas.instance.timeLeft >= 99, "full time");
	game = RoadCanvas.instance;
	stopClock();
    }

    @Test
    void pastTheFinishTheBannerLeadsToTheNextLevel() throws Exception {
	reachTheFinish();
	assertEquals(2, game.levelNumber);
	// Level 2 sets the road bounds to 60 and 170, and its spawn row 1 is level two's row padded
	// with zeros to 100 entries.
	assertEquals(60, Phone.getInt(game, "leftBound"));
	assertEquals(170, Phone.getInt(game, "rightBound"));
	int[][] table = (int[][]) Phone.get(game, "spawnTable");
	assertArrayEquals(Arrays.copyOf(((int[][]) Phone.get(game, "levelTwoSpawns"))[1], 100), table[1]);

	Phone.key(-1, true);
	// Up is held for up to 30 ticks until the level ends and the info box shows; 6 and 4 move the
	// choice between skip and go, and 5 takes go.
	for (int i = 0; i < 30 && !game.levelComplete; i++) {
	    tick(1);
	}
	Phone.key(-1, false);
	assertTrue(game.levelComplete);
	assertTrue((Boolean) Phone.get(game, "infoVisible"));
	Phone.press(Canvas.KEY_NUM6);
	assertTrue((Boolean) Phone.get(game, "skipSelected"));
	Phone.press(Canvas.KEY_NUM4);
	assertTrue((Boolean) Phone.get(game, "goSelected"));
	game.timeLeft = 50;
	Phone.press(Canvas.KEY_NUM5);
	// Taking go starts the timer again, so it is stopped before the reset is checked: distance 0,
	// fuel 270 and full time.
	stopClock();
	assertFalse(game.levelComplete);
	tick(1);
	assertEquals(0, Phone.getInt(game, "distance"));
	assertEquals(270, game.fuel);
	assertTrue(game.timeLeft >= 99, "full time, less a tick or two");

	game.levelNumber = 5;
	reachTheFinish();
	assertEquals(1, game.levelNumber);
	// table was read before the wrap from level 5 back to level 1, so this also expects the spawn
	// table to be refilled in place, not replaced.
	assertArrayEquals(Arrays.copyOf(((int[][]) Phone.get(game, "levelOneSpawns"))[1], 100), table[1]);
    }

    @Test
    void leftSoftKeyOrATapBottomLeftPausesAndResumes() throws Exception {
	// The left soft key cancels and clears the timer, and a second press starts a new one; two
	// taps at the bottom left do the same.
	Phone.press(-6);
	assertNull(Phone.get(game, "timer"));
	Phone.press(-6);
	assertNotNull(Phone.get(game, "timer"));
	stopClock();
	Phone.tap(10, 310);
	Phone.tap(10, 310);
	assertNotNull(Phone.get(game, "timer"));
	stopClock();
    }

    @Test
    void rightSoftKeyOrTheBackButtonPassesTheAdToTheMenu() throws Exception {
	Phone.press(-7);
	assertTrue(Phone.current() instanceof MenuCanvas);
	newGame();
	Phone.tap(230, 310);
	assertTrue(Phone.current() instanceof MenuCanvas);
    }

    @Test
    void aFrameShowsTimeLevelAndTheFuelGauge() throws Exception {
	int[] first = frame();
	game.timeLeft = 7;
	game.levelNumber = 3;
	int[] second = frame();
	// Only the 20x15 boxes at (200, 105) and (200, 155) are compared, so the time and level are
	// expected to be drawn there.
	assertTrue(differs(first, second, 200, 105, 20, 15), "time");
	assertTrue(differs(first, second, 200, 155, 20, 15), "level");
	int green = 0;
	for (int y = 0; y < 320; y++) {
	    green += (second[y * 240 + 20] & 0xffffff) == 0x64e200 ? 1 : 0;
	}
	assertEquals(0x3c3cc8, second[310 * 240 + 10] & 0xffffff, "pause button");
	assertEquals(0xc83c3c, second[310 * 240 + 230] & 0xffffff, "back button");
	// The outline covers the bar's top row.
	assertEquals(Phone.getInt(game, "gaugeHeight") - 1, green);
    }

    private int[] frame() {
	return Phone.pixels(game::paint, 240, 320);
    }

    private static boolean differs(int[] a, int[] b, int x, int y, int w, int h) {
	for (int j = y; j < y + h; j++) {
	    for (int i = x; i < x + w; i++) {
		if (a[j * 240 + i] != b[j * 240 + i]) {
		    return true;
		}
	    }
	}
	return false;
    }

    @Test
    void anAdDoneEventLandsOnTheCanvasThatPaintedLast() throws Exception {
	MenuCanvas menu = MenuCanvas.instance;
	// With activeCanvas 2 an ad-done event sent to the menu is handled by the game, whose pending
	// action 1 shows the menu; with activeCanvas 1 the event sent to the game reaches the menu and
	// opens menuTarget 1.
	Phone.set(game, "pendingAdAction", 1);
	ApplicationMidlet.activeCanvas = 2;
	menu.onAdEvent(AdManager.adDoneEvent);
	Phone.settle();
	assertSame(menu, Phone.current());

	Phone.set(menu, "menuTarget", 1);
	ApplicationMidlet.activeCanvas = 1;
	game.onAdEvent(AdManager.adDoneEvent);
	assertEquals(1, Phone.getInt(menu, "screenState"));
	Phone.set(menu, "screenState", 0);
    }
}
