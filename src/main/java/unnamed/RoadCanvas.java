/*
 * Runs one screen of a top-down road driving game on a MIDP Canvas. It scrolls two copies of a
 * road background, spawns obstacles from per-level tables keyed by distance, draws the player, the
 * fuel gauge and the HUD, and turns keys and touches into steering, pause and menu actions. While
 * started, a java.util.Timer schedules a GameTickTask every 100 ms. Each paint advances scrolling
 * and distance according to gameState, draws and moves obstacles, spawns the next table entry and
 * ages any blast. A crash found by checkCollisions or checkLaneEntry sets crashState, which paint
 * turns into a timed respawn. A full-screen ad is queued by setting adState 5 with a
 * pendingAdAction code, and onAdEvent carries out that action once the ad reports done.
 */
package unnamed;

import MelnoVio.ApplicationMidlet;
import MelnoVio.Util;
import MelnoVio.MenuCanvas;
import MelnoVio.ScrollableText;

import smapps.AdListener;
import smapps.AdManager;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Acts as the CommandListener for the back command and as the AdListener given to AdManager, so
 * the back command and ad completion both arrive here. All game state lives in mutable fields that
 * paint, the key and pointer handlers and the ad callback share.
 */
public final class RoadCanvas extends Canvas implements CommandListener, AdListener {

    /**
     * Owning MIDlet, used here for the sound player, the score field, returning to the main canvas
     * and opening the URL.
     */
    private ApplicationMidlet midlet;
    /**
     * Task scheduled on timer. startTimer replaces it each time it creates a new timer.
     */
    private GameTickTask gameTask;
    /**
     * Ten fixed slots, with null marking a free one. spawnObstacle fills the first free slot, and
     * drawObstacles or checkCollisions empty slots.
     */
    private BallLayout[] obstacles;
    /**
     * Current explosion, or null. Each crash replaces it, and updateBlast drops it when its age
     * reaches 6.
     */
    private Position blast;
    /**
     * Null after a time-out, after the car reaches the level-complete banner, and between being
     * dropped and rebuilt. Uses in this class test for null first.
     */
    private PlayerSprite player;
    /**
     * Defaults only. The constructor replaces both with the size of the full-screen canvas.
     */
    int screenHeight = 320;
    int screenWidth = 240;
    /**
     * Counts select presses made outside the info panel and wraps from 9 back to 0.
     */
    private int keyPressCount = 0;
    int tick = 0;
    /**
     * Non-null only while the game runs. startTimer and stopTimer test it so that two timers never
     * run at once.
     */
    private Timer timer;
    private Image pauseScreen;
    private Image pauseButton;
    private Image resumeButton;
    private Image backButton;
    private Image gameOverImage;
    /**
     * Top edge of the level-completed banner. Once distance passes finishDistance it moves down 10
     * px per frame until levelComplete is set, and it returns to 40 when the next level starts.
     */
    private int levelCompletedY = 40;
    /**
     * Slots 0 and 1 are the two road backgrounds, 2 to 4 reuse slot 0, and 7 to 10 hold HUD
     * images. Slots 5 and 6 are not filled here.
     */
    private Image[] roadImages = new Image[11];
    /**
     * Indexed by drawObstacles. Slot 3 is drawn for types 8 to 10, and slots 4 and 5 for types 5
     * and 6.
     */
    public Image[] enemyImages = new Image[6];
    Image blast1Image;
    Image blast2Image;
    Image blast3Image;
    /**
     * Set by onAdEvent action 3. While it is true, paint draws the game-over overlay and stops the
     * timer, and a tap or the select key resets the game and returns to the main canvas.
     */
    private boolean gameOver = false;
    public int lapCount = 0;
    /**
     * When 1, paint draws the blast. Each crash sets it, and closing the info panel clears it.
     */
    private int blastActive = 0;
    /**
     * Read by the respawn logic in paint, which rebuilds on every 10th frame and blinks on every
     * 3rd. This class does not write it.
     */
    public int frame;
    private Command backCommand;
    private int blinkTimer = 0;
    /**
     * Vertical offsets of the two road copies. Every change in this class applies the same step to
     * both, and each wraps to 0 once it reaches screenHeight.
     */
    private int roadOffsetA = 0;
    private int spawnDelay = 0;
    private int roadOffsetB = 0;
    /**
     * Goes up by one per paint in states 1 and 4. It selects spawn entries, drains the gauge every
     * 6 units and ends the level at finishDistance.
     */
    private int distance = 0;
    /**
     * 1 right, 2 left, 3 up, 4 down, 0 none. Key presses set it, any steering key release or
     * pointer release clears it, and movePlayer applies it.
     */
    private int steerDirection = 0;
    private static Image[] keypadImages = new Image[5];
    private int toggleFlag = 0;
    int hitCount = 0;
    /**
     * Counts the same select presses as keyPressCount but never wraps.
     */
    private int pressCount = 0;
    private AdManager adHelper;
    /**
     * 0 running, 1 paused. It chooses which bottom-left button is drawn and suppresses the
     * blocking repaint in keyPressed.
     */
    private int pauseState = 0;
    private long lastTickTime = 0;
    /**
     * Starts at 270. Each crash takes 30, each pickup adds 20, and a reset refills it.
     */
    int fuel = 270;
    /**
     * When 1, paint runs the respawn sequence and hides the normal player draw. Paint clears it
     * ten frames after the first rebuild.
     */
    int crashState = 0;
    /**
     * spawnState 1 means the respawn countdown is running. spawnTimer counts frames up to 10, and
     * spawnCount counts rebuilds.
     */
    private int spawnState = 0;
    private int spawnTimer = 0;
    private int spawnCount = 0;
    /**
     * Runs from 1 to 5 and returns to 1 after 5. Odd levels draw road image 0 and even levels road
     * image 1, and on some widths even levels have narrower bounds.
     */
    int levelNumber = 1;
    /**
     * Set when the finish ad completes. It shows the "Welcome To next Level" box and stops the
     * banner, and it is cleared when the player continues.
     */
    boolean levelComplete = false;
    private int slowdownTimer = 0;
    /**
     * Set to 1 when play continues after a level. The next respawn frame then refills fuel and the
     * gauge, zeroes distance and clears this flag.
     */
    private int resetFlag = 0;
    /**
     * State 1 ramps scroll speed, 4 scrolls at scrollStep, 2 is the slowdown in
     * updateSlowdown, and 0 holds still after a crash or a slowdown. The start value 5
     * matches none of these, so the road stands still until the up key sets 1.
     */
    int gameState = 5;
    /**
     * Active level table, filled by copySpawnTable. Row 0 holds trigger distances, and row 1 holds
     * the obstacle type for each, with 0 meaning no obstacle.
     */
    private int[][] spawnTable = new int[2][100];
    /**
     * Starts at 100. A crash takes 5, a pickup adds 5, and when it reaches 0 paint ends the run
     * through the ad path.
     */
    int timeLeft = 100;
    /**
     * Static spacings that multiply into row 0 of each level table. The tables are instance
     * fields, so these values are read only while a RoadCanvas is being built. Later writes to
     * laneSpacing1 in paint reach only canvases constructed after them.
     */
    private static int laneSpacing1 = 13;
    private static int laneSpacing2 = 13;
    private static int laneSpacing3 = 10;
    private static int laneSpacing4 = 10;
    private static int laneSpacing5 = 10;
    /**
     * Rises to at most 101 in state 1, falls to 79 in state 4 and falls to -1 in state 2, given
     * the bounds tested before each step.
     */
    private int throttle = 100;
    private Image levelCompletedImage;
    private Image startImage;
    /**
     * 0 until up or 2 is first pressed. While it is 0, paint draws the start image.
     */
    private int startPressed = 0;
    /**
     * Height of the filled gauge bar. A full bar is gaugeY + gaugeOffset, which comes to 153 for
     * every screen height the constructor handles.
     */
    private int gaugeHeight = 153;
    private int gaugeY = 80;
    /**
     * roadSide and spawnMode are passed to each new BallLayout. drawObstacles refreshes both from
     * the level and gameState.
     */
    private int roadSide = 0;
    private int spawnMode = 3;
    /**
     * The level switches when distance equals this value, and the banner shows once distance is
     * greater than it.
     */
    private int finishDistance = 900;
    /**
     * Fixed scroll step per frame in gameState 4.
     */
    int scrollStep = 20;
    /**
     * Scroll step per frame in gameState 1. It ramps up to maxScrollSpeed and is forced to 0
     * during a respawn.
     */
    int scrollSpeed = 0;
    /**
     * Player position saved at the last respawn rebuild. On construction and on a level change it
     * is the centre of the screen, 100 px above the bottom.
     */
    int resumeX = 120;
    int resumeY = 260;
    /**
     * The ramp adds 2 only while the speed is below this value, so from 0 it goes 0, 2, ..., 30
     * and reaches full speed after 15 frames.
     */
    private int maxScrollSpeed = 30;
    /**
     * 1 selects the normal sound and 2 the crash sound in playSoundEffect.
     */
    private int soundType = 1;
    /**
     * Next spawnTable entry to match. It wraps from 99 to 0.
     */
    private int spawnIndex = 0;
    /**
     * Row 0 holds 13, 26, 39 and so on up to 1300, in steps of laneSpacing1, and row 1 pairs each
     * distance with a type. For example, entry 0 spawns type 1 when distance is 13, and entry 1
     * (distance 26, type 0) only advances the index.
     */
    private int[][] levelOneSpawns = {
        {
            laneSpacing1,
            laneSpacing1 << 1,
            laneSpacing1 * 3,
            laneSpacing1 << 2,
            laneSpacing1 * 5,
            laneSpacing1 * 6,
            laneSpacing1 * 7,
            laneSpacing1 << 3,
            laneSpacing1 * 9,
            laneSpacing1 * 10,
            laneSpacing1 * 11,
            laneSpacing1 * 12,
            laneSpacing1 * 13,
            laneSpacing1 * 14,
            laneSpacing1 * 15,
            laneSpacing1 << 4,
            laneSpacing1 * 17,
            laneSpacing1 * 18,
            laneSpacing1 * 19,
            laneSpacing1 * 20,
            laneSpacing1 * 21,
            laneSpacing1 * 22,
            laneSpacing1 * 23,
            laneSpacing1 * 24,
            laneSpacing1 * 25,
            laneSpacing1 * 26,
            laneSpacing1 * 27,
            laneSpacing1 * 28,
            laneSpacing1 * 29,
            laneSpacing1 * 30,
            laneSpacing1 * 31,
            laneSpacing1 << 5,
            laneSpacing1 * 33,
            laneSpacing1 * 34,
            laneSpacing1 * 35,
            laneSpacing1 * 36,
            laneSpacing1 * 37,
            laneSpacing1 * 38,
            laneSpacing1 * 39,
            laneSpacing1 * 40,
            laneSpacing1 * 41,
            laneSpacing1 * 42,
            laneSpacing1 * 43,
            laneSpacing1 * 44,
            laneSpacing1 * 45,
            laneSpacing1 * 46,
            laneSpacing1 * 47,
            laneSpacing1 * 48,
            laneSpacing1 * 49,
            laneSpacing1 * 50,
            laneSpacing1 * 51,
            laneSpacing1 * 52,
            laneSpacing1 * 53,
            laneSpacing1 * 54,
            laneSpacing1 * 55,
            laneSpacing1 * 56,
            laneSpacing1 * 57,
            laneSpacing1 * 58,
            laneSpacing1 * 59,
            laneSpacing1 * 60,
            laneSpacing1 * 61,
            laneSpacing1 * 62,
            laneSpacing1 * 63,
            laneSpacing1 << 6,
            laneSpacing1 * 65,
            laneSpacing1 * 66,
            laneSpacing1 * 67,
            laneSpacing1 * 68,
            laneSpacing1 * 69,
            laneSpacing1 * 70,
            laneSpacing1 * 71,
            laneSpacing1 * 72,
            laneSpacing1 * 73,
            laneSpacing1 * 74,
            laneSpacing1 * 75,
            laneSpacing1 * 76,
            laneSpacing1 * 77,
            laneSpacing1 * 78,
            laneSpacing1 * 79,
            laneSpacing1 * 80,
            laneSpacing1 * 81,
            laneSpacing1 * 82,
            laneSpacing1 * 83,
            laneSpacing1 * 84,
            laneSpacing1 * 85,
            laneSpacing1 * 86,
            laneSpacing1 * 87,
            laneSpacing1 * 88,
            laneSpacing1 * 89,
            laneSpacing1 * 90,
            laneSpacing1 * 91,
            laneSpacing1 * 92,
            laneSpacing1 * 93,
            laneSpacing1 * 94,
            laneSpacing1 * 95,
            laneSpacing1 * 96,
            laneSpacing1 * 97,
            laneSpacing1 * 98,
            laneSpacing1 * 99,
            laneSpacing1 * 100
        },
        {
            1,
            0,
            2,
            0,
            3,
            0,
            3,
            0,
            4,
            0,
            1,
            2,
            3,
            10,
            7,
            0,
            4,
            7,
            4,
            0,
            3,
            0,
            0,
            4,
            1,
            2,
            3,
            0,
            6,
            0,
            4,
            1,
            0,
            3,
            0,
            3,
            3,
            1,
            0,
            2,
            0,
            1,
            0,
            2,
            3,
            0,
            2,
            3,
            10,
            7,
            3,
            0,
            3,
            4,
            6,
            4,
            0,
            3,
            0,
            10,
            0,
            11,
            0,
            0,
            0,
            0,
            3,
            11,
            0,
            0,
            12,
            12,
            0,
            0,
            6,
            0,
            7,
            10,
            7,
            7,
            0,
            0,
            0,
            3,
            4,
            4,
            3,
            3,
            0,
            0,
            10,
            3,
            0,
            0,
            0,
            7,
            1,
            2,
            3,
            0,
            4
        }
    };
    /**
     * Same 13-unit distances as level one, since laneSpacing2 is also 13, with a different type
     * sequence.
     */
    private int[][] levelTwoSpawns = {
        {
            laneSpacing2,
            laneSpacing2 << 1,
            laneSpacing2 * 3,
            laneSpacing2 << 2,
            laneSpacing2 * 5,
            laneSpacing2 * 6,
            laneSpacing2 * 7,
            laneSpacing2 << 3,
            laneSpacing2 * 9,
            laneSpacing2 * 10,
            laneSpacing2 * 11,
            laneSpacing2 * 12,
            laneSpacing2 * 13,
            laneSpacing2 * 14,
            laneSpacing2 * 15,
            laneSpacing2 << 4,
            laneSpacing2 * 17,
            laneSpacing2 * 18,
            laneSpacing2 * 19,
            laneSpacing2 * 20,
            laneSpacing2 * 21,
            laneSpacing2 * 22,
            laneSpacing2 * 23,
            laneSpacing2 * 24,
            laneSpacing2 * 25,
            laneSpacing2 * 26,
            laneSpacing2 * 27,
            laneSpacing2 * 28,
            laneSpacing2 * 29,
            laneSpacing2 * 30,
            laneSpacing2 * 31,
            laneSpacing2 << 5,
            laneSpacing2 * 33,
            laneSpacing2 * 34,
            laneSpacing2 * 35,
            laneSpacing2 * 36,
            laneSpacing2 * 37,
            laneSpacing2 * 38,
            laneSpacing2 * 39,
            laneSpacing2 * 40,
            laneSpacing2 * 41,
            laneSpacing2 * 42,
            laneSpacing2 * 43,
            laneSpacing2 * 44,
            laneSpacing2 * 45,
            laneSpacing2 * 46,
            laneSpacing2 * 47,
            laneSpacing2 * 48,
            laneSpacing2 * 49,
            laneSpacing2 * 50,
            laneSpacing2 * 51,
            laneSpacing2 * 52,
            laneSpacing2 * 53,
            laneSpacing2 * 54,
            laneSpacing2 * 55,
            laneSpacing2 * 56,
            laneSpacing2 * 57,
            laneSpacing2 * 58,
            laneSpacing2 * 59,
            laneSpacing2 * 60,
            laneSpacing2 * 61,
            laneSpacing2 * 62,
            laneSpacing2 * 63,
            laneSpacing2 << 6,
            laneSpacing2 * 65,
            laneSpacing2 * 66,
            laneSpacing2 * 67,
            laneSpacing2 * 68,
            laneSpacing2 * 69,
            laneSpacing2 * 70,
            laneSpacing2 * 71,
            laneSpacing2 * 72,
            laneSpacing2 * 73,
            laneSpacing2 * 74,
            laneSpacing2 * 75,
            laneSpacing2 * 76,
            laneSpacing2 * 77,
            laneSpacing2 * 78,
            laneSpacing2 * 79,
            laneSpacing2 * 80,
            laneSpacing2 * 81,
            laneSpacing2 * 82,
            laneSpacing2 * 83,
            laneSpacing2 * 84,
            laneSpacing2 * 85,
            laneSpacing2 * 86,
            laneSpacing2 * 87,
            laneSpacing2 * 88,
            laneSpacing2 * 89,
            laneSpacing2 * 90,
            laneSpacing2 * 91,
            laneSpacing2 * 92,
            laneSpacing2 * 93,
            laneSpacing2 * 94,
            laneSpacing2 * 95,
            laneSpacing2 * 96,
            laneSpacing2 * 97,
            laneSpacing2 * 98,
            laneSpacing2 * 99,
            laneSpacing2 * 100
        },
        {
            3,
            3,
            1,
            2,
            0,
            2,
            3,
            6,
            5,
            6,
            5,
            3,
            3,
            3,
            2,
            1,
            10,
            2,
            3,
            5,
            6,
            6,
            3,
            3,
            0,
            0,
            1,
            0,
            0,
            2,
            2,
            3,
            1,
            3,
            5,
            5,
            5,
            7,
            3,
            3,
            9,
            1,
            1,
            2,
            3,
            4,
            1,
            1,
            2,
            3,
            2,
            1,
            0,
            0,
            7,
            5,
            6,
            2,
            2,
            1,
            0,
            1,
            3,
            1,
            3,
            6,
            1,
            10,
            4,
            3,
            5,
            4,
            4,
            7,
            6,
            4,
            7,
            8,
            1,
            2,
            3,
            3,
            5,
            2,
            3,
            6,
            1,
            2,
            0,
            3,
            3,
            1,
            4,
            3,
            4,
            3,
            6,
            2,
            3,
            7,
            1,
            2
        }
    };
    /**
     * Steps of 10, so the entries fall at 10, 20 and so on up to 1000, closer together than in
     * levels one and two.
     */
    private int[][] levelThreeSpawns = {
        {
            laneSpacing3,
            laneSpacing3 << 1,
            laneSpacing3 * 3,
            laneSpacing3 << 2,
            laneSpacing3 * 5,
            laneSpacing3 * 6,
            laneSpacing3 * 7,
            laneSpacing3 << 3,
            laneSpacing3 * 9,
            laneSpacing3 * 10,
            laneSpacing3 * 11,
            laneSpacing3 * 12,
            laneSpacing3 * 13,
            laneSpacing3 * 14,
            laneSpacing3 * 15,
            laneSpacing3 << 4,
            laneSpacing3 * 17,
            laneSpacing3 * 18,
            laneSpacing3 * 19,
            laneSpacing3 * 20,
            laneSpacing3 * 21,
            laneSpacing3 * 22,
            laneSpacing3 * 23,
            laneSpacing3 * 24,
            laneSpacing3 * 25,
            laneSpacing3 * 26,
            laneSpacing3 * 27,
            laneSpacing3 * 28,
            laneSpacing3 * 29,
            laneSpacing3 * 30,
            laneSpacing3 * 31,
            laneSpacing3 << 5,
            laneSpacing3 * 33,
            laneSpacing3 * 34,
            laneSpacing3 * 35,
            laneSpacing3 * 36,
            laneSpacing3 * 37,
            laneSpacing3 * 38,
            laneSpacing3 * 39,
            laneSpacing3 * 40,
            laneSpacing3 * 41,
            laneSpacing3 * 42,
            laneSpacing3 * 43,
            laneSpacing3 * 44,
            laneSpacing3 * 45,
            laneSpacing3 * 46,
            laneSpacing3 * 47,
            laneSpacing3 * 48,
            laneSpacing3 * 49,
            laneSpacing3 * 50,
            laneSpacing3 * 51,
            laneSpacing3 * 52,
            laneSpacing3 * 53,
            laneSpacing3 * 54,
            laneSpacing3 * 55,
            laneSpacing3 * 56,
            laneSpacing3 * 57,
            laneSpacing3 * 58,
            laneSpacing3 * 59,
            laneSpacing3 * 60,
            laneSpacing3 * 61,
            laneSpacing3 * 62,
            laneSpacing3 * 63,
            laneSpacing3 << 6,
            laneSpacing3 * 65,
            laneSpacing3 * 66,
            laneSpacing3 * 67,
            laneSpacing3 * 68,
            laneSpacing3 * 69,
            laneSpacing3 * 70,
            laneSpacing3 * 71,
            laneSpacing3 * 72,
            laneSpacing3 * 73,
            laneSpacing3 * 74,
            laneSpacing3 * 75,
            laneSpacing3 * 76,
            laneSpacing3 * 77,
            laneSpacing3 * 78,
            laneSpacing3 * 79,
            laneSpacing3 * 80,
            laneSpacing3 * 81,
            laneSpacing3 * 82,
            laneSpacing3 * 83,
            laneSpacing3 * 84,
            laneSpacing3 * 85,
            laneSpacing3 * 86,
            laneSpacing3 * 87,
            laneSpacing3 * 88,
            laneSpacing3 * 89,
            laneSpacing3 * 90,
            laneSpacing3 * 91,
            laneSpacing3 * 92,
            laneSpacing3 * 93,
            laneSpacing3 * 94,
            laneSpacing3 * 95,
            laneSpacing3 * 96,
            laneSpacing3 * 97,
            laneSpacing3 * 98,
            laneSpacing3 * 99,
            laneSpacing3 * 100
        },
        {
            4,
            3,
            4,
            7,
            4,
            7,
            7,
            1,
            2,
            7,
            5,
            7,
            6,
            5,
            6,
            7,
            9,
            1,
            2,
            3,
            4,
            5,
            6,
            7,
            4,
            1,
            2,
            7,
            2,
            1,
            0,
            7,
            0,
            7,
            6,
            3,
            2,
            4,
            5,
            7,
            2,
            5,
            6,
            4,
            6,
            4,
            7,
            7,
            7,
            1,
            2,
            7,
            5,
            6,
            2,
            9,
            1,
            6,
            7,
            7,
            4,
            7,
            7,
            3,
            3,
            5,
            6,
            1,
            3,
            4,
            2,
            3,
            5,
            7,
            6,
            7,
            7,
            10,
            7,
            2,
            3,
            5,
            5,
            7,
            3,
            7,
            1,
            2,
            7,
            7,
            7,
            1,
            4,
            3,
            4,
            3,
            6,
            2,
            3,
            7,
            1,
            2
        }
    };
    /**
     * Steps of 10 like level three, with a type sequence close to level two's.
     */
    private int[][] levelFourSpawns = {
        {
            laneSpacing4,
            laneSpacing4 << 1,
            laneSpacing4 * 3,
            laneSpacing4 << 2,
            laneSpacing4 * 5,
            laneSpacing4 * 6,
            laneSpacing4 * 7,
            laneSpacing4 << 3,
            laneSpacing4 * 9,
            laneSpacing4 * 10,
            laneSpacing4 * 11,
            laneSpacing4 * 12,
            laneSpacing4 * 13,
            laneSpacing4 * 14,
            laneSpacing4 * 15,
            laneSpacing4 << 4,
            laneSpacing4 * 17,
            laneSpacing4 * 18,
            laneSpacing4 * 19,
            laneSpacing4 * 20,
            laneSpacing4 * 21,
            laneSpacing4 * 22,
            laneSpacing4 * 23,
            laneSpacing4 * 24,
            laneSpacing4 * 25,
            laneSpacing4 * 26,
            laneSpacing4 * 27,
            laneSpacing4 * 28,
            laneSpacing4 * 29,
            laneSpacing4 * 30,
            laneSpacing4 * 31,
            laneSpacing4 << 5,
            laneSpacing4 * 33,
            laneSpacing4 * 34,
            laneSpacing4 * 35,
            laneSpacing4 * 36,
            laneSpacing4 * 37,
            laneSpacing4 * 38,
            laneSpacing4 * 39,
            laneSpacing4 * 40,
            laneSpacing4 * 41,
            laneSpacing4 * 42,
            laneSpacing4 * 43,
            laneSpacing4 * 44,
            laneSpacing4 * 45,
            laneSpacing4 * 46,
            laneSpacing4 * 47,
            laneSpacing4 * 48,
            laneSpacing4 * 49,
            laneSpacing4 * 50,
            laneSpacing4 * 51,
            laneSpacing4 * 52,
            laneSpacing4 * 53,
            laneSpacing4 * 54,
            laneSpacing4 * 55,
            laneSpacing4 * 56,
            laneSpacing4 * 57,
            laneSpacing4 * 58,
            laneSpacing4 * 59,
            laneSpacing4 * 60,
            laneSpacing4 * 61,
            laneSpacing4 * 62,
            laneSpacing4 * 63,
            laneSpacing4 << 6,
            laneSpacing4 * 65,
            laneSpacing4 * 66,
            laneSpacing4 * 67,
            laneSpacing4 * 68,
            laneSpacing4 * 69,
            laneSpacing4 * 70,
            laneSpacing4 * 71,
            laneSpacing4 * 72,
            laneSpacing4 * 73,
            laneSpacing4 * 74,
            laneSpacing4 * 75,
            laneSpacing4 * 76,
            laneSpacing4 * 77,
            laneSpacing4 * 78,
            laneSpacing4 * 79,
            laneSpacing4 * 80,
            laneSpacing4 * 81,
            laneSpacing4 * 82,
            laneSpacing4 * 83,
            laneSpacing4 * 84,
            laneSpacing4 * 85,
            laneSpacing4 * 86,
            laneSpacing4 * 87,
            laneSpacing4 * 88,
            laneSpacing4 * 89,
            laneSpacing4 * 90,
            laneSpacing4 * 91,
            laneSpacing4 * 92,
            laneSpacing4 * 93,
            laneSpacing4 * 94,
            laneSpacing4 * 95,
            laneSpacing4 * 96,
            laneSpacing4 * 97,
            laneSpacing4 * 98,
            laneSpacing4 * 99,
            laneSpacing4 * 100
        },
        {
            3,
            3,
            1,
            2,
            0,
            2,
            7,
            6,
            5,
            6,
            5,
            7,
            7,
            7,
            2,
            1,
            10,
            2,
            7,
            5,
            6,
            6,
            7,
            3,
            0,
            0,
            1,
            0,
            0,
            2,
            2,
            7,
            1,
            3,
            5,
            5,
            7,
            7,
            3,
            3,
            9,
            1,
            7,
            2,
            3,
            4,
            7,
            1,
            2,
            3,
            2,
            1,
            7,
            0,
            7,
            5,
            6,
            2,
            2,
            1,
            0,
            1,
            3,
            1,
            3,
            6,
            7,
            10,
            4,
            3,
            5,
            4,
            4,
            7,
            6,
            4,
            7,
            8,
            1,
            2,
            3,
            3,
            5,
            7,
            3,
            6,
            1,
            2,
            7,
            7,
            7,
            1,
            4,
            3,
            4,
            3,
            6,
            2,
            7,
            7,
            1,
            2
        }
    };
    /**
     * Steps of 10, and its type row leans on types 5, 6 and 7.
     */
    private int[][] levelFiveSpawns = {
        {
            laneSpacing5,
            laneSpacing5 << 1,
            laneSpacing5 * 3,
            laneSpacing5 << 2,
            laneSpacing5 * 5,
            laneSpacing5 * 6,
            laneSpacing5 * 7,
            laneSpacing5 << 3,
            laneSpacing5 * 9,
            laneSpacing5 * 10,
            laneSpacing5 * 11,
            laneSpacing5 * 12,
            laneSpacing5 * 13,
            laneSpacing5 * 14,
            laneSpacing5 * 15,
            laneSpacing5 << 4,
            laneSpacing5 * 17,
            laneSpacing5 * 18,
            laneSpacing5 * 19,
            laneSpacing5 * 20,
            laneSpacing5 * 21,
            laneSpacing5 * 22,
            laneSpacing5 * 23,
            laneSpacing5 * 24,
            laneSpacing5 * 25,
            laneSpacing5 * 26,
            laneSpacing5 * 27,
            laneSpacing5 * 28,
            laneSpacing5 * 29,
            laneSpacing5 * 30,
            laneSpacing5 * 31,
            laneSpacing5 << 5,
            laneSpacing5 * 33,
            laneSpacing5 * 34,
            laneSpacing5 * 35,
            laneSpacing5 * 36,
            laneSpacing5 * 37,
            laneSpacing5 * 38,
            laneSpacing5 * 39,
            laneSpacing5 * 40,
            laneSpacing5 * 41,
            laneSpacing5 * 42,
            laneSpacing5 * 43,
            laneSpacing5 * 44,
            laneSpacing5 * 45,
            laneSpacing5 * 46,
            laneSpacing5 * 47,
            laneSpacing5 * 48,
            laneSpacing5 * 49,
            laneSpacing5 * 50,
            laneSpacing5 * 51,
            laneSpacing5 * 52,
            laneSpacing5 * 53,
            laneSpacing5 * 54,
            laneSpacing5 * 55,
            laneSpacing5 * 56,
            laneSpacing5 * 57,
            laneSpacing5 * 58,
            laneSpacing5 * 59,
            laneSpacing5 * 60,
            laneSpacing5 * 61,
            laneSpacing5 * 62,
            laneSpacing5 * 63,
            laneSpacing5 << 6,
            laneSpacing5 * 65,
            laneSpacing5 * 66,
            laneSpacing5 * 67,
            laneSpacing5 * 68,
            laneSpacing5 * 69,
            laneSpacing5 * 70,
            laneSpacing5 * 71,
            laneSpacing5 * 72,
            laneSpacing5 * 73,
            laneSpacing5 * 74,
            laneSpacing5 * 75,
            laneSpacing5 * 76,
            laneSpacing5 * 77,
            laneSpacing5 * 78,
            laneSpacing5 * 79,
            laneSpacing5 * 80,
            laneSpacing5 * 81,
            laneSpacing5 * 82,
            laneSpacing5 * 83,
            laneSpacing5 * 84,
            laneSpacing5 * 85,
            laneSpacing5 * 86,
            laneSpacing5 * 87,
            laneSpacing5 * 88,
            laneSpacing5 * 89,
            laneSpacing5 * 90,
            laneSpacing5 * 91,
            laneSpacing5 * 92,
            laneSpacing5 * 93,
            laneSpacing5 * 94,
            laneSpacing5 * 95,
            laneSpacing5 * 96,
            laneSpacing5 * 97,
            laneSpacing5 * 98,
            laneSpacing5 * 99,
            laneSpacing5 * 100
        },
        {
            7,
            7,
            5,
            7,
            7,
            6,
            5,
            5,
            7,
            7,
            6,
            6,
            5,
            7,
            5,
            6,
            7,
            6,
            5,
            5,
            4,
            7,
            3,
            6,
            7,
            6,
            7,
            5,
            2,
            3,
            8,
            5,
            7,
            6,
            5,
            4,
            5,
            6,
            7,
            7,
            4,
            5,
            3,
            4,
            3,
            6,
            7,
            3,
            7,
            1,
            2,
            7,
            2,
            3,
            4,
            7,
            6,
            7,
            5,
            6,
            10,
            1,
            2,
            3,
            4,
            1,
            6,
            7,
            5,
            6,
            7,
            4,
            4,
            3,
            6,
            4,
            7,
            4,
            7,
            5,
            6,
            4,
            7,
            5,
            6,
            7,
            4,
            5,
            7,
            3,
            6,
            3,
            4,
            7,
            4,
            3,
            6,
            2,
            3,
            7,
            1,
            2
        }
    };
    /**
     * Its width sets the touch zone for the back action in pointerPressed.
     */
    private static Image smallBackButton;
    /**
     * Passed to midlet.iOpenUrl by the select key and by the Go tap.
     */
    private static String url = "";
    /**
     * Message lines pre-wrapped to screenWidth - 20 for wide screens in drawTextPanel.
     */
    private String[] wrappedText;
    private Font textFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * Exactly one of the panel's two buttons is highlighted. Left or 4 selects Go, and right or 6
     * selects Skip.
     */
    private boolean goSelected = true;
    private boolean skipSelected = false;
    /**
     * Set by ad action 4. While it is true, steering keys move the button selection instead, and
     * the touch keypad overlay is hidden.
     */
    private boolean infoVisible = false;
    /**
     * Y just below the panel text as of the last paint. It sizes the panel box on the next paint
     * and marks the top of the button touch zone. It is 200 until the first panel paint.
     */
    private int textBottomY = 200;
    private ScrollableText infoText;
    /**
     * Road edges used by checkLaneEntry. They are set per level for widths 176, 240, 320 and 360,
     * and other widths keep the last values set.
     */
    private int leftBound = 60;
    private int rightBound = 170;
    /**
     * Added to gaugeY to give a full gauge. The constructor picks the pair by screen height.
     */
    private int gaugeOffset = 73;
    /**
     * 0 draws the game, and 5 draws only a full-screen ad until onAdEvent sets it back to 0.
     */
    private int adState = 0;
    /**
     * Set by the constructor, so it points at the canvas built most recently.
     */
    public static RoadCanvas instance;
    /**
     * The action to run when the current ad finishes. See onAdEvent for the codes.
     */
    private int pendingAdAction;

    /**
     * Copies element by element, so the level arrays themselves stay unchanged while spawnTable is
     * consumed. The source must have at least 2 rows of 100 entries.
     */
    private void copySpawnTable(int[][] table) {
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 100; j++) {
                spawnTable[i][j] = table[i][j];
            }
        }
    }

    /**
     * Switches to full-screen mode before reading the size, so every layout and scaling step below
     * uses the whole display. The sizes must be set before AdManager is created and before any
     * image is scaled to them.
     */
    public RoadCanvas(ApplicationMidlet callMid) {
        midlet = callMid;
        instance = this;
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();

        // Holds at most ten obstacles on screen at once. spawnObstacle waits when all ten slots
        // are taken.
        obstacles = new BallLayout[10];
        // The first respawn position is the screen centre, 100 px above the bottom, so 120, 220 on
        // a 240x320 screen.
        resumeX = screenWidth / 2;
        resumeY = screenHeight - 100;

        player = new PlayerSprite(this);

        adHelper = AdManager.getInstance(callMid, screenWidth, screenHeight, this, this, ApplicationMidlet.isRFWP);

        // Level one's table is loaded at start. Later levels are loaded when paint sees distance
        // equal finishDistance.
        copySpawnTable(levelOneSpawns);
        // All loads share one try, so the first failing load skips every later one and leaves
        // those fields null. The exception is only printed.
        try {
            pauseButton = Image.createImage("/menu/pause.png");
            // Pause, resume and back buttons are scaled to 31% of the width and 9% of the height.
            // On 240x320 that is 74 by 28 px after integer division.
            pauseButton = Util.scaleImage(pauseButton, screenWidth * 31 / 100, screenHeight * 9 / 100);
            resumeButton = Image.createImage("/menu/resume.png");
            resumeButton = Util.scaleImage(resumeButton, screenWidth * 31 / 100, screenHeight * 9 / 100);
            backButton = Image.createImage("/menu/back.png");
            backButton = Util.scaleImage(backButton, screenWidth * 31 / 100, screenHeight * 9 / 100);


            roadImages[0] = Image.createImage("/templateRes/Road/background.png");
            // Backgrounds are 20 px taller than the screen.
            roadImages[0] = Util.scaleImage(roadImages[0], screenWidth, screenHeight + 20);
            System.out.println("1");
            roadImages[1] = Image.createImage("/templateRes/Road/inner2.png");
            roadImages[1] = Util.scaleImage(roadImages[1], screenWidth, screenHeight + 20);
            // Slots 2 to 4 point at the same image as slot 0.
            roadImages[4] = roadImages[3] = roadImages[2] = roadImages[0];
            System.out.println("2");
            roadImages[7] = Image.createImage("/templateRes/LevelIndi.png");
            roadImages[8] = Image.createImage("/templateRes/score-board.png");
            roadImages[9] = Image.createImage("/templateRes/Distance.png");
            roadImages[10] = Image.createImage("/templateRes/pointer.png");
            System.out.println("3");
            levelCompletedImage = Image.createImage("/templateRes/Road/level-completed.png");
            levelCompletedImage = Util.scaleImage(levelCompletedImage, screenWidth, levelCompletedImage.getHeight());
            pauseScreen = Image.createImage("/templateRes/pause_scrn.png");
            pauseScreen = Util.scaleImage(pauseScreen, screenWidth, screenHeight);
            gameOverImage = Image.createImage("/templateRes/gameover.png");
            Image.createImage("/templateRes/Player.png");
            startImage = Image.createImage("/templateRes/start.png");
            enemyImages[0] = Image.createImage("/templateRes/Enemy/1.png");
            enemyImages[1] = Image.createImage("/templateRes/Enemy/2.png");
            enemyImages[2] = Image.createImage("/templateRes/Enemy/3.png");
            enemyImages[3] = Image.createImage("/templateRes/Enemy/petrol.png");
            enemyImages[4] = Image.createImage("/templateRes/Enemy/6.png");
            enemyImages[5] = Image.createImage("/templateRes/Enemy/car1.png");
            blast1Image = Image.createImage("/templateRes/blast1.png");
            blast2Image = Image.createImage("/templateRes/blast2.png");
            blast3Image = Image.createImage("/templateRes/blast3.png");
            smallBackButton = Image.createImage("/menu/back.png");
            // On screens no wider than MenuCanvas.smallScreenWidth, the back image keeps its width
            // and is scaled to 30 px tall.
            if (screenWidth <= MenuCanvas.smallScreenWidth) {
                smallBackButton = Util.scaleImage(smallBackButton, smallBackButton.getWidth(), 30);
            }
            // Keypad images are scaled to 50 by 50 px, the size of the touch zones that
            // pointerPressed tests.
            keypadImages[0] = Image.createImage("/keypad/up.png");
            keypadImages[1] = Image.createImage("/keypad/down.png");
            keypadImages[2] = Image.createImage("/keypad/left.png");
            keypadImages[3] = Image.createImage("/keypad/right.png");
            keypadImages[4] = Image.createImage("/keypad/ok.png");
            keypadImages[0] = Util.scaleImage(keypadImages[0], 50, 50);
            keypadImages[1] = Util.scaleImage(keypadImages[1], 50, 50);
            keypadImages[2] = Util.scaleImage(keypadImages[2], 50, 50);
            keypadImages[3] = Util.scaleImage(keypadImages[3], 50, 50);
            keypadImages[4] = Util.scaleImage(keypadImages[4], 50, 50);
            System.out.println("4");

        } catch (Exception e) {
            System.out.println("Problem in Image loding in new****" + e);
        }
        // The gauge top depends on height, but a full bar is 153 px in each case: 40 + 113, 50 +
        // 103, or the default 80 + 73. The outline drawn in paint is also 153 px.
        if (screenHeight < 221) {
            gaugeY = 40;
            gaugeOffset = 113;
        } else if (screenHeight < 320) {
            gaugeY = 50;
            gaugeOffset = 103;
        }
        gaugeHeight = gaugeY + gaugeOffset;
        // levelNumber is still 1 here, so level one's bounds apply. They match the values paint
        // sets when level one comes round again.
        if (levelNumber == 1) {
            if (screenWidth == 240) {

                leftBound = 55;
                rightBound = 180;

            } else if (screenWidth == 360) {

                leftBound = 92;
                rightBound = 263;

            } else if (screenWidth == 320) {

                leftBound = 80;
                rightBound = 238;

            } else if (screenWidth == 176) {

                leftBound = 39;
                rightBound = 131;

            }
        }
        // The scrollable text serves screens 176 px wide or narrower, and wrappedText serves wider
        // screens.
        infoText = new ScrollableText();
        infoText.setSize(screenWidth - 20, screenHeight - 50);
        infoText.setText("If you like our application please support us, by clicking the ads, to provide you with these kind of lovely application in future also. "
                + "Please click on ads and enable us to keep you provide more application.");
        System.out.println("rightBoundry " + rightBound);
        wrappedText = TextWrapper.wrapText("If you like our application please support us, by clicking the ads, to provide you with these kind of lovely application in future also. "
                + "Please click on ads and enable us to keep you provide more application.", textFont, screenWidth - 20);
        // On Asha 501 a BACK command replaces the drawn back button. paint skips that button, and
        // pointerPressed skips its touch zone.
        if (ApplicationMidlet.isNokiaAsha501()) {
            backCommand = new Command("BACK", Command.BACK, 1);
            addCommand(backCommand);
            setCommandListener(this);
        }
    }

    /**
     * State changes happen here as well as drawing, so each paint advances scrolling, distance,
     * obstacles and the blast by one step. Every repaint, including those that key and pointer
     * handlers force, moves the game on.
     */
    public final void paint(Graphics g) {
        // activeCanvas 2 makes onAdEvent treat ad events as this canvas's own. They are forwarded
        // to MenuCanvas only while it is 1.
        ApplicationMidlet.activeCanvas = 2;
        System.out.println("skip Ad code==" + pendingAdAction);

        // Clears to white before drawing the road.
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, screenWidth, screenHeight);
        // State 1, after up is pressed: both offsets advance by scrollSpeed, which grows by 2 per
        // frame until it reaches 30.
        if (gameState == 1) {
            if (throttle <= 100) {
                throttle++;
            }
            // An offset wraps only after reaching the height. At speed 30 on a 320 px screen, 300
            // becomes 330, and the next frame resets it to 0.
            if (roadOffsetA >= screenHeight) {
                roadOffsetA = 0;
            } else {
                roadOffsetA += scrollSpeed;
            }
            if (roadOffsetB >= screenHeight) {
                roadOffsetB = 0;
            } else {
                roadOffsetB += scrollSpeed;
            }

            if (scrollSpeed < maxScrollSpeed) {
                scrollSpeed += 2;
            }
            distance++;
        }
        // State 4 scrolls by the fixed scrollStep of 20 instead of the ramp.
        if (gameState == 4) {
            if (throttle >= 80) {
                throttle--;
            }
            if (roadOffsetA >= screenHeight) {
                roadOffsetA = 0;
            } else {
                roadOffsetA += scrollStep;
            }
            if (roadOffsetB >= screenHeight) {
                roadOffsetB = 0;
            } else {
                roadOffsetB += scrollStep;
            }
            distance++;
            System.out.println("FalseRoady 2 = " + distance);
        }
        // Because distance has just risen, the gauge loses 1 px every 6 units. Over a 900-unit
        // level it drops 150 px, leaving 3 of 153.
        if ((gameState == 1 || gameState == 4) && distance % 6 == 0) {
            gaugeHeight--;
        }
        // The top-anchored copy starts at the offset and the bottom-anchored copy ends there, so
        // the two together fill the screen as the offset moves down.
        if (levelNumber == 1 || levelNumber == 3 || levelNumber == 5) {
            g.drawImage(roadImages[0], 0, roadOffsetA, Graphics.LEFT | Graphics.TOP);
            g.drawImage(roadImages[0], 0, roadOffsetB, Graphics.LEFT | Graphics.BOTTOM);
        }

        if (levelNumber == 2 || levelNumber == 4) {
            g.drawImage(roadImages[1], 0, roadOffsetA, Graphics.LEFT | Graphics.TOP);
            g.drawImage(roadImages[1], 0, roadOffsetB, Graphics.LEFT | Graphics.BOTTOM);
        }

        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));


        // Wide screens draw a 20 px bar at X 12 with a fixed 153 px outline. Screens 176 px or
        // narrower draw a 35 px bar at X 3 with no outline.
        if (screenWidth > 176) {
            g.setColor(100, 226, 0);
            g.fillRect(12, gaugeY + 4, 20, gaugeHeight);
            g.setColor(0xFF00FF);


            g.drawRect(12, gaugeY + 4, 20, 153);
        } else {
            g.setColor(100, 226, 0);
            g.fillRect(3, gaugeY + 4, 35, gaugeHeight);
        }
        // The normal game frame. The adState 5 branch below draws only the ad.
        if (adState == 0) {
            // The banner slides down 10 px per frame from the first frame past the finish until
            // levelComplete is set.
            if (distance > finishDistance) {
                g.drawImage(levelCompletedImage, 0, levelCompletedY, Graphics.LEFT | Graphics.TOP);
                if (!levelComplete) {
                    levelCompletedY += 10;
                }
            }
            // During a crash the player is drawn only by the blinking code below.
            if (player != null && crashState == 0) {
                player.draw(g);
            }

            // The blast is drawn before updateBlast ages it later in this frame. updateBlast drops
            // it when its age reaches 6, so blast3 shows for ages 4 and 5 only.
            if (blastActive == 1 && blast != null) {
                // explosion animation: one frame per two ticks
                if (blast.age < 2) {
                    g.drawImage(blast.game.blast1Image, blast.x, blast.y, Graphics.TOP | Graphics.HCENTER);
                } else if (blast.age < 4) {
                    g.drawImage(blast.game.blast2Image, blast.x, blast.y, Graphics.TOP | Graphics.HCENTER);
                } else if (blast.age < 6) {
                    g.drawImage(blast.game.blast3Image, blast.x, blast.y, Graphics.TOP | Graphics.HCENTER);
                }
            }
            // Zeroes the MIDlet's score on every game frame.
            midlet.score = 0;
            g.setColor(0, 0, 0);

            g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            // Obstacles are drawn and moved before the spawn, so a new obstacle first appears next
            // frame. The blast is aged after it has been drawn.
            drawObstacles(g);
            spawnObstacle();
            updateBlast();

            if (crashState == 1) {
                // gameState 0 stops the road until up is pressed again, and the crash also clears
                // gameOver.
                gameState = 0;
                gameOver = false;
                // Set only when play continues after a level, so the respawn that starts the new
                // level begins from a full tank, zero distance and a full gauge.
                if (resetFlag == 1) {
                    fuel = 270;
                    distance = 0;
                    resetFlag = 0;
                    gaugeHeight -= 20;
                    // A full bar, as in the constructor and resetGame.
                    gaugeHeight = gaugeY + gaugeOffset;
                }
                // Every 10th frame while crashing, the car is rebuilt after its last position is
                // saved to resumeX and resumeY. The first rebuild also starts the spawnTimer
                // countdown.
                if (frame % 10 == 0) {
                    if (player != null) {
                        resumeX = player.drawX;
                        resumeY = player.drawY;
                    }
                    player = null;
                    player = new PlayerSprite(this);
                    spawnState = 1;
                    spawnCount++;
                }
                if (spawnState == 1) {
                    spawnTimer++;
                }
                // Drawing only on frames divisible by 3 makes the new car blink.
                if (frame % 3 == 0 && player != null) {
                    player.draw(g);
                }
                // Ten frames after the first rebuild, control returns. soundType 1 selects
                // the non-crash branch of playSoundEffect.
                if (spawnTimer == 10) {
                    crashState = 0;
                    spawnState = 0;
                    spawnTimer = 0;
                    soundType = 1;
                    playSoundEffect();
                }
                // Keeps the ramp at 0 during a respawn, so the next up press starts again from
                // speed 0.
                scrollSpeed = 0;
            }

            // Running out of time removes the player and queues a full-screen ad. onAdEvent
            // with action 3 then sets gameOver. timeLeft is refilled here so the check fires once.
            if (timeLeft <= 0 && !levelComplete) {
                player = null;
                timeLeft = 100;


                pendingAdAction = 3;
                if (!gameOver) {
                    adState = 5;
                }
            }

            // The timer stops here, so no more ticks arrive. The overlay stays until a tap or the
            // select key resets the game.
            if (gameOver) {
                g.drawImage(pauseScreen, 0, 0, Graphics.LEFT | Graphics.TOP);
                g.drawImage(gameOverImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                stopTimer();

            }
            // Once past the finish, up steering is no longer capped at Y 80, so the car can reach
            // the banner. Within 30 px of the banner's top edge, the car is removed and the ad
            // that leads to the info panel is queued.
            if (this.player != null && this.distance > this.finishDistance && this.player.drawY <= this.levelCompletedY + 30) {
                this.adState = 5;
                this.player = null;
                this.pendingAdAction = 4;
            }
            // Distance rises by 1 per frame, so this equality holds on exactly one frame per
            // level. The next level's road, bounds and table take over while the banner for the
            // finished level is still showing.
            boolean firstTimeThrough = distance == finishDistance;
            if (firstTimeThrough) {


                // Level 5 wraps back to 1.
                if (levelNumber == 5) {
                    levelNumber = 1;
                } else {
                    levelNumber++;
                }
                // Clears the old level's obstacles before the new table is loaded.
                clearObstacles();

                // Bounds are chosen per level and width, then the matching table is copied.
                // spawnIndex is left where it was.
                if (levelNumber == 1) {
                    if (screenWidth == 240) {

                        leftBound = 55;
                        rightBound = 180;

                    } else if (screenWidth == 360) {

                        leftBound = 92;
                        rightBound = 263;

                    } else if (screenWidth == 320) {

                        leftBound = 80;
                        rightBound = 238;

                    } else if (screenWidth == 176) {

                        leftBound = 39;
                        rightBound = 131;

                    }
                    copySpawnTable(levelOneSpawns);
                } else if (levelNumber == 2) {
                    if (screenWidth == 240) {

                        leftBound = 60;
                        rightBound = 170;

                    } else if (screenWidth == 360) {

                        leftBound = 103;
                        rightBound = 252;

                    } else if (screenWidth == 320) {

                        leftBound = 94;
                        rightBound = 224;

                    } else if (screenWidth == 176) {

                        leftBound = 50;
                        rightBound = 126;

                    }
                    copySpawnTable(levelTwoSpawns);
                } else if (levelNumber == 3) {
                    if (screenWidth == 240) {

                        leftBound = 55;
                        rightBound = 180;

                    } else if (screenWidth == 360) {

                        leftBound = 92;
                        rightBound = 263;

                    } else if (screenWidth == 320) {

                        leftBound = 80;
                        rightBound = 238;

                    } else if (screenWidth == 176) {

                        leftBound = 39;
                        rightBound = 131;

                    }
                    copySpawnTable(levelThreeSpawns);
                } else if (levelNumber == 4) {
                    if (screenWidth == 240) {

                        leftBound = 60;
                        rightBound = 170;

                    } else if (screenWidth == 360) {

                        leftBound = 113;
                        rightBound = 225;
                    } else if (screenWidth == 320) {
                        leftBound = 99;
                        rightBound = 204;
                    } else if (screenWidth == 176) {
                        leftBound = 57;
                        rightBound = 106;
                    }
                    copySpawnTable(levelFourSpawns);
                } else if (levelNumber == 5) {
                    if (screenWidth == 240) {

                        leftBound = 55;
                        rightBound = 180;

                    } else if (screenWidth == 360) {

                        leftBound = 92;
                        rightBound = 263;

                    } else if (screenWidth == 320) {

                        leftBound = 80;
                        rightBound = 238;

                    } else if (screenWidth == 176) {

                        leftBound = 39;
                        rightBound = 131;

                    }
                    copySpawnTable(levelFiveSpawns);
                }

                // The next respawn places the car at the centre again instead of where it crashed.
                resumeX = screenWidth / 2;
                resumeY = screenHeight - 100;


            }
            // These change the static field only. The current spawnTable was copied from an array
            // built earlier, so it does not change.
            if (levelNumber == 2) {
                laneSpacing1 = 20;
            }
            if (levelNumber == 3) {
                laneSpacing1 = 10;
            }
            // The "Welcome" box covers the game. When the car is gone, the table index rewinds and
            // the timer stops, so the screen waits for the select key or a tap on the box.
            if (levelComplete) {
                g.drawImage(pauseScreen, 0, 0, Graphics.LEFT | Graphics.TOP);
                g.setColor(255, 255, 255);
                g.fillRect(20, screenHeight / 2 - 40, screenWidth - 40, 80);
                g.setColor(0, 0, 0);
                g.drawString("Welcome To next Level", screenWidth / 2, (screenHeight / 2) - 15, Graphics.TOP | Graphics.HCENTER);
                if (player == null) {
                    spawnIndex = 0;
                    stopTimer();
                }
            }


            // Time and level readouts sit at the right edge, with different offsets for screens
            // 176 px or narrower.
            g.setColor(255, 255, 255);
            if (screenWidth > 176) {
                g.drawString("Time", (screenWidth) - 48, 90, Graphics.TOP | Graphics.LEFT);
                g.drawString("" + timeLeft, (screenWidth) - 30, 105, Graphics.TOP | Graphics.HCENTER);
                g.drawString("Level", (screenWidth) - 45, 140, Graphics.TOP | Graphics.LEFT);
                g.drawString("" + levelNumber, (screenWidth) - 30, 155, Graphics.TOP | Graphics.HCENTER);
            } else {
                g.drawString("Time", (screenWidth) - 35, 50, Graphics.TOP | Graphics.LEFT);
                g.drawString("" + timeLeft, (screenWidth) - 20, 65, Graphics.TOP | Graphics.HCENTER);
                g.drawString("Level", (screenWidth) - 35, 150, Graphics.TOP | Graphics.LEFT);
                g.drawString("" + levelNumber, (screenWidth) - 20, 165, Graphics.TOP | Graphics.HCENTER);
            }
            if (infoVisible) {
                drawTextPanel(g);
            }
            // The overlay images line up with the touch zones in pointerPressed. The right column
            // holds right above up, the left column holds left above down, and each image is 50 px
            // square at 150 and 90 px above the bottom.
            if (MenuCanvas.isPointerActive && !infoVisible) {
                try {


                    g.drawImage(keypadImages[3], (screenWidth) - 5, (screenHeight - 150), Graphics.RIGHT | Graphics.TOP);
                    g.drawImage(keypadImages[0], (screenWidth) - 5, (screenHeight - 90), Graphics.RIGHT | Graphics.TOP);

                    g.drawImage(keypadImages[2], 5, (screenHeight - 150), Graphics.LEFT | Graphics.TOP);
                    g.drawImage(keypadImages[1], 5, (screenHeight - 90), Graphics.LEFT | Graphics.TOP);

                } catch (Exception e) {
                }

            }
            // adState can become 5 earlier in this frame through time-out or reaching the banner.
            // In that case the banner ad and the buttons are skipped.
            if (adState != 5) {
                adHelper.paintBanner(g, 0, 0);
                adHelper.setFullScreen(false);


                g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));

                // The bottom-left button shows pause while running (pauseState 0) and resume
                // while paused.
                if (pauseState == 0) {
                    g.drawImage(pauseButton, 1, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
                }
                if (pauseState == 1) {
                    g.drawImage(resumeButton, 1, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
                }
                // On Asha 501 the BACK command takes the place of this image.
                if (!ApplicationMidlet.isNokiaAsha501()) {
                    g.drawImage(backButton, screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
                }
            }
            // Shown until up or 2 is pressed for the first time.
            if (startPressed == 0) {
                g.drawImage(startImage, screenWidth / 2, 20, Graphics.HCENTER | Graphics.VCENTER);
            }

        } else if (adState == 5) {
            // Before painting the full-screen ad, this clears the ad focus and switches the helper
            // to full-screen.
            adHelper.setFocus(false, false);
            adHelper.setFullScreen(true);
            // If no full-screen ad could be drawn, the callback is raised at once with adDoneEvent so
            // the pending action still completes.
            boolean shown = adHelper.paintFullScreen(g);
            if (!shown) {
                onAdEvent(AdManager.adDoneEvent);
            }
        }
    }

    /**
     * Draws the message panel with Go and Skip buttons. On wide screens the box height comes from
     * the textBottomY of the previous call, so the first frame uses 200 and later frames use the
     * measured end of the text.
     */
    private void drawTextPanel(Graphics g) {
        if (screenWidth > 176) {
            g.setColor(0);
            g.fillRect(5, screenHeight / 2 - 100, screenWidth - 10, (textBottomY + 50) - (screenHeight / 2 - 100));
            g.setColor(0xFFFFFF);
            g.fillRect(7, screenHeight / 2 - 98, screenWidth - 14, (textBottomY + 46) - (screenHeight / 2 - 98));
        } else {
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(0);
            g.fillRect(1, 10, screenWidth - 2, screenHeight - 20);
            g.setColor(0xFFFFFF);
            g.fillRect(3, 12, screenWidth - 6, screenHeight - 24);
            g.setClip(0, 0, screenWidth, screenHeight);
        }
        g.setColor(0x000000);
        g.setFont(textFont);
        // Text starts below the banner ad height, so the message clears the banner.
        int textY = screenHeight / 2 - 85 + adHelper.getBannerHeight();
        if (screenWidth > 176) {
            // Lines are font height + 2 apart. With a 13 px font, lines land 15 px apart and
            // textBottomY ends 15 px per line below the start.
            for (int i = 0; i < wrappedText.length; i++) {
                g.drawString(wrappedText[i], screenWidth / 2, textY, Graphics.HCENTER | Graphics.TOP);
                textY += textFont.getHeight() + 2;
            }
            textBottomY = textY;
        } else {
            g.translate(5, 10);
            infoText.paint(g);
            g.translate(-5, -10);
            // The narrow layout uses a fixed text end 50 px above the bottom.
            textBottomY = textY = screenHeight - 50;
        }
        g.setClip(0, 0, screenWidth, screenHeight);
        // Buttons are 60 px wide above 128 px of screen width and 50 px otherwise. The selected
        // button is filled magenta with white text, and the other is drawn as an outline.
        if (screenWidth > 128) {
            if (goSelected) {
                g.setColor(0xFF00FF);
                g.fillRect(10, textY + 5, 60, 25);
                g.setColor(0xFFFFFF);
                g.drawString("Go", 15, textY + 8, Graphics.TOP | Graphics.LEFT);
            } else {
                g.setColor(0x000000);
                g.drawRect(10, textY + 5, 60, 25);
                g.drawString("Go", 15, textY + 8, Graphics.TOP | Graphics.LEFT);
            }
            if (skipSelected) {
                g.setColor(0xFF00FF);
                g.fillRect(screenWidth - 72, textY + 5, 60, 25);
                g.setColor(0xFFFFFF);
                g.drawString("Skip", screenWidth - 67, textY + 8, Graphics.TOP | Graphics.LEFT);
            } else {
                g.setColor(0x000000);
                g.drawRect(screenWidth - 72, textY + 5, 60, 25);
                g.drawString("Skip", screenWidth - 67, textY + 8, Graphics.TOP | Graphics.LEFT);
            }
        } else {
            if (goSelected) {
                g.setColor(0xFF00FF);
                g.fillRect(10, textY + 5, 50, 25);
                g.setColor(0xFFFFFF);
                g.drawString("Go", 15, textY + 8, Graphics.TOP | Graphics.LEFT);
            } else {
                g.setColor(0x000000);
                g.drawRect(10, textY + 5, 50, 25);
                g.drawString("Go", 15, textY + 8, Graphics.TOP | Graphics.LEFT);
            }
            if (skipSelected) {
                g.setColor(0xFF00FF);
                g.fillRect(screenWidth - 62, textY + 5, 50, 25);
                g.setColor(0xFFFFFF);
                g.drawString("Skip", screenWidth - 57, textY + 8, Graphics.TOP | Graphics.LEFT);
            } else {
                g.setColor(0x000000);
                g.drawRect(screenWidth - 62, textY + 5, 50, 25);
                g.drawString("Skip", screenWidth - 57, textY + 8, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    /**
     * Draws each live obstacle and then moves it by its type's rule, so the drawn picture lags the
     * stored position by one move. It also refreshes spawnMode and roadSide, and frees a slot once
     * its obstacle leaves the screen.
     */
    private void drawObstacles(Graphics g) {
        for (int i = 0; i < 10; i++) {
            if (obstacles[i] != null) {
                BallLayout obstacle = obstacles[i];
                // Types 1 and 2 share image 0, and type 3 uses image 2. The three move only by
                // applyShift.
                if (obstacle.type == 1) {
                    g.drawImage(obstacle.game.enemyImages[0], obstacle.currentX, obstacle.currentY, Graphics.LEFT | Graphics.TOP);
                    obstacle.applyShift();
                }

                if (obstacle.type == 2) {
                    g.drawImage(obstacle.game.enemyImages[0], obstacle.currentX, obstacle.currentY, Graphics.LEFT | Graphics.TOP);
                    obstacle.applyShift();
                }
                if (obstacle.type == 3) {
                    g.drawImage(obstacle.game.enemyImages[2], obstacle.currentX, obstacle.currentY, Graphics.LEFT | Graphics.TOP);
                    obstacle.applyShift();
                }
                // Type 4 is a pair drawn from two points: image 0 at the side point and image 1 at
                // the alt point.
                if (obstacle.type == 4) {
                    g.drawImage(obstacle.game.enemyImages[0], obstacle.sideX, obstacle.sideY, Graphics.LEFT | Graphics.TOP);
                    g.drawImage(obstacle.game.enemyImages[1], obstacle.altX, obstacle.altY, Graphics.LEFT | Graphics.TOP);
                    obstacle.applyShift();
                }
                // Types 8 to 10 share image 3. checkCollisions treats them as pickups.
                if (obstacle.type == 8) {
                    g.drawImage(obstacle.game.enemyImages[3], obstacle.currentX, obstacle.currentY, Graphics.LEFT | Graphics.TOP);
                    obstacle.applyShift();
                }
                if (obstacle.type == 9) {
                    g.drawImage(obstacle.game.enemyImages[3], obstacle.currentX, obstacle.currentY, Graphics.LEFT | Graphics.TOP);
                    obstacle.applyShift();
                }
                if (obstacle.type == 10) {
                    g.drawImage(obstacle.game.enemyImages[3], obstacle.currentX, obstacle.currentY, Graphics.LEFT | Graphics.TOP);
                    obstacle.applyShift();
                }
                // Type 11 pairs image 1 at the tail point with image 0 at the second tail point.
                if (obstacle.type == 11) {
                    g.drawImage(obstacle.game.enemyImages[1], obstacle.tailX, obstacle.tailY, Graphics.LEFT | Graphics.TOP);
                    g.drawImage(obstacle.game.enemyImages[0], obstacle.tail2X, obstacle.tail2Y, Graphics.LEFT | Graphics.TOP);
                    obstacle.applyShift();
                }
                // Type 12 pairs image 0 at the rear point with image 1 at the second rear point.
                if (obstacle.type == 12) {
                    g.drawImage(obstacle.game.enemyImages[0], obstacle.rearX, obstacle.rearY, Graphics.LEFT | Graphics.TOP);
                    g.drawImage(obstacle.game.enemyImages[1], obstacle.rear2X, obstacle.rear2Y, Graphics.LEFT | Graphics.TOP);
                    obstacle.applyShift();
                }


                // With side 1, the car slides right 15 px per frame until reaching xTurn, then
                // moves by applyShift. With side 0, it moves by applyShift until Y 220, then
                // slides right to xRight.
                if (obstacle.type == 5) {
                    g.drawImage(obstacle.game.enemyImages[4], obstacle.currentX, obstacle.currentY, Graphics.LEFT | Graphics.TOP);
                    if (obstacle.side == 1) {


                        if (obstacle.currentX < obstacle.xTurn) {
                            obstacle.currentX = obstacle.currentX + 15;
                        }

                        if (obstacle.currentX >= obstacle.xTurn) {
                            obstacle.applyShift();
                        }

                    }
                    if (obstacle.side == 0) {



                        if (obstacle.currentY < 220) {

                            obstacle.applyShift();
                        }

                        if (obstacle.currentY >= 220) {
                            if (obstacle.currentX < obstacle.xRight) {
                                obstacle.currentX = obstacle.currentX + 15;
                            }

                            if (obstacle.currentX >= obstacle.xRight) {
                                obstacle.applyShift();
                            }


                        }

                    }

                }
                // A mirror of type 5 that moves left 15 px per frame. Side 1 stops at the fixed X
                // 90, side 0 stops at xLeft, and after that applyShift moves it.
                if (obstacle.type == 6) {
                    g.drawImage(obstacle.game.enemyImages[5], obstacle.currentX, obstacle.currentY, Graphics.LEFT | Graphics.TOP);
                    if (obstacle.side == 1) {


                        if (obstacle.currentX > 90) {
                            obstacle.currentX = obstacle.currentX - 15;
                        }

                        if (obstacle.currentX <= 90) {
                            obstacle.applyShift();
                        }

                    }
                    if (obstacle.side == 0) {



                        if (obstacle.currentX > obstacle.xLeft) {
                            obstacle.currentX = obstacle.currentX - 15;
                        }

                        if (obstacle.currentX <= obstacle.xLeft) {
                            obstacle.applyShift();
                        }


                    }

                }
                // Sways at 5 px per frame: out to xTurn (side 1) or xFar (side 0), then back to
                // xNear or xLeft, with applyShift every frame. The turns test equality, so each
                // turn point must sit a multiple of 5 px from the car's starting X. Otherwise X
                // passes the turn point, stops there, and the car never turns back.
                if (obstacle.type == 7) {
                    g.drawImage(obstacle.game.enemyImages[2], obstacle.currentX, obstacle.currentY, Graphics.LEFT | Graphics.TOP);
                    if (obstacle.swayingOut) {
                        if (obstacle.side == 1) {


                            if (obstacle.currentX < obstacle.xTurn) {
                                obstacle.currentX = obstacle.currentX + 5;
                            }

                            if (obstacle.currentX == obstacle.xTurn) {
                                obstacle.swayingOut = false;
                                obstacle.swayingBack = true;
                            }

                        }
                        if (obstacle.side == 0) {


                            if (obstacle.currentX < obstacle.xFar) {
                                obstacle.currentX = obstacle.currentX + 5;
                            }

                            if (obstacle.currentX == obstacle.xFar) {
                                obstacle.swayingOut = false;
                                obstacle.swayingBack = true;
                            }

                        }
                    }


                    if (obstacle.swayingBack) {
                        if (obstacle.side == 1) {


                            if (obstacle.currentX > obstacle.xNear) {
                                obstacle.currentX = obstacle.currentX - 5;
                            }

                            if (obstacle.currentX == obstacle.xNear) {
                                obstacle.swayingBack = false;
                                obstacle.swayingOut = true;
                            }

                        }
                        if (obstacle.side == 0) {


                            if (obstacle.currentX > obstacle.xLeft) {
                                obstacle.currentX = obstacle.currentX - 5;
                            }

                            if (obstacle.currentX == obstacle.xLeft) {
                                obstacle.swayingBack = false;
                                obstacle.swayingOut = true;
                            }

                        }
                    }


                    obstacle.applyShift();
                }


                // These lines run once per live obstacle. spawnMode and roadSide, both passed to
                // new obstacles, therefore refresh only while at least one obstacle is present.
                // State 0 also sets mode 0 on every obstacle present.
                if (gameState == 0) {
                    spawnMode = 0;
                    obstacles[i].mode = 0;
                }

                if (gameState == 1 || gameState == 4) {
                    spawnMode = 1;
                }
                if (gameState == 2) {
                    spawnMode = 2;
                }

                if (levelNumber == 1 || levelNumber == 3 || levelNumber == 5) {
                    roadSide = 0;
                }

                if (levelNumber == 2 || levelNumber == 4) {
                    roadSide = 1;
                }




                // Pair types leave only when a single point crosses an edge (altY, tailY or
                // rearY), and the other point is not checked. The remaining types use currentY. A
                // Y at or below 0, or at or beyond screenHeight, frees the slot.
                if (obstacles[i].type == 4 || obstacles[i].type == 11 || obstacles[i].type == 12) {
                    if (obstacles[i].type == 4) {
                        if (obstacles[i].altY >= screenHeight) {

                            obstacles[i] = null;

                        } else if (obstacles[i].altY <= 0) {

                            obstacles[i] = null;
                        }
                    } else if (obstacles[i].type == 11) {
                        if (obstacles[i].tailY >= screenHeight) {

                            obstacles[i] = null;

                        } else if (obstacles[i].tailY <= 0) {

                            obstacles[i] = null;
                        }
                    } else if (obstacles[i].type == 12) {
                        if (obstacles[i].rearY >= screenHeight) {

                            obstacles[i] = null;

                        } else if (obstacles[i].rearY <= 0) {

                            obstacles[i] = null;
                        }
                    }
                } else if (obstacles[i].currentY >= screenHeight) {

                    obstacles[i] = null;

                } else if (obstacles[i].currentY <= 0) {
                    obstacles[i] = null;
                }
            }
        }
    }

    /**
     * Acts only when distance equals the entry at spawnIndex. A non-zero type goes into the first
     * free slot and the index advances. A zero type only advances the index. With all ten slots
     * full, nothing changes and the index stays. Example: at distance 13 on level one, entry 0
     * (type 1) fills slot 0 and the index moves to 1.
     */
    private void spawnObstacle() {
        if (distance == spawnTable[0][spawnIndex]) {
            int slot = 0;
            while (slot < 10) {
                if (spawnTable[1][spawnIndex] != 0) {
                    if (obstacles[slot] == null) {
                        obstacles[slot] = new BallLayout(
                                spawnTable[1][spawnIndex],
                                roadSide,
                                spawnMode,
                                this);
                        // Advances the index, wrapping from 99 to 0.
                        if (spawnIndex < 99) {
                            spawnIndex++;
                        } else {
                            spawnIndex = 0;
                        }
                        return;
                    }
                    slot++;
                } else {
                    if (spawnIndex < 99) {
                        spawnIndex++;
                    } else {
                        spawnIndex = 0;
                    }
                    return;
                }
            }
        }
    }

    /**
     * Returns a run to its starting values before going back to the main canvas. levelNumber,
     * spawnTable, bounds, gameState and any obstacles in the slots are left unchanged.
     */
    private void resetGame() {
        fuel = 270;
        timeLeft = 100;
        player = null;
        // A fresh sprite replaces the old one, so the car starts again from wherever PlayerSprite
        // places a new car.
        player = new PlayerSprite(this);
        gameOver = false;
        levelComplete = false;
        spawnCount = 0;
        spawnTimer = 0;
        spawnState = 0;
        spawnCount = 0;
        fuel = 270;
        distance = 0;
        resetFlag = 0;
        gaugeHeight = gaugeY + gaugeOffset;
        spawnIndex = 0;
    }

    /**
     * Flips toggleFlag between 0 and 1. Any other value is left unchanged.
     */
    final void toggleFlagState() {
        if (toggleFlag == 0) {
            toggleFlag = 1;
            return;
        } else if (toggleFlag == 1) {
            toggleFlag = 0;
        }
    }

    /**
     * Called once per paint. At age 6 the blast is dropped, gameState returns to 1 and
     * slowdownTimer is cleared.
     */
    final void updateBlast() {
        if (blast != null) {
            blast.age++;
            if (blast.age == 6) {
                gameState = 1;
                slowdownTimer = 0;
                System.out.println("RunigCar=" + gameState);
                if (blast != null) {
                    System.out.println("Destroye Blast");
                    blast = null;
                }
            }
        }
    }

    /**
     * Each obstacle's box spans currentX to currentX + width and currentY to currentY + height.
     * It is tested against the player's drawX to drawX + width and drawY to drawY + height, and
     * touching edges count. Example: a player at X 100 with width 30 overlaps an obstacle at X
     * 125 with width 40, since 130 >= 125 and 100 <= 165. Every hit returns, so at most one is
     * handled per call.
     */
    final void checkCollisions() {
        for (int i = 0; i < 10; i++) {
            if (obstacles[i] != null && player != null) {
                // Ordinary hazards, types other than 4 and 8 to 12, are removed when hit. The hit
                // places a blast at the obstacle and costs 30 fuel and 5 time.
                if (obstacles[i].type != 4 && obstacles[i].type != 8
                        && obstacles[i].type != 9 && obstacles[i].type != 10
                        && obstacles[i].type != 11 && obstacles[i].type != 12
                        && player.drawX + player.width >= obstacles[i].currentX
                        && player.drawX <= obstacles[i].currentX + obstacles[i].width
                        && player.drawY + player.height >= obstacles[i].currentY
                        && player.drawY <= obstacles[i].currentY + obstacles[i].height) {
                    blast = null;
                    blast = new Position(obstacles[i].currentX, obstacles[i].currentY, this);
                    triggerCrash();
                    blastActive = 1;
                    obstacles[i] = null;
                    fuel -= 30;
                    crashState = 1;
                    timeLeft -= 5;
                    System.out.println("719");
                    return;
                } else if (obstacles[i].type >= 8 && obstacles[i].type <= 10
                        && player.drawX + player.width >= obstacles[i].currentX
                        && player.drawX <= obstacles[i].currentX + obstacles[i].width
                        && player.drawY + player.height >= obstacles[i].currentY
                        && player.drawY <= obstacles[i].currentY + obstacles[i].height) {
                    // Pickups are removed and add 20 fuel and 5 time with no crash.
                    obstacles[i] = null;

                    fuel += 20;
                    timeLeft += 5;
                    System.out.println("736");
                    return;
                } else if (obstacles[i].type == 4) {
                    // Pair parts are each tested with the obstacle's single width and height. A
                    // hit moves that part to X 300 instead of freeing the slot, so the other part
                    // stays live.
                    if (player.drawX + player.width >= obstacles[i].sideX
                            && player.drawX <= obstacles[i].sideX + obstacles[i].width
                            && player.drawY + player.height >= obstacles[i].sideY
                            && player.drawY <= obstacles[i].sideY + obstacles[i].height) {
                        System.out.println("750");
                        blast = null;
                        blast = new Position(obstacles[i].sideX, obstacles[i].sideY, this);
                        triggerCrash();
                        blastActive = 1;
                        obstacles[i].sideX = 300;

                        fuel -= 30;
                        crashState = 1;
                        timeLeft -= 5;
                        return;
                    }
                    if (obstacles[i] != null && player.drawX + player.width >= obstacles[i].altX
                            && player.drawX <= obstacles[i].altX + obstacles[i].width
                            && player.drawY + player.height >= obstacles[i].altY
                            && player.drawY <= obstacles[i].altY + obstacles[i].height) {
                        blast = null;
                        blast = new Position(obstacles[i].altX, obstacles[i].altY, this);
                        triggerCrash();
                        System.out.println("773");
                        blastActive = 1;
                        obstacles[i].altX = 300;

                        fuel -= 30;
                        crashState = 1;
                        timeLeft -= 5;
                        return;
                    }
                }
                // Type 11 tests its two tail points, first tailX, tailY and then tail2X, tail2Y,
                // with the same effects as a type 4 hit.
                if (obstacles[i].type == 11) {
                    if (player.drawX + player.width >= obstacles[i].tailX
                            && player.drawX <= obstacles[i].tailX + obstacles[i].width
                            && player.drawY + player.height >= obstacles[i].tailY
                            && player.drawY <= obstacles[i].tailY + obstacles[i].height) {
                        System.out.println("794");
                        blast = null;
                        blast = new Position(obstacles[i].tailX, obstacles[i].tailY, this);
                        triggerCrash();
                        blastActive = 1;
                        obstacles[i].tailX = 300;

                        fuel -= 30;
                        crashState = 1;
                        timeLeft -= 5;
                        return;
                    }
                    if (obstacles[i] != null && player.drawX + player.width >= obstacles[i].tail2X
                            && player.drawX <= obstacles[i].tail2X + obstacles[i].width
                            && player.drawY + player.height >= obstacles[i].tail2Y
                            && player.drawY <= obstacles[i].tail2Y + obstacles[i].height) {
                        System.out.println("813");
                        blast = null;
                        blast = new Position(obstacles[i].tail2X, obstacles[i].tail2Y, this);
                        triggerCrash();
                        blastActive = 1;
                        obstacles[i].tail2X = 300;

                        fuel -= 30;
                        crashState = 1;
                        timeLeft -= 5;
                        return;
                    }
                }
                // Type 12 tests its two rear points in the same way.
                if (obstacles[i].type == 12) {
                    if (player.drawX + player.width >= obstacles[i].rearX
                            && player.drawX <= obstacles[i].rearX + obstacles[i].width
                            && player.drawY + player.height >= obstacles[i].rearY
                            && player.drawY <= obstacles[i].rearY + obstacles[i].height) {
                        System.out.println("840");
                        blast = null;
                        blast = new Position(obstacles[i].rearX, obstacles[i].rearY, this);
                        triggerCrash();
                        blastActive = 1;
                        obstacles[i].rearX = 300;
                        fuel -= 30;
                        crashState = 1;
                        timeLeft -= 5;
                        return;
                    }
                    if (obstacles[i] != null && player.drawX + player.width >= obstacles[i].rear2X
                            && player.drawX <= obstacles[i].rear2X + obstacles[i].width
                            && player.drawY + player.height >= obstacles[i].rear2Y
                            && player.drawY <= obstacles[i].rear2Y + obstacles[i].height) {
                        System.out.println("862");
                        blast = null;
                        blast = new Position(obstacles[i].rear2X, obstacles[i].rear2Y, this);
                        triggerCrash();
                        blastActive = 1;
                        obstacles[i].rear2X = 300;

                        fuel -= 30;
                        crashState = 1;
                        timeLeft -= 5;
                        return;
                    }
                }
            }
        }
    }

    /**
     * soundType 2 selects the crash branch of playSoundEffect. The respawn in paint sets it
     * back to 1.
     */
    private void triggerCrash() {
        soundType = 2;
        playSoundEffect();
    }

    /**
     * Each branch stops SoundPlayer before calling midlet.soundPlayer.play, passing -1 for type 1
     * and 1 for type 2.
     */
    private void playSoundEffect() {
        if (soundType == 1) {
            SoundPlayer.stop(null);
            midlet.soundPlayer.play(-1, null);
        }
        if (soundType == 2) {
            System.out.println("910");
            SoundPlayer.stop(null);
            midlet.soundPlayer.play(1, null);
        }
    }

    /**
     * Plays the current soundType and starts ticks after 10 ms, then every 100 ms, about ten per
     * second. Because of the null check, calling it while running changes nothing.
     */
    public final void startTimer() {
        if (timer == null) {
            playSoundEffect();
            timer = new Timer();
            gameTask = new GameTickTask(this);
            timer.schedule(gameTask, 10, 100);
        }
    }

    /**
     * Stops sound and cancels the timer. A cancelled java.util.Timer cannot be scheduled again, so
     * the field is cleared for startTimer to build a new one.
     */
    private void stopTimer() {
        if (timer != null) {
            SoundPlayer.stop(null);
            SoundPlayer.stop(null);
            timer.cancel();
            timer = null;
        }
    }

    /**
     * serviceRepaints blocks until the queued paint has run, so the frame's state changes are done
     * when this returns.
     */
    final void repaintNow() {
        repaint();
        serviceRepaints();
    }

    /**
     * Crashes the car when its left edge is 0 to 5 px right of leftBound, or its right edge is 0
     * to 5 px right of rightBound (0 to 10 px on odd levels). Example: with leftBound 55, drawX 57
     * crashes and drawX 50 does not. After a crash the car moves to the centre of the screen.
     */
    final void checkLaneEntry() {
        if (player != null) {
            if (levelNumber == 2 || levelNumber == 4) {
                if (player.drawX >= leftBound && player.drawX <= leftBound + 5 || player.drawX + player.width >= rightBound && player.drawX + player.width <= rightBound + 5) {
                    blast = null;
                    blast = new Position(player.drawX, player.drawY, this);
                    triggerCrash();
                    blastActive = 1;
                    fuel -= 30;
                    crashState = 1;
                    player.drawX = screenWidth / 2;
                    timeLeft -= 5;
                }
            } else if (levelNumber == 1 || levelNumber == 3 || levelNumber == 5) {
                if (player.drawX >= leftBound && player.drawX <= leftBound + 5 || player.drawX + player.width >= rightBound && player.drawX + player.width <= rightBound + 10) {
                    blast = null;
                    blast = new Position(player.drawX, player.drawY, this);
                    triggerCrash();
                    blastActive = 1;

                    fuel -= 30;
                    crashState = 1;
                    player.drawX = screenWidth / 2;
                    timeLeft -= 5;
                }
            }
        }
    }

    /**
     * Moves 7 px per call to the sides and stops once drawX reaches screenWidth - 15 or falls to
     * 16. It moves 5 px up and 10 px down, with the bottom limit at screenHeight - 60.
     */
    final void movePlayer() {
        if (steerDirection == 1 && player != null) {


            if (player.drawX >= screenWidth - 15) {
                player.drawX = player.drawX;
            } else {
                player.drawX = player.drawX + 7;
            }
        }

        if (steerDirection == 2 && player != null) {


            if (player.drawX <= 16) {
                player.drawX = player.drawX;
            } else {
                player.drawX = player.drawX - 7;
            }
        }

        if (steerDirection == 3 && player != null) {


            // Before the finish, the car cannot go above Y 80. After the finish it can, which lets
            // it reach the banner.
            if ((player.drawY <= 80) && (distance < (finishDistance))) {
                player.drawY = player.drawY;
            } else {
                player.drawY = player.drawY - 5;
            }
        }

        if (steerDirection == 4 && player != null) {


            if (player.drawY >= screenHeight - 60) {
                player.drawY = player.drawY;
            } else {
                player.drawY = player.drawY + 10;
            }
        }
    }

    /**
     * Empties all ten slots. It is used when a new level starts.
     */
    private void clearObstacles() {
        for (int i = 0; i < 10; i++) {
            if (obstacles[i] != null) {
                obstacles[i] = null;
            }
        }
    }

    /**
     * In state 2 the road slows down: 15 px per call for slowdownTimer 1 to 15, 10 px for 16 to 29,
     * and 5 px for 30 to 39. At 40 the state becomes 0. slowdownTimer advances only in state 2, and
     * the up key resets it.
     */
    final void updateSlowdown() {
        if (gameState == 2) {
            if (throttle >= 0) {
                throttle--;
            }
            slowdownTimer++;
        }
        // Over the whole slowdown the road moves 15 × 15 + 14 × 10 + 10 × 5 = 415 px in 39 calls,
        // ignoring wraps.
        if (slowdownTimer > 0 && slowdownTimer < 16) {
            if (roadOffsetA >= screenHeight) {
                roadOffsetA = 0;
            } else {
                roadOffsetA += 15;
            }
            if (roadOffsetB >= screenHeight) {
                roadOffsetB = 0;
            } else {
                roadOffsetB += 15;
            }
        }
        if (slowdownTimer >= 16 && slowdownTimer < 30) {
            if (roadOffsetA >= screenHeight) {
                roadOffsetA = 0;
            } else {
                roadOffsetA += 10;
            }
            if (roadOffsetB >= screenHeight) {
                roadOffsetB = 0;
            } else {
                roadOffsetB += 10;
            }
        }
        if (slowdownTimer >= 30 && slowdownTimer < 40) {
            if (roadOffsetA >= screenHeight) {
                roadOffsetA = 0;
            } else {
                roadOffsetA += 5;
            }
            if (roadOffsetB >= screenHeight) {
                roadOffsetB = 0;
            } else {
                roadOffsetB += 5;
            }
        }
        if (slowdownTimer == 40) {
            gameState = 0;
        }
    }

    /**
     * Maps raw key codes and number keys to actions. Several cases fall through on purpose: select
     * into 5, right into 6, left into 4, down into 8 and up into 2. Each arrow first adjusts ad
     * focus before the shared action runs.
     */
    protected final void keyPressed(int keyCode) {
        switch (keyCode) {
            // Right soft key: stops play and shows a full-screen ad. Action 1 then returns to the
            // main canvas.
            case -7: // right soft key
                stopTimer();
                adState = 5;
                pendingAdAction = 1;
                break;

            // Left soft key toggles pause. Pausing records action 2 and stops the timer, and a
            // second press restarts the timer directly.
            case -6: // left soft key
                if (pauseState == 0) {
                    pauseState = 1;

                    pendingAdAction = 2;
                    stopTimer();
                } else if (pauseState == 1) {
                    startTimer();
                    pauseState = 0;
                    break;
                }
                break;

            // When the game is over, select resets it and returns to the main canvas, then
            // continues into the 5 handling.
            case -5: // select
                if (gameOver) {
                    gameOver = false;
                    resetGame();
                    midlet.callMainCanvas();
                }

            case KEY_NUM5:
                // In the panel, Go closes it. Skip closes it too, and when the game is over it
                // also resets and returns to the main canvas.
                if (infoVisible) {
                    if (goSelected) {
                        infoVisible = false;
                        blastActive = 0;
                        gameOver = false;
                    } else {
                        infoVisible = false;
                        if (gameOver) {
                            gameOver = false;
                            blastActive = 0;
                            resetGame();
                            midlet.callMainCanvas();
                        } else {
                            gameOver = false;
                            blastActive = 0;
                        }
                    }
                } else {
                    midlet.iOpenUrl(url);
                }
                if (!infoVisible) {
                    // Example: a count of 9 becomes 0, and 4 becomes 5.
                    keyPressCount = (keyPressCount == 9) ? 0 : keyPressCount + 1;
                    pressCount++;
                    // Continuing after a level sets crashState 1, so paint runs the respawn.
                    // resetFlag makes that respawn refill fuel and the gauge and zero distance.
                    if (levelComplete) {
                        startTimer();
                        timeLeft = 100;
                        resetFlag = 1;
                        levelCompletedY = 40;
                        crashState = 1;
                        player = null;
                        player = new PlayerSprite(this);
                        levelComplete = false;
                    }
                }
                break;

            // Right moves the panel selection to Skip, or steers right when the panel is hidden.
            case -4: // right
                adHelper.setFocus(false, false);

            case KEY_NUM6:
                if (infoVisible) {
                    if (!skipSelected) {
                        goSelected = false;
                        skipSelected = true;
                    }
                } else {
                    steerDirection = 1;
                }
                break;

            // Left moves the panel selection to Go, or steers left.
            case -3: // left
                adHelper.setFocus(false, false);

            case KEY_NUM4:
                if (infoVisible) {
                    if (!goSelected) {
                        goSelected = true;
                        skipSelected = false;
                    }
                } else {
                    steerDirection = 2;
                }
                break;


            // Down steers down in every case, even when the panel is open.
            case -2: // down
                adHelper.setBottomFocus(false);

            case KEY_NUM8:
                steerDirection = 4;
                break;

            case -1: // up
                adHelper.setFocus(true, false);

            // Up (and 2) also starts driving. It sets gameState 1, ends any slowdown by clearing
            // slowdownTimer, and hides the start image.
            case KEY_NUM2:
                startPressed = 1;
                steerDirection = 3;
                gameState = 1;

                slowdownTimer = 0;
                spawnMode = 1;
                break;
        }
        // The blocking repaint is skipped while paused (pauseState 1).
        if (pauseState != 1) {
            repaintNow();
        }
        // Every key is also forwarded to the ad helper.
        adHelper.keyPressed(keyCode);
        repaint();
    }

    /**
     * Releasing a touch ends steering, so touch arrows steer only while held.
     */
    protected final void pointerReleased(int x, int y) {
        steerDirection = 0;
    }

    /**
     * A tap anywhere clears a game over. With the panel open, only its buttons respond. Otherwise
     * the tap is matched to the pause, continue, back and keypad zones, which reuse keyPressed.
     */
    protected final void pointerPressed(int x, int y) {
        if ((y > 0 && y < screenHeight && x > 0 && x < screenWidth) && gameOver) {
            gameOver = false;
            resetGame();
            midlet.callMainCanvas();
        }
        if (infoVisible) {
            // Go opens the URL and closes the panel, while Skip behaves like the Skip key.
            if (y > textBottomY && y < textBottomY + 25) {
                System.out.println("in y range");
                if (x >= 15 && x < 75) {
                    infoVisible = false;
                    blastActive = 0;
                    gameOver = false;
                    midlet.iOpenUrl(url);
                } else if (x >= (screenWidth) - 72 && x < (screenWidth) - 12) {
                    infoVisible = false;
                    if (gameOver) {
                        gameOver = false;
                        resetGame();
                        midlet.callMainCanvas();
                    } else {
                        gameOver = false;
                        blastActive = 0;
                    }
                }
            }
        } else {
            // A tap in the bottom 25 px, left of the width of the string "privacy policy" in
            // textFont, acts as the left soft key and toggles pause.
            if (x < textFont.stringWidth("privacy policy") && y > screenHeight - 25) {

                keyPressed(-6);
            }
            // Tapping inside the "Welcome" box continues to the next level, the same way select
            // does.
            if (levelComplete && x > 20 && y > (screenHeight / 2) - 40 && x < (screenWidth - 40) && y < (screenHeight / 2) + 40) {
                startTimer();
                timeLeft = 100;
                resetFlag = 1;
                levelCompletedY = 40;
                crashState = 1;
                player = null;
                player = new PlayerSprite(this);
                levelComplete = false;
                return;
            }
            if (!ApplicationMidlet.isNokiaAsha501()) {
                // The bottom-right zone, as wide as smallBackButton and 25 px tall, acts as the
                // right soft key.
                if (x > screenWidth - smallBackButton.getWidth() && y > screenHeight - 25) {
                    System.out.println(" Touch On Back Button ");
                    keyPressed(-7);
                }
            }
            // 50 px columns at 5 to 55 px from each edge. The upper row, 150 to 100 px above the
            // bottom, gives right or left, and the lower row, 90 to 40 px above the bottom, gives
            // up or down. Example: on 240x320, a tap at 210, 260 is up.
            if (x > (screenWidth) - 55 && x < (screenWidth) - 5) {
                if (y > screenHeight - 150 && y < screenHeight - 100) {
                    keyPressed(-4);
                } else if (y > screenHeight - 90 && y < screenHeight - 40) {
                    keyPressed(-1);
                }
            } else if (x > 5 && x < 55) {
                if (y > screenHeight - 150 && y < screenHeight - 100) {
                    keyPressed(-3);
                } else if (y > screenHeight - 90 && y < screenHeight - 40) {
                    keyPressed(-2);
                }
            }
        }

        // Taps also reach the ad helper, then the frame is repainted and waits for the paint to
        // finish.
        adHelper.pointerPressed(x, y);
        repaintNow();
    }

    /**
     * Releasing any steering key clears steerDirection, whichever direction was held. Select, 5
     * and 0 do nothing on release.
     */
    public final void keyReleased(int keyCode) {
        switch (keyCode) {
            case -5:
            case KEY_NUM5:
                break;
            case -4:
            case KEY_NUM6:
                steerDirection = 0;
                break;
            case -3:
            case KEY_NUM4:
                steerDirection = 0;
                break;
            case -2:
            case KEY_NUM8:
                steerDirection = 0;
                break;
            case -1:
            case KEY_NUM2:
                steerDirection = 0;
                break;
            case KEY_NUM0:
                break;
        }
    }

    /**
     * pendingAdAction codes: 1 returns to the main canvas, 2 resumes after pause, 3 ends the game
     * on time-out, 4 shows the info panel after a finished level. The code is reset to -1
     * afterwards, so a repeated callback only repaints. While ApplicationMidlet.activeCanvas is 1
     * the event belongs to MenuCanvas and nothing here changes.
     */
    public final void onAdEvent(int adCode) {
        if (ApplicationMidlet.activeCanvas == 1) {
            MenuCanvas.instance.onAdEvent(adCode);
            return;
        } else if (pendingAdAction == 1) {
            adState = 0;
            adHelper.setFocus(false, false);
            midlet.callMainCanvas();
        } else if (pendingAdAction == 2) {
            adState = 0;
            startTimer();
            pauseState = 0;
            adHelper.setFocus(false, false);
        } else if (pendingAdAction == 4) {
            adState = 0;
            levelComplete = true;
            infoVisible = true;
        } else if (pendingAdAction == 3) {
            adState = 0;
            gameOver = true;
        }
        pendingAdAction = -1;
        repaint();
    }

    /**
     * Queues a repaint without waiting, unlike repaintNow.
     */
    public final void repaintCanvas() {
        repaint();
    }

    /**
     * The BACK command, added only on Asha 501, acts as the right soft key.
     */
    public final void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            keyPressed(-7);
        }
    }
}
