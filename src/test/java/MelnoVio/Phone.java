package MelnoVio;

import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.launcher.Launcher;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;
import org.microemu.device.ui.CommandUI;

/**
 * Test helper: starts the real MIDlet once in MicroEmulator's headless host, works its keys, taps
 * and commands as the phone does, and reads the canvases' fields.
 */
public final class Phone {

    /** What the phone was asked to open, through MIDlet.platformRequest. */
    public static final Vector<String> opened = new Vector<String>();

    private static String[] started;

    /** Starts the MIDlet on the device descriptor given (see stubs/devices), with more arguments. */
    public static synchronized void start(String... args) throws Exception {
	if (started != null) {
	    return;
	}
	started = args;
	System.setProperty("java.awt.headless", "true");
	Message.addListener(new MessageListener() {
	    public void showMessage(int level, String title, String text, Throwable throwable) {
		String prefix = "following URL: ";
		if (text != null && text.indexOf(prefix) != -1) {
		    opened.add(text.substring(text.indexOf(prefix) + prefix.length()));
		}
	    }
	});
	restart();
    }

    /** Starts the MIDlet again, as the phone does after it ended. */
    public static void restart() throws Exception {
	if (ApplicationMidlet.midlet != null && !ended()) {
	    throw new AssertionError("still running");
	}
	ApplicationMidlet.midlet = null;
	String[] all = new String[started.length + 3];
	all[0] = "--appclassloader";
	all[1] = "system";
	all[2] = ApplicationMidlet.class.getName();
	System.arraycopy(started, 0, all, 3, started.length);
	Headless.main(all);
	waitForMenu();
    }

    private static void waitForMenu() throws InterruptedException {
	for (int i = 0; i < 100 && !(running() && current() instanceof MenuCanvas); i++) {
	    Thread.sleep(50);
	}
    }

    public static Displayable current() {
	return ApplicationMidlet.midlet == null ? null : Display.getDisplay(ApplicationMidlet.midlet).getCurrent();
    }

    private static boolean running() {
	return ApplicationMidlet.midlet != null && MIDletBridge.getCurrentMIDlet() == ApplicationMidlet.midlet;
    }

    /** Waits up to ten seconds for the MIDlet to end, when the emulator's launcher runs in its place. */
    public static boolean ended() throws InterruptedException {
	for (int i = 0; i < 200 && !(MIDletBridge.getCurrentMIDlet() instanceof Launcher); i++) {
	    Thread.sleep(50);
	}
	return MIDletBridge.getCurrentMIDlet() instanceof Launcher;
    }

    private static DisplayAccess access() {
	return MIDletBridge.getMIDletAccess(ApplicationMidlet.midlet).getDisplayAccess();
    }

    /**
     * Waits until the phone has handled every event sent so far, and the events that those sent
     * in turn, such as a new current screen.
     */
    public static void settle() throws InterruptedException {
	for (int round = 0; round < 2 && running(); round++) {
	    final CountDownLatch done = new CountDownLatch(1);
	    Display.getDisplay(ApplicationMidlet.midlet).callSerially(new Runnable() {
		public void run() {
		    done.countDown();
		}
	    });
	    done.await(5, TimeUnit.SECONDS);
	}
    }

    /** Presses and releases each key in turn. */
    public static void press(int... keys) throws InterruptedException {
	for (int key : keys) {
	    key(key, true);
	    key(key, false);
	}
    }

    /** Presses (down) or releases a key. */
    public static void key(int key, boolean down) throws InterruptedException {
	if (!running()) {
	    return;
	}
	if (down) {
	    access().keyPressed(key);
	} else {
	    access().keyReleased(key);
	}
	settle();
    }

    public static void tap(int x, int y) throws InterruptedException {
	touch(x, y, true);
	touch(x, y, false);
    }

    /** Puts a finger down at x, y, or lifts it there. */
    public static void touch(int x, int y, boolean down) throws InterruptedException {
	if (!running()) {
	    return;
	}
	if (down) {
	    access().pointerPressed(x, y);
	} else {
	    access().pointerReleased(x, y);
	}
	settle();
    }

    /** Fires the command with this label on the current screen. */
    public static void command(String label) throws InterruptedException {
	for (Enumeration e = access().getCurrentUI().getCommandsUI().elements(); e.hasMoreElements();) {
	    Command command = ((CommandUI) e.nextElement()).getCommand();
	    if (command.getLabel().equals(label)) {
		access().commandAction(command, current());
		settle();
		return;
	    }
	}
	throw new AssertionError("no command " + label);
    }

    /** Waits up to a second for the phone to be asked to open a URL. */
    public static String lastOpened() throws InterruptedException {
	for (int i = 0; i < 20 && opened.isEmpty(); i++) {
	    Thread.sleep(50);
	}
	return opened.isEmpty() ? null : opened.lastElement();
    }

    /** Paints a canvas (its paint method) into a width x height image and returns its pixels. */
    public static int[] pixels(Consumer<Graphics> paint, int width, int height) {
	Image image = Image.createImage(width, height);
	paint.accept(image.getGraphics());
	int[] pixels = new int[width * height];
	image.getRGB(pixels, 0, width, 0, 0, width, height);
	return pixels;
    }

    public static Object get(Object owner, String name) throws Exception {
	Field field = owner.getClass().getDeclaredField(name);
	field.setAccessible(true);
	return field.get(owner);
    }

    public static int getInt(Object owner, String name) throws Exception {
	return ((Number) get(owner, name)).intValue();
    }

    public static void set(Object owner, String name, Object value) throws Exception {
	Field field = owner.getClass().getDeclaredField(name);
	field.setAccessible(true);
	field.set(owner, value);
    }
}
