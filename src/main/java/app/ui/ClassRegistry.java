package app.ui;

import java.util.Vector;

/** Keeps the names of the registered classes. */
public final class ClassRegistry {
    public static Vector names = new Vector();

    public static void register(String name) {
        names.addElement(name);
    }
}
