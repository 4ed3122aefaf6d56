package unnamed;

import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Timer;

import org.junit.jupiter.api.BeforeEach;

import MelnoVio.ApplicationMidlet;
import MelnoVio.MenuCanvas;
import MelnoVio.Phone;

/** Test helper: a game started from the menu, whose frames the test steps itself. */
abstract class GameSteps {

    RoadCanvas game;

    /** Starts a game from the menu, as the player does, and stops its clock. */
    @BeforeEach
    void newGame() throws Exception {
	if (!(Phone.current() instanceof MenuCanvas)) {
	    ApplicationMidlet.midlet.callMainCanvas();
	    Phone.settle();
	}
	Phone.set(MenuCanvas.instance, "selectedItem", 0);
	Phone.press(-5);
	game = RoadCanvas.instance;
	assertSame(game, Phone.current());
	stopClock();
    }

    void stopClock() throws Exception {
	Timer timer = (Timer) Phone.get(game, "timer");
	if (timer != null) {
	    timer.cancel();
	    Phone.set(game, "timer", null);
	    Thread.sleep(150);
	}
    }

    /** One timer tick: the game moves and paints a frame. */
    void tick(int count) {
	for (int i = 0; i < count; i++) {
	    new GameTickTask(game).run();
	}
    }

    /** Drives the car from just short of the finish distance onto it, where the level switches. */
    void reachTheFinish() throws Exception {
	Phone.set(game, "distance", 899);
	game.gameState = 1;
	game.crashState = 0;
	tick(1);
    }
}
