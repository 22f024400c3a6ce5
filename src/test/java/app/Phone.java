package app;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Drives a MIDlet of the suite in MicroEmulator, inside the test's JVM. */
public final class Phone {

    /** Starts a new MIDlet of that class in MicroEmulator (with the JSR-75 file system) and waits for its first screen. */
    public static MIDlet start(Class midletClass, String[] extraArgs) throws Exception {
        String[] base = {"--usesystemclassloader", "--impl", "org.microemu.cldc.file.FileSystem"};
        String[] args = new String[base.length + extraArgs.length + 1];
        System.arraycopy(base, 0, args, 0, base.length);
        System.arraycopy(extraArgs, 0, args, base.length, extraArgs.length);
        args[args.length - 1] = midletClass.getName();
        MIDlet before = MIDletBridge.getCurrentMIDlet();
        // MicroEmulator's own class loader answers microedition.locale for the MIDlet; the system class loader does not
        System.setProperty("microedition.locale", Locale.getDefault().getLanguage());
        Headless.main(args);
        for (int i = 0; i < 200; i++) {
            MIDlet midlet = MIDletBridge.getCurrentMIDlet();
            if (midlet != before && midletClass.isInstance(midlet) && Display.getDisplay(midlet).getCurrent() != null) {
                return midlet;
            }
            Thread.sleep(50);
        }
        throw new AssertionError(midletClass.getName() + " showed no screen");
    }

    public static MIDlet start(Class midletClass) throws Exception {
        return start(midletClass, new String[0]);
    }

    /** The screen the running MIDlet shows. */
    public static Displayable current() {
        return Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
    }

    /** Waits until the running MIDlet shows a screen of that type, and returns it. */
    public static Displayable waitFor(Class type, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Displayable d = current();
            if (type.isInstance(d)) {
                return d;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getName() + " shown; the screen is " + current());
    }

    /** Selects the command with that label on the current screen, as the phone's menu does. */
    public static void command(String label) throws Exception {
        Displayable d = current();
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        Vector all = (Vector) commands.invoke(d);
        for (int i = 0; i < all.size(); i++) {
            Command c = (Command) all.elementAt(i);
            if (label.equals(c.getLabel())) {
                MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(c, d);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + d);
    }

    /** Presses and releases a key of the phone. */
    public static void key(int keyCode) {
        DisplayAccess access = MIDletBridge.getMIDletAccess().getDisplayAccess();
        access.keyPressed(keyCode);
        access.keyReleased(keyCode);
    }
}
