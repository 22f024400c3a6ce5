package app.archive;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

// Stand-in for the engine's Engine class (the engine app.archive was cut from is not
// here). It keeps the request slots and the callbacks through which a request reports
// its values, the value heap that a request pushes into, opens a request's connection
// over java.net, and keeps the cache entries that CacheWriter writes.
//
// A request reports a value by taking the lock (callbacks.begin() or NetClient.lock.enter()),
// pushing (heap) or writing (NetClient.writer) items, then callbacks.setValue(handle, value),
// which records the value with those items in `reports` and releases the lock; abort() and
// NetClient.lock.leave() release it with nothing recorded.
public class Engine {
    // What the requests reported, in order: each an Object[] {Integer handle, Integer value,
    // Vector items}, items being what the request pushed or wrote for that value.
    public static final Vector reports = new Vector();

    public static final Hashtable activeRequests = new Hashtable();
    public static final Callbacks callbacks = new Callbacks();
    public static final Heap heap = new Heap();
    public static final CacheStore cacheStore = new CacheStore();
    public static int[] registers = new int[16];
    public static int registerBase;

    // Items pushed or written since the lock was last taken.
    static Vector pending = new Vector();

    // Handle (the id given to allocateSlot) of each slot; slot n is element n - 1.
    private static final Vector slotHandles = new Vector();
    private static final Vector freeSlots = new Vector();

    public Engine(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8, int a9,
            int a10, int a11, int a12, int a13, int a14, int a15, int a16, int a17, int a18) {
        // The engine's object header; the stand-in keeps nothing in it.
    }

    public static synchronized int allocateSlot(int id) {
        if (freeSlots.isEmpty()) {
            slotHandles.addElement(new Integer(id));
            return slotHandles.size();
        }
        int slot = ((Integer) freeSlots.lastElement()).intValue();
        freeSlots.removeElementAt(freeSlots.size() - 1);
        slotHandles.setElementAt(new Integer(id), slot - 1);
        return slot;
    }

    public static synchronized int handleForSlot(int slot) {
        return ((Integer) slotHandles.elementAt(slot - 1)).intValue();
    }

    public static synchronized void freeSlot(int slot) {
        if (slot != 0) {
            freeSlots.addElement(new Integer(slot));
        }
    }

    public static void attachThread() {
        // Requests run on plain threads here: there is no engine thread state to attach.
    }

    // One platform here: java.net.
    public static int platformFor(String url, String _unused) {
        return 1;
    }

    // Opens the request's URL (options[53]); with a content type (options[42]) POSTs the body
    // (options[64]). The revision (intOptions[37]; 1 asks for the element flavour) goes to the
    // server as the X-Revision header, and so does each "name:value" line of the
    // request's headers (options[63]). Returns the reply, or the error reply.
    public static InflatingStream openConnection(Object[] options, int[] intOptions, int platform) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL((String) options[53]).openConnection();
        conn.setRequestProperty("X-Revision", String.valueOf(intOptions[37]));
        String[] lines = options[63] == null ? new String[0] : ((String) options[63]).split("\n");
        for (int i = 0; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            conn.setRequestProperty(lines[i].substring(0, colon), lines[i].substring(colon + 1));
        }
        if (options[42] != null) {
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", (String) options[42]);
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            out.write((byte[]) options[64]);
            out.close();
        }
        InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
        if (in == null) {
            in = new ByteArrayInputStream(new byte[0]);
        }
        return new InflatingStream(in, 0);
    }

    public static int endArray() {
        String[] array = new String[heap.building.size()];
        heap.building.copyInto(array);
        return heap.store(array);
    }

    public static int arrayLength(int ref) {
        return ((String[]) heap.objectAt(ref)).length;
    }

    public static String cacheName(int id) {
        return "cache-" + id;
    }

    // An entry written without a key is kept under its id.
    public static String cacheKey(int id, String key) {
        return key != null ? key : "#" + id;
    }

    public static final class Callbacks {
        public void begin() {
            NetClient.lock.enter();
        }

        public void abort() {
            NetClient.lock.leave();
        }

        public void setValue(int handle, int value) {
            reports.addElement(new Object[] { new Integer(handle), new Integer(value), pending });
            NetClient.lock.leave();
        }

        // Drops what the engine kept for the handle: its reports.
        public void release(int handle) {
            synchronized (reports) {
                for (int i = reports.size() - 1; i >= 0; i--) {
                    if (((Integer) ((Object[]) reports.elementAt(i))[0]).intValue() == handle) {
                        reports.removeElementAt(i);
                    }
                }
            }
        }
    }

    // Heap cells: ref n is element n - 1 (a String, a String[] or a byte[]); ref 0 is null.
    public static final class Heap {
        private final Vector cells = new Vector();
        Vector building;

        synchronized int store(Object value) {
            cells.addElement(value);
            return cells.size();
        }

        synchronized Object objectAt(int ref) {
            return ref == 0 ? null : cells.elementAt(ref - 1);
        }

        public int internString(String s) {
            return store(s);
        }

        public String stringAt(int ref) {
            return (String) objectAt(ref);
        }

        public void pushInt(int value) {
            pending.addElement(new Integer(value));
        }

        public void pushRef(int ref) {
            pending.addElement(objectAt(ref));
        }

        public void beginArray(int size) {
            building = new Vector(size);
        }

        public void appendString(String s) {
            building.addElement(s);
        }

        // Loads the strings of an array into the registers from registerBase on.
        public void loadArray(int ref) {
            String[] array = (String[]) objectAt(ref);
            if (registers.length < registerBase + array.length) {
                int[] grown = new int[registerBase + array.length];
                System.arraycopy(registers, 0, grown, 0, registers.length);
                registers = grown;
            }
            for (int i = 0; i < array.length; i++) {
                registers[registerBase + i] = internString(array[i]);
            }
        }
    }

    // Cache entries by store name, then by key.
    public static final class CacheStore {
        private final Hashtable stores = new Hashtable();

        public synchronized void write(String name, String key, byte[] data, int off, int len) {
            Hashtable store = (Hashtable) stores.get(name);
            if (store == null) {
                store = new Hashtable();
                stores.put(name, store);
            }
            byte[] copy = new byte[len];
            System.arraycopy(data, off, copy, 0, len);
            store.put(key, copy);
        }

        public synchronized byte[] read(String name, String key) {
            Hashtable store = (Hashtable) stores.get(name);
            return store == null ? null : (byte[]) store.get(key);
        }
    }
}
