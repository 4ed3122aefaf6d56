package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The player-controlled car sprite.
 *
 * <p>The constructor places the player at the canvas's
 * {@code (resumeX, resumeY)} and loads the car image from
 * {@code "/templateRes/Player.png"}.
 */
final class PlayerSprite {

    /** Player's current screen X. */
    public int drawX = 10;

    /** Player's current screen Y. */
    public int drawY = 20;

    /** Sprite image "/templateRes/Player.png". */
    private Image sprite;

    int width = 20;

    int height = 50;

    /** Parent canvas reference. */
    private RoadCanvas game;

    /**
     * Creates the player sprite.
     *
     * @param canvas the parent canvas
     */
    public PlayerSprite(RoadCanvas canvas) {
        this.game = canvas;
        // The start position comes from the canvas's resume coordinates and overrides the field
        // defaults of 10 and 20.
        drawX = canvas.resumeX;
        drawY = canvas.resumeY;

        try {
            sprite = Image.createImage("/templateRes/Player.png");
        } catch (Exception ex) {
            System.out.println("Problem in Image loding in new" + ex);
        }

    }

    /**
     * Paints the player car at {@code (drawX, drawY)}, or 70 px higher
     * on screens no taller than 160 px.
     *
     * @param g the graphics context to paint into
     */
    final void draw(Graphics g) {
        // On screens up to 160 px tall the sprite is drawn 70 px higher.
        if (game.getHeight() > 160) {
            // drawX and drawY give the image's top-left corner.
            g.drawImage(sprite, drawX, drawY, Graphics.TOP | Graphics.LEFT);
            System.out.println("value of playeryyyyyyyyyyy" + drawY);
        } else {
            // Only the painted position is shifted; drawY itself is unchanged, so the logged value
            // is the unshifted one.
            g.drawImage(sprite, drawX, drawY - 70, Graphics.TOP | Graphics.LEFT);
            System.out.println("value of playeryyyyyyyyyyy" + drawY);

        }
    }
}
