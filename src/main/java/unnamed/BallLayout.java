package unnamed;

import MelnoVio.Util;

final class BallLayout {

    // Default coordinates for a 240 px wide screen
    int xLeft = 70;
    private int xCenter = 110;
    int xRight = 155;
    int xTurn = 140;
    int xFar = 160;
    int xNear = 80;
    private int xMid = 145;

    // Slot used by the single-object types
    int currentX = xLeft;
    int currentY = 20;

    // Slots used by types 4, 11 and 12
    int altX = xNear;
    int altY = 10;
    int sideX = xMid;
    int sideY;
    int tailX;
    int tailY;
    int tail2X;
    int tail2Y;
    int rearX;
    int rearY;
    int rear2X;
    int rear2Y;

    // Shared layout state
    int type;             // layout variant
    boolean swayingBack = false;
    boolean swayingOut = true;
    private int screenWidth = 240;   // 240 keeps the default coordinates

    // Box size for the collision test, and movement
    int width = 15;
    int height = 30;
    int mode = 5;
    int side = 5;

    RoadCanvas game;

    /**
     * Creates and initializes a new {@code BallLayout} instance.
     *
     * @param type   layout variant
     * @param side   placement variant (0 or 1)
     * @param mode   initial movement mode
     * @param game reference to the parent {@link RoadCanvas} for
     *             screen dimensions
     */
    public BallLayout(int type, int side, int mode, RoadCanvas game) {
        this.game = game;
        this.type = type;
        this.side = side;
        // currentX, altX and sideX took the 240 px defaults when the fields were initialised (70,
        // 80, 145). Scaling below does not update them, so only a type branch that reassigns them
        // picks up scaled values.
        currentX = xLeft;

        // If the screen width is not the default (240), scale the
        // coordinate constants to it.
        screenWidth = game.screenWidth;

        // Only the seven base constants are replaced, and only when the width differs from 240.
        if (screenWidth != 240) {
            xLeft = Util.percent(screenWidth, 31);
            xCenter = Util.percent(screenWidth, 47);
            xRight = Util.percent(screenWidth, 68);
            xTurn = Util.percent(screenWidth, 60);
            xFar = Util.percent(screenWidth, 68);
            xNear = Util.percent(screenWidth, 35);
            xMid = Util.percent(screenWidth, 62);
        }

        this.mode = mode;

        // Types 1/5/8: x from side, y = 20
        if (this.type == 1 || this.type == 5 || this.type == 8) {
            // A side other than 0 or 1 leaves currentX at xLeft and currentY at 20.
            if (this.side == 1) {
                this.currentX = this.xNear;
                this.currentY = 20;
            } else if (this.side == 0) {
                this.currentX = this.xLeft;
                this.currentY = 20;
            }
        }

        // Types 2/6/9
        if (this.type == 2 || this.type == 6 || this.type == 9) {
            if (this.side == 1) {
                this.currentX = this.xMid;
                this.currentY = 20;
                System.out.println("Singlex :2 = " + this.currentX);
            } else if (this.side == 0) {
                this.currentX = this.xRight;
                this.currentY = 20;
            }
        }

        // Types 3/7/10: both sides use the same x
        if (this.type == 3 || this.type == 7 || this.type == 10) {
            // These types take xCenter as their x, 110 on a 240 px screen, for either side.
            if (this.side == 1) {
                this.currentX = this.xCenter;
                this.currentY = 20;
            } else if (this.side == 0) {
                this.currentX = this.xCenter;
                this.currentY = 20;
            }
        }

        // Type 4: two slots
        if (this.type == 4) {
            if (this.side == 1) {
                this.sideX = this.xNear;
                this.sideY = 20;
                this.altX = this.xMid;
                this.altY = 20;
                System.out.println("Carx :4 = " + this.sideX);
                System.out.println("Carx :4 = " + this.altX);
            } else if (this.side == 0) {
                this.sideX = this.xLeft;
                this.sideY = 20;
                this.altX = this.xRight;
                this.altY = 20;
            }
        }

        // Type 11
        if (this.type == 11) {
            if (this.side == 1) {
                this.tailX = this.xNear;
                this.tailY = 20;
                // tail2X also comes from xCenter, whichever side is chosen.
                this.tail2X = this.xCenter;
                this.tail2Y = 20;
            } else if (this.side == 0) {
                this.tailX = this.xLeft;
                this.tailY = 20;
                this.tail2X = this.xCenter;
                this.tail2Y = 20;
            }
        }

        // Type 12
        if (this.type == 12) {
            if (this.side == 1) {
                this.rearX = this.xMid;
                this.rearY = 20;
                this.rear2X = this.xCenter;
                this.rear2Y = 20;
            } else if (this.side == 0) {
                this.rearX = this.xRight;
                this.rearY = 20;
                this.rear2X = this.xCenter;
                this.rear2Y = 20;
            }
        }
}

    /**
     * Shifts the y coordinates of the slots used by this layout's type
     * according to {@code mode}.
     *
     * <ul>
     *   <li>Mode 1: {@code y += game.scrollSpeed - 20}</li>
     *   <li>Mode 2: {@code y += 3}</li>
     *   <li>Mode 0: {@code y -= 10}</li>
     * </ul>
     */
    final void applyShift() {
        // Advance each layout slot by its own movement profile based on the
        // mode and this layout's type.
        if (mode == 1) {
            // Type 12 matches both this test and its own branch below, so currentY moves together
            // with rearY and rear2Y.
            if (type != 4 && type != 11) {
                // Example: a scrollSpeed of 25 moves the slot down 5 per call. Below 20 it moves
                // up.
                currentY += game.scrollSpeed - 20;
            }
            if (type == 4) {
                sideY += game.scrollSpeed - 20;
                altY += game.scrollSpeed - 20;
            }
            if (type == 11) {
                tailY += game.scrollSpeed - 20;
                tail2Y += game.scrollSpeed - 20;
            }
            if (type == 12) {
                rearY += game.scrollSpeed - 20;
                rear2Y += game.scrollSpeed - 20;
            }
        }
        // A mode other than 0, 1 or 2 leaves every slot unchanged.
        if (mode == 2) {
            if (type != 4 && type != 11) {
                currentY += 3;
            }
            if (type == 4) {
                sideY += 3;
                altY += 3;
            }
            if (type == 11) {
                tailY += 3;
                tail2Y += 3;
            }
            if (type == 12) {
                rearY += 3;
                rear2Y += 3;
            }
        }
        if (mode == 0) {
            if (type != 4 && type != 11) {
                currentY -= 10;
            }
            if (type == 4) {
                sideY -= 10;
                altY -= 10;
            }
            if (type == 11) {
                tailY -= 10;
                tail2Y -= 10;
            }
            if (type == 12) {
                rearY -= 10;
                rear2Y -= 10;
            }
        }
}
}
