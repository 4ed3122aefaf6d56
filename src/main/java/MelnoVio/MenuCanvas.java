package MelnoVio;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import smapps.AdListener;
import smapps.AdManager;
import unnamed.RoadCanvas;
import unnamed.TextWrapper;

/**
 * The Class MenuCanvas.
 */
public final class MenuCanvas extends Canvas implements CommandListener, AdListener {
    
    /** The midlet. */
    private ApplicationMidlet midlet;
    
    /** The selectd item. */
    private int selectedItem = 0;
    
    /** The Constant SCREEN_MENU. */
    private static final int SCREEN_MENU = 0;
    
    /** The Constant SCREEN_DISCLAIMER. */
    private static final int SCREEN_DISCLAIMER = 1;
    
    /** The Constant SCREEN_ABOUT. */
    private static final int SCREEN_ABOUT = 2;
    
    /** The Constant SCREEN_HELP. */
    private static final int SCREEN_HELP = 3;
    
    /** The Constant SCREEN_ADVERTISEMENT. */
    private static final int SCREEN_ADVERTISEMENT = 5;
    
    /** The screen state. */
    private int screenState = 0;
    
    /** The Constant REPAINT_MODE_NORMAL. */
    private static final int REPAINT_MODE_NORMAL = 1;
    
    /** The paint mode. */
    private int paintMode = REPAINT_MODE_NORMAL;
    
    /** The selected button. */
    private Image selectedButton;
    
    /** The normal button. */
    private Image normalButton;
    
    /** The back button. */
    private Image backButton;
    
    /** The privacy policy image. */
    private Image privacyPolicyImage;
    
    /** The privacy policy checked img. */
    private Image privacyPolicyCheckedImg;
    
    /** The menu icons. */
    private Image[] menuIcons;
    
    /** The screen width. */
    private int screenWidth;
    
    /** The screen height. */
    private int screenHeight;
    
    /** The menu target. */
    private int menuTarget;

    /** The menu label. */
    private String[] menuLabels = {
	    "Start",
	    "Disclaimer",
	    "Help",
	    "About",
	    "Exit"
    };

    /** The menu y. */
    private int menuY = 0;

    /** The text y. */
    private int textY;

    /** The help y. */
    private int helpY;

    /** The disclaimer lines. */
    private String[] disclaimerLines;

    /** The help lines. */
    private String[] helpLines;

    /** The font. */
    private Font font;

    /** The item spacing. */
    private int itemSpacing = 5;

    /** The text box. */
    private ScrollableText textBox = null;
    
    /** The message box image. */
    private static Image messageBoxImage;

    /** The privacy checked. */
    private boolean privacyChecked = false;
    
    /** The banner. */
    private AdManager banner;
    
    /** The button half width. */
    private int buttonHalfWidth = 100;
    
    /** The margin x. */
    private int marginX;
    
    /** The content y. */
    private int contentY;
    
    /** The initial width. */
    private int initialWidth;
    
    /** The initial height. */
    private int initialHeight;
    
    /** The is pointer active. */
    public static boolean isPointerActive = false;
    
    /** The menu item count. */
    private int menuItemCount;
    
    /** The message box margin. */
    private int messageBoxMargin = 40;
    
    /** The small screen width. */
    public static int smallScreenWidth = 128;

    /** The instance. */
    public static MenuCanvas instance;

    /** The back command. */
    private Command backCommand;

    /**
     * Instantiates a new menu canvas.
     * 
     * @param midlet
     *            the midlet
     */
    public MenuCanvas(final ApplicationMidlet midlet) {
	// Width and height are read before setFullScreenMode, so the percentage layout below uses the
	// size before full-screen mode, while screenWidth and screenHeight hold the size after it.
	initialWidth = this.getWidth();
	initialHeight = this.getHeight();

	// For example, a 240x320 screen gives marginX 28 and contentY 179; the privacy-policy touch
	// area is offset from these.
	marginX = initialWidth * 12 / 100;
	contentY = initialHeight * 56 / 100;

	this.midlet = midlet;
	instance = this;
	this.setFullScreenMode(true);
	screenWidth = this.getWidth();
	screenHeight = this.getHeight();
	font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
		Font.SIZE_SMALL);
	banner = AdManager.getInstance(midlet, screenWidth, screenHeight, this, this,
		ApplicationMidlet.isRFWP);
	textBox = new ScrollableText();
	textBox.setText(Config.disclaimerText);
	// The array always has five slots; on Asha 501 only the first four are drawn, because
	// menuItemCount is 4 there.
	menuIcons = new Image[5];
	try {
	    if (ApplicationMidlet.isNokiaAsha501()) {
		menuIcons = new Image[5];
	    }
	    menuIcons[0] = Image.createImage("/menu/1.png");
	    // Icons are scaled to 32% of the width ((w << 5) / 100) and 7% of the height; for example,
	    // 240x320 gives 76x22.
	    menuIcons[0] = Util
		    .scaleImage(menuIcons[0], (initialWidth << 5) / 100,
			    (initialHeight * 7) / 100);

	    menuIcons[1] = Image.createImage("/menu/2.png");
	    menuIcons[1] = Util
		    .scaleImage(menuIcons[1], (initialWidth << 5) / 100,
			    (initialHeight * 7) / 100);

	    menuIcons[2] = Image.createImage("/menu/3.png");
	    menuIcons[2] = Util
		    .scaleImage(menuIcons[2], (initialWidth << 5) / 100,
			    (initialHeight * 7) / 100);

	    menuIcons[3] = Image.createImage("/menu/4.png");
	    menuIcons[3] = Util
		    .scaleImage(menuIcons[3], (initialWidth << 5) / 100,
			    (initialHeight * 7) / 100);

	    // On Asha 501 the fifth icon is neither loaded nor scaled, since the Exit item is not
	    // shown there.
	    if (!ApplicationMidlet.isNokiaAsha501()) {
		menuIcons[4] = Image.createImage("/menu/5.png");
		menuIcons[4] = Util
			.scaleImage(menuIcons[4], (initialWidth << 5) / 100,
				(initialHeight * 7) / 100);
	    }

	    privacyPolicyImage = Image.createImage("/menu/privacyPolicy.png");
	    privacyPolicyImage = Util.scaleImage(privacyPolicyImage,
		    (initialWidth * 62) / 100, (initialHeight * 7) / 100);

	    this.privacyPolicyCheckedImg = Image
		    .createImage("/menu/privacyPolicy1.png");
	    this.privacyPolicyCheckedImg = Util
		    .scaleImage(this.privacyPolicyCheckedImg,
			    (initialWidth * 62) / 100,
			    (initialHeight * 7) / 100);

	    messageBoxImage = Image
		    .createImage("/templateRes/messageBox.png");

	    // The message box spans the full width. Screens up to 208 pixels high lose 18 pixels of
	    // height; taller ones lose 65 (2 * 40 - 15). For example, 320 gives 255.
	    int tempHeight = 0;

	    if (screenHeight <= 208) {
		tempHeight = screenHeight - 18;
	    } else {
		tempHeight = screenHeight - (2 * messageBoxMargin - 15);
	    }
	    System.out.println("messageBoxHeight " + tempHeight + " heigth  "
		    + screenHeight);
	    messageBoxImage = Util.scaleImage(messageBoxImage, screenWidth,
		    tempHeight);

	    // The text box is centred on the message box and raised 25 pixels; its size is 10 pixels
	    // smaller than the box in each direction.
	    textBox.setPosition(screenWidth / 2 - messageBoxImage.getWidth() / 2
		    + 1, screenHeight / 2 - tempHeight / 2 - 25);

	    textBox.setSize(messageBoxImage.getWidth() - 10, tempHeight - 10);

	    // This value is the width of the scaled button images and also the half-width of the
	    // horizontal touch area in pointerPressed.
	    buttonHalfWidth = Util.percent(screenWidth, 80);

	    backButton = Image.createImage("/menu/back.png");
	    // The back button is scaled only on screens no wider than smallScreenWidth; elsewhere it
	    // keeps its image size.
	    if (screenWidth <= smallScreenWidth) {
		backButton = Util.scaleImage(backButton, (initialWidth * 31) / 100,
			(initialHeight * 9) / 100);
	    }
	    // Creating normal and selected button BG

	    tempHeight = Util.percent(screenHeight, 10);

	    if (tempHeight > 40) {
		tempHeight = 40;
	    }

	    selectedButton = Image.createImage("/templateRes/Button_1.png");
	    selectedButton = Util.scaleImage(selectedButton, buttonHalfWidth,
		    tempHeight);

	    normalButton = Image.createImage("/templateRes/Button_2.png");
	    normalButton = Util.scaleImage(normalButton, buttonHalfWidth, tempHeight);

	} catch (final Exception e) {
	    System.out.println("Problem in Image loading in menu " + e);
	}
	// Lines are wrapped to screenWidth - 20, leaving a 10-pixel margin on each side when centred.
	disclaimerLines = TextWrapper.wrapText(Config.disclaimerText, this.font,
		screenWidth - 20);
	helpLines = TextWrapper.wrapText(Config.helpText, this.font, screenWidth - 20);

	// Centres space for all five labels, even when only four are drawn. For example, a height of
	// 320 with 32-pixel buttons gives (320 - 37 * 5) / 2 = 67.
	menuY = (screenHeight - (selectedButton.getHeight() + this.itemSpacing)
		* this.menuLabels.length) / 2;
	textY = (screenHeight - (font.getHeight() + 3)
		* disclaimerLines.length) / 2;
	// The help text starts a third of the way down, not centred.
	helpY = (screenHeight - font.getHeight() * helpLines.length) / 3;
	// Asha 501 gets a BACK command in place of the painted back button, and shows no Exit item.
	if (ApplicationMidlet.isNokiaAsha501()) {
	    this.backCommand = new Command("BACK", Command.BACK, 1);
	    this.addCommand(backCommand);
	    this.setCommandListener(this);
	}

	if (ApplicationMidlet.isNokiaAsha501()) {
	    menuItemCount = 4;
	} else {
	    menuItemCount = 5;
	}
    }

    /**
     * Paint.
     * 
     * @param g
     *            the g
     * @see javax.microedition.lcdui.Canvas#paint(javax.microedition.lcdui.Graphics
	 *      )
     */
    public final void paint(final Graphics g) {

	g.setColor(255, 255, 255);
	g.fillRect(0, 0, this.getWidth(), this.getHeight());
	g.setFont(font);
	// onAdEvent forwards to RoadCanvas while activeCanvas is 2; painting the menu sets it to 1, so
	// ad events are handled here again.
	ApplicationMidlet.activeCanvas = 1;
	if (paintMode == REPAINT_MODE_NORMAL) {
	    if (screenState == SCREEN_MENU) {
		g.drawImage(Background.getImage(), this.screenWidth / 2,
			this.screenHeight / 2, Graphics.VCENTER
				| Graphics.HCENTER);
		banner.paintBanner(g, 0, 0);
		banner.setFullScreen(false);
		g.setColor(0xffffff);
		int y = menuY;
		// Each row's y is its top edge; rows are one button height plus itemSpacing apart.
		for (byte i = 0; i < menuItemCount; i++) {
		    if (i == selectedItem) {
			g.drawImage(selectedButton, this.screenWidth / 2, y,
				Graphics.HCENTER | Graphics.TOP);
		    } else {
			g.drawImage(normalButton, this.screenWidth / 2, y,
				Graphics.HCENTER | Graphics.TOP);
		    }
		    if (i == selectedItem) {
			g.setColor(0xffffff);
		    } else {
			g.setColor(0);
		    }
		    // Wide screens show an icon image on each button; screens no wider than
		    // smallScreenWidth show the text label.
		    if (screenWidth > smallScreenWidth) {
			g.drawImage(menuIcons[i], this.screenWidth / 2, y
				+ this.itemSpacing, Graphics.HCENTER
				| Graphics.TOP);

		    } else {
			g.drawString(menuLabels[i], this.screenWidth / 2, y + 1,
				Graphics.HCENTER | Graphics.TOP);
		    }
		    y += selectedButton.getHeight() + this.itemSpacing;
		}
	    } else if (screenState == SCREEN_DISCLAIMER) {
		g.drawImage(Background.getImage(), this.screenWidth / 2,
			this.screenHeight / 2, Graphics.VCENTER
				| Graphics.HCENTER);
		banner.paintBanner(g, 0, 0);
		banner.setFullScreen(false);

		// dark backgrouind

		g.drawImage(messageBoxImage, this.screenWidth / 2,
			this.screenHeight / 2, Graphics.VCENTER
				| Graphics.HCENTER);
		g.setColor(0xffffff);
		if (screenWidth > smallScreenWidth) {
		    paintText(g, disclaimerLines, textY, screenWidth,
			    screenHeight, font.getHeight() + itemSpacing,
			    0xffffff, 0, 0);
		} else {
		    // Small screens use the scrolling text box instead of the pre-wrapped lines, shifted
		    // by (10, 40). The translation is undone right after painting.
		    g.setClip(0, 0, screenWidth, screenHeight);
		    g.translate(10, 40);
		    textBox.paint(g);
		    g.translate(-10, -40);
		    g.setClip(0, 0, screenWidth, screenHeight);

		}
	    } else if (screenState == SCREEN_ABOUT) {
		g.drawImage(Background.getImage(), this.screenWidth / 2,
			this.screenHeight / 2, Graphics.VCENTER
				| Graphics.HCENTER);
		banner.paintBanner(g, 0, 0);
		banner.setFullScreen(false);
		g.drawImage(messageBoxImage, this.screenWidth / 2,
			this.screenHeight / 2, Graphics.VCENTER
				| Graphics.HCENTER);
		g.setColor(0xffffff);
		int strHeight = 5;

		int ppY = screenHeight / 2 - 2 * font.getHeight();
		// The first branch applies only when smallScreenWidth has been raised above 128.
		if (screenWidth > 128 && screenWidth <= smallScreenWidth) {
		    strHeight = 1;
		    ppY = 40;
		} else if (screenWidth <= 128) {
		    strHeight = 1;
		    ppY = 30;
		}

		g.drawString(AppInfo.title, screenWidth / 2, ppY,
			Graphics.HCENTER | Graphics.TOP);
		g.drawString(AppInfo.subtitle, screenWidth / 2, ppY
			+ (font.getHeight() + strHeight),
			Graphics.HCENTER | Graphics.TOP);

		g.drawString("Developed By", screenWidth / 2, ppY + 2
			* (font.getHeight() + strHeight), Graphics.HCENTER
			| Graphics.TOP);
		g.drawString(AppInfo.developer, screenWidth / 2, ppY + 3
			* (font.getHeight() + strHeight), Graphics.HCENTER
			| Graphics.TOP);

		g.setColor(Config.footerColor);
		g.fillRect(0, screenHeight - font.getHeight(), screenWidth,
			font.getHeight());
		g.setColor(0);
		if (!privacyChecked) {
		    g.drawImage(privacyPolicyImage, screenWidth / 2, ppY + 4
			    * (font.getHeight() + 5), Graphics.HCENTER
			    | Graphics.TOP);
		} else {
		    g.drawImage(privacyPolicyCheckedImg, screenWidth / 2, ppY + 4
			    * (font.getHeight() + 5), Graphics.HCENTER
			    | Graphics.TOP);
		}

	    } else if (screenState == SCREEN_HELP) {
		g.drawImage(Background.getImage(), this.screenWidth / 2,
			this.screenHeight / 2, Graphics.VCENTER
				| Graphics.HCENTER);
		banner.paintBanner(g, 0, 0);
		banner.setFullScreen(false);
		g.drawImage(messageBoxImage, this.screenWidth / 2,
			this.screenHeight / 2, Graphics.VCENTER
				| Graphics.HCENTER);
		g.setColor(0xffffff);
		if (screenWidth > smallScreenWidth) {
		    int y = helpY;
		    for (byte i = 0; i < helpLines.length; i++) {
			g.drawString(helpLines[i], screenWidth / 2, y
				+ itemSpacing, Graphics.HCENTER | Graphics.TOP);
			y += font.getHeight() + itemSpacing;
		    }
		} else {
		    g.setClip(0, 0, screenWidth, screenHeight);
		    g.translate(5, 30);
		    textBox.paint(g);
		    g.translate(-5, -30);
		    g.setClip(0, 0, screenWidth, screenHeight);

		}
	    }
	} else {
	    g.setColor(0xffff00);
	    g.fillRect(0, 0, this.getWidth(), this.getHeight());
	}
	// Checked outside the normal branch so the full-screen ad draws over whatever was painted. If
	// no ad is shown, the ad-done handling runs at once and switches to menuTarget.
	if (screenState == MenuCanvas.SCREEN_ADVERTISEMENT) {
	    banner.setFullScreen(true);
	    boolean shown = banner.paintFullScreen(g);
	    if (!shown) {
		this.onAdEvent(AdManager.adDoneEvent);
	    }
	}
	// Every screen except the menu gets the painted back button in the bottom-right corner, except
	// on Asha 501, which uses the BACK command.
	if (screenState != 0 && !ApplicationMidlet.isNokiaAsha501()) {
	    g.drawImage(backButton, screenWidth, screenHeight,
		    Graphics.BOTTOM | Graphics.RIGHT);
	}
    }

    /**
     * Refresh.
     */
    private void refresh() {
	// serviceRepaints blocks until the paint has run, so the screen reflects the new state before
	// the handler returns.
	this.repaint();
	this.serviceRepaints();
    }

    /**
     * Key pressed.
     * 
     * @param keyCode
     *            the key code
     * @see javax.microedition.lcdui.Canvas#keyPressed(int)
     */
    public final void keyPressed(final int keyCode) {

	paintMode = REPAINT_MODE_NORMAL;
	if (screenState == SCREEN_MENU || screenState == SCREEN_DISCLAIMER
		|| screenState == SCREEN_HELP) { //menu, disclaimer and help
	    if (keyCode == -2) { //bottom key
		if (screenState == SCREEN_MENU) {
		    selectedItem++;
		    // Moving past the last shown item leaves selectedItem at menuItemCount, where no
		    // button is highlighted, and gives focus to the banner below.
		    if (selectedItem >= menuItemCount) {
			selectedItem = menuItemCount;
			banner.setFocus(false, true);
		    } else {
			banner.setFocus(false, false);
		    }
		} else if (screenState == SCREEN_DISCLAIMER
			|| screenState == SCREEN_HELP) {
		    textBox.scrollDown();
		    banner.setFocus(false, true);
		} else {
		    banner.setFocus(false, true);
		}
	    } else if (keyCode == -1) { //top key
		System.out.println("screen " + screenState);
		if (screenState == SCREEN_MENU) {
		    selectedItem--;
		    // Moving above the first item leaves selectedItem at -1 and gives focus to the banner
		    // above.
		    if (selectedItem < 0) {
			selectedItem = -1;
			banner.setFocus(true, false);
		    } else {
			banner.setFocus(false, false);
		    }
		} else if (screenState == SCREEN_DISCLAIMER
			|| screenState == SCREEN_HELP) {
		    textBox.scrollUp();
		    banner.setFocus(true, false);
		} else {
		    banner.setFocus(true, false);
		}
	    } else if (keyCode == -5 && screenState == SCREEN_MENU
		    && selectedItem < menuItemCount) { //fire key on a shown item
		// Start opens the game directly; the other items first pass through the advertisement
		// screen.
		if (selectedItem == 0) {
		    this.midlet.startGame();

		} else if (selectedItem == 1) { //disclaimer
		    // menuTarget records which screen onAdEvent switches to once the ad is done.
		    screenState = MenuCanvas.SCREEN_ADVERTISEMENT;
		    menuTarget = MenuCanvas.SCREEN_DISCLAIMER;
		    textBox.setText(Config.disclaimerText);
		} else if (selectedItem == 2) { //help
		    screenState = MenuCanvas.SCREEN_ADVERTISEMENT;
		    menuTarget = MenuCanvas.SCREEN_HELP;
		    textBox.setText(Config.helpText);
		} else if (selectedItem == 3) { //about
		    screenState = MenuCanvas.SCREEN_ADVERTISEMENT;
		    menuTarget = MenuCanvas.SCREEN_ABOUT;

		} else if (selectedItem == 4) { //exit
		    midlet.midpStop();
		}
	    }
	} else if (screenState == SCREEN_ABOUT) { //privacy policy
	    if (keyCode == -5) {
		// The privacy policy link opens only after Up or Down has toggled the checked state on.
		if (privacyChecked) {
		    banner.setFocus(false, false);
		    ApplicationMidlet.midlet.iOpenUrl(Config.privacyPolicyUrl);
		}
	    } else if (keyCode == -1) {
		if (!privacyChecked) {
		    privacyChecked = true;
		} else {
		    privacyChecked = false;
		    banner.setFocus(true, false);
		}
	    } else if (keyCode == -2) {
		if (!privacyChecked) {
		    privacyChecked = true;
		    banner.setFocus(false, false);
		} else {
		    privacyChecked = false;
		    banner.setFocus(true, false);
		}
	    }
	}

	// Both soft keys clear banner focus. The right key returns to the menu from any other screen
	// and exits from the menu.
	if (keyCode == -6) { //left soft key
	    banner.setFocus(false, false);
	} else if (keyCode == -7) { //right soft key
	    banner.setFocus(false, false);
	    if (screenState != SCREEN_MENU) {
		screenState = SCREEN_MENU;
		banner.setFocus(false, false);
	    } else {
		midlet.midpStop();
	    }
	}
	// The banner sees every key after the local handling.
	banner.keyPressed(keyCode);
	this.refresh();
    }

    /**
     * Pointer pressed.
     * 
     * @param x
     *            the x
     * @param y
     *            the y
     * @see javax.microedition.lcdui.Canvas#pointerPressed(int, int)
     */
    protected final void pointerPressed(final int x, final int y) {
	isPointerActive = true;
	AdManager.setTouchMode(true);
	if (screenState == SCREEN_MENU) {
	    byte pressed = -1;

	    int lY = menuY;

	    for (byte i = 0; i < menuItemCount; i++) {
		// A press hits item i when x is within buttonHalfWidth of the centre and y is within the
		// button drawn from that row's top.
		if (x > screenWidth / 2 - buttonHalfWidth && x < screenWidth / 2 + buttonHalfWidth) {
		    if (y > lY && y < lY + selectedButton.getHeight()) {
			pressed = i;
			break;
		    }
		}
		lY += selectedButton.getHeight() + itemSpacing;
	    }

	    // on button
	    if (pressed != -1) {
		// The first tap only selects an item; tapping the already selected item activates it
		// through the fire-key path.
		if (selectedItem == pressed) {
		    this.keyPressed(-5);
		}
		this.selectedItem = pressed;
		refresh();
	    }
	} else if (screenState == SCREEN_ABOUT) {
	    if (x > marginX + 15
		    && x < marginX + 15 + privacyPolicyImage.getWidth()) {
		// A tap in the image area opens the link without checking privacyChecked.
		if (y > contentY + 35
			&& y < contentY + 35 + privacyPolicyImage.getHeight()) {

		    ApplicationMidlet.midlet.iOpenUrl(Config.privacyPolicyUrl);
		    this.keyPressed(-6);
		}

	    }
	}
	if (screenState != SCREEN_MENU && !ApplicationMidlet.isNokiaAsha501()) {
	    // A tap on the back button, drawn on every screen but the menu, goes through the
	    // right-soft-key path and returns before the banner sees the press.
	    if (x > screenWidth - backButton.getWidth()
		    && y > screenHeight - backButton.getHeight()) {
		// on back button click
		System.out.println(" Touch On Back Button ");
		this.keyPressed(-7);
		return;
	    }
	}

	this.refresh();
	banner.pointerPressed(x, y);
    }

    /**
     * Pointer released.
     * 
     * @param x
     *            the x
     * @param y
     *            the y
     * @see javax.microedition.lcdui.Canvas#pointerReleased(int, int)
     */
    protected final void pointerReleased(final int x, final int y) {
	isPointerActive = true;
    }

    /**
     * Pointer dragged.
     * 
     * @param x
     *            the x
     * @param y
     *            the y
     * @see javax.microedition.lcdui.Canvas#pointerDragged(int, int)
     */
    protected final void pointerDragged(final int x, final int y) {
	isPointerActive = true;
    }

    /**
     * Paint text.
     * 
     * @param g
     *            the g
     * @param textLines
     *            the text lines
     * @param startY
     *            the start y
     * @param width
     *            the width
     * @param height
     *            the height
     * @param lineheight
     *            the lineheight
     * @param color
     *            the color
     * @param scroll
     *            the scroll
     * @param scrollWidth
     *            the scroll width
     */
    private void paintText(final Graphics g, final String[] textLines,
	    final int startY, final int width, final int height,
	    final int lineheight, final int color, final int scroll,
	    final int scrollWidth) {
	g.setClip(0, 0, width, height);
	g.setColor(0xffffff);
	int y = startY + this.itemSpacing;
	for (byte i = 0; i < textLines.length; i++) {
	    g.drawString(textLines[i], screenWidth / 2, y, Graphics.HCENTER
		    | Graphics.TOP);
	    y += lineheight;
	}
	g.setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     * On ad event.
     * 
     * @param msg
     *            the msg
     */
    public final void onAdEvent(final int msg) {
	// While the game canvas is active (activeCanvas 2), ad events belong to RoadCanvas and leave
	// the menu state unchanged.
	if (ApplicationMidlet.activeCanvas == 2) {
	    RoadCanvas.instance.onAdEvent(msg);
	    return;
	}
	// Only the three ad-gated screens are targets. Any other menuTarget leaves screenState as it
	// is.
	if (menuTarget == SCREEN_DISCLAIMER) {
	    screenState = SCREEN_DISCLAIMER;
	} else if (menuTarget == SCREEN_HELP) {
	    screenState = SCREEN_HELP;
	} else if (menuTarget == SCREEN_ABOUT) {
	    screenState = SCREEN_ABOUT;
	}
	this.repaint();
    }

    /**
     * Request repaint.
     */
    public final void requestRepaint() {
	this.repaint();
    }

    /* (non-Javadoc)
     * @see javax.microedition.lcdui.CommandListener#commandAction(javax.microedition.lcdui.Command, javax.microedition.lcdui.Displayable)
     */
    public final void commandAction(Command command, Displayable displayable) {
	if (command == this.backCommand) {
	    // BACK returns to the menu from a sub-screen and exits the application from the menu.
	    if (screenState != SCREEN_MENU) {
		this.keyPressed(-7);
		return;
	    }
	    midlet.midpStop();
	}
    }
}
