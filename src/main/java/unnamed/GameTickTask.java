/*
 * Advances the game by one frame each time the timer fires this task. It moves the player and
 * bumps the frame counter, then uses multiples of that counter to pace slower counters: the lap
 * animation, fuel, tick and time left. Last it runs the collision, slowdown, lane and blast
 * updates and repaints.
 */
package unnamed;

import java.util.TimerTask;

final class GameTickTask extends TimerTask {

    private RoadCanvas game;

    public GameTickTask(RoadCanvas canvas) {
        this.game = canvas;
    }
    
     public final void run() {
        game.movePlayer();
        game.frame++;
        if (game.gameState == 4 && game.scrollStep < 50) {
            game.scrollStep++;
        }
        game.toggleFlagState();
        // Every 7th frame lapCount cycles 0..2 on levels up to 2, 0..3 on levels 3 and 4, and 0..4
        // from level 5; e.g. on level 3 the value 3 wraps to 0.
        if (game.frame % 7 == 0) {
            if (game.levelNumber <= 2) {
                if (game.lapCount == 2) {
                    game.lapCount = 0;
                } else {
                    game.lapCount++;
                }
            } else if (game.levelNumber > 2 && game.levelNumber < 5) {
                if (game.lapCount == 3) {
                    game.lapCount = 0;
                } else {
                    game.lapCount++;
                }
            } else if (game.levelNumber >= 5) {
                if (game.lapCount == 4) {
                    game.lapCount = 0;
                } else {
                    game.lapCount++;
                }
            }
        }
        if (game.frame % 30 == 0) {
            game.fuel -= 20;
        }
        if (game.frame % 15 == 0) {
            if (game.tick == 9) {
                game.tick = 0;
            } else {
                game.tick++;
            }
        }
        if (!game.levelComplete && game.crashState == 0) {
            game.checkCollisions();
        }
        game.updateSlowdown();
        game.checkLaneEntry();
        if (!game.levelComplete && game.frame % 10 == 0) {
            game.timeLeft--;
        }
        game.updateBlast();
        game.repaintNow();
    }

    
}
