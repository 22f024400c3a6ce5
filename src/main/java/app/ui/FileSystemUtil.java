/*
 * Gives access to book files and to the device's file system roots. open wraps a name in a new
 * BookFileImpl on each call, and listRoots copies the FileSystemRegistry enumeration into a Vector
 * in the order the registry returns it.
 */
package app.ui;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.file.FileSystemRegistry;

public final class FileSystemUtil {
    static {
        Static.regClass(3);
        cinitclone();
    }

    public static void cinitclone() {
        ClassRegistry.register("BookFileManager");
    }

    public static BookFileImpl open(String name) {
        return new BookFileImpl(name);
    }

    public static Vector listRoots() {
        Enumeration enumeration = null;
        enumeration = FileSystemRegistry.listRoots();
        // A new Vector is built on every call, so changing one result does not affect later
        // listings.
        Vector result = new Vector();

        while (enumeration.hasMoreElements()) {
            result.addElement(enumeration.nextElement());
        }

        return result;
    }
}
