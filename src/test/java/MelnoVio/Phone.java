package MelnoVio;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts the real MIDlet once in MicroEmulator's headless host and presses its keys.
 */
public final class Phone {

    private static boolean started;

    public static synchronized void start(String... device) throws Exception {
	if (started) {
	    return;
	}
	System.setProperty("java.awt.headless", "true");
	String[] args = new String[device.length + 3];
	System.arraycopy(device, 0, args, 0, device.length);
	args[device.length] = "--appclassloader";
	args[device.length + 1] = "system";
	args[device.length + 2] = ApplicationMidlet.class.getName();
	Headless.main(args);
	for (int i = 0; i < 100 && !(current() instanceof MenuCanvas); i++) {
	    Thread.sleep(50);
	}
	started = true;
    }

    public static Displayable current() {
	return ApplicationMidlet.midlet == null ? null : Display.getDisplay(ApplicationMidlet.midlet).getCurrent();
    }

    private static DisplayAccess access() {
	return MIDletBridge.getMIDletAccess(ApplicationMidlet.midlet).getDisplayAccess();
    }

    /** Waits until the phone has handled every event sent so far. */
    public static void settle() throws InterruptedException {
	final CountDownLatch done = new CountDownLatch(1);
	Display.getDisplay(ApplicationMidlet.midlet).callSerially(new Runnable() {
	    public void run() {
		done.countDown();
	    }
	});
	done.await(5, TimeUnit.SECONDS);
    }

    public static void press(int... keys) throws InterruptedException {
	for (int key : keys) {
	    access().keyPressed(key);
	    access().keyReleased(key);
	    settle();
	}
    }

    public static void tap(int x, int y) throws InterruptedException {
	access().pointerPressed(x, y);
	access().pointerReleased(x, y);
	settle();
    }
}
