/*
 * Base thread for one engine-driven network call. The constructor allocates a slot and registers
 * the request in Engine.activeRequests under a fresh id. run attaches to the engine and calls
 * perform, which fills option arrays, opens a connection and passes the wrapped stream to the
 * subclass's parseResponse. Afterwards run frees the slot and drops the registration. sendReply
 * pushes a status, content type and headers onto Engine.heap for the slot's callback.
 */
package app.archive;

import app.ui.Static;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

public abstract class NetworkRequest extends lib.Thread {
    public String path;
    public String body;
    public String headers;
    public String contentType;
    public boolean secure;
    public int revision;
    public int platform;
    public int slot;
    public boolean cancelled;
    public InflatingStream connection;
    public Integer requestId;

    static {
        Static.regClass(6);
        cinitclone();
    }

    public abstract void parseResponse(DataInputStream stream) throws IOException;

    public abstract void onError(int errorCode, String errorMessage);

    public static int idCounter;

    /**
     * Only sets a flag and does not stop the thread. perform then skips parsing, run suppresses
     * errors, and sendReply aborts the callback.
     */
    public void cancel() {
        this.cancelled = true;
    }

    public final void releaseSlot() {
        // A slot of 0 means none was allocated, so there is no callback to touch.
        if (this.slot != 0) {
            Engine.callbacks.release(Engine.handleForSlot(this.slot));
        }
    }

    public NetworkRequest(String path, int id) {
        this.path = path;
        this.slot = Engine.allocateSlot(id);
        // Ids start at 1 and grow by one for each request constructed.
        ++idCounter;
        this.requestId = new Integer(idCounter);
        // The request is registered as soon as it is built, not when run starts, and is removed
        // only at the end of run.
        Engine.activeRequests.put(this.requestId, this);
    }

    public void run() {
        try {
            Engine.attachThread();
            this.perform();
        } catch (Exception e) {
            // An exception on a cancelled request is dropped silently; otherwise onError is called
            // with error code 0 and the message, or toString if the message is null.
            if (!this.cancelled) {
                System.out.println("exception in network request thread, stack trace follows");
                e.printStackTrace();
                String errorMessage = e.getMessage();
                if (errorMessage == null) {
                    errorMessage = e.toString();
                }

                this.onError(0, errorMessage);
            }
        }

        // Reached both after a normal finish and after a caught Exception.
        Engine.freeSlot(this.slot);
        Engine.activeRequests.remove(this.requestId);
    }

    public final void setValue(int v) {
        if (this.slot != 0) {
            Engine.callbacks.setValue(Engine.handleForSlot(this.slot), v);
        }
    }

    public final void readResponse(DataInputStream stream) throws IOException {
        short status = stream.readShort();
        // The second string is read only to advance the stream and is discarded.
        stream.readUTF();
        String contentType = stream.readUTF();
        // The short counts name/value pairs, so it is doubled: 3 pairs give 6 strings, alternating
        // name and value.
        int headerCount = stream.readShort() << 1;
        Vector headers = new Vector(headerCount);

        for (int i = 0; i < headerCount; ++i) {
            headers.addElement(stream.readUTF());
        }

        this.sendReply(status, contentType, headers);
    }

    /**
     * Opens a callback frame, then either aborts it if cancelled or pushes the status, the
     * interned content type, and a string array of the headers (or a 0 reference when there are
     * none).
     */
    public void sendReply(int status, String contentType, Vector headers) {
        if (this.slot != 0) {
            Engine.callbacks.begin();
            if (this.cancelled) {
                Engine.callbacks.abort();
            } else {
                Engine.heap.pushInt(status);
                Engine.heap.pushRef(Engine.heap.internString(contentType));
                if (headers != null && !headers.isEmpty()) {
                    Engine.heap.beginArray(headers.size());
                    Enumeration headerEnum = headers.elements();

                    while (headerEnum.hasMoreElements()) {
                        String header = (String) headerEnum.nextElement();
                        Engine.heap.appendString(header);
                    }

                    Engine.heap.pushRef(Engine.endArray());
                } else {
                    Engine.heap.pushRef(0);
                }
            }
        }
    }

    public NetworkRequest(String path, int id, String body, String contentType, boolean secure, int revision) {
        this(path, id);
        this.body = body;
        this.contentType = contentType;
        this.secure = secure;
        this.revision = revision;
    }

    public NetworkRequest(String path, int id, int headersHeapRef, String contentType, boolean secure, int revision) {
        // The body is null here, so perform sends an empty body.
        this(path, id, null, contentType, secure, revision);
        this.headers = decodeHeaders(headersHeapRef);
    }

    // Joins the stored name/value pairs into "name:value" lines.
    private static String decodeHeaders(int headersHeapRef) {
        // A 0 reference means no headers, and the headers field stays null.
        if (headersHeapRef == 0) {
            return null;
        } else {
            StringBuffer sb = new StringBuffer();
            int headersLen = Engine.arrayLength(headersHeapRef);
            Engine.heap.loadArray(headersHeapRef);

            // Halving the length drops an odd trailing element, for example 5 elements give 2
            // pairs.
            for (int i = 0; i < headersLen >> 1; ++i) {
                if (sb.length() != 0) {
                    sb.append('\n');
                }

                sb.append(Engine.heap.stringAt(Engine.registers[Engine.registerBase + (i << 1)]));
                sb.append(':');
                sb.append(Engine.heap.stringAt(Engine.registers[Engine.registerBase + (i << 1) + 1]));
            }

            return sb.toString();
        }
    }

    public NetworkRequest(String path, int _unused0, int _unused1) {
        // Forces secure mode, a slot id of 0 and platform 1, so perform never derives the platform
        // from the path.
        this(path, 0, null, null, true, 0);
        this.platform = 1;
    }

    public void perform() throws IOException {
        // Request options are handed to the engine in fixed slots of these arrays.
        Object[] options = new Object[88];
        int[] intOptions = new int[88];
        if (this.body == null) {
            // A null body becomes an empty string so getBytes below cannot fail.
            this.body = "";
        }

        options[64] = this.body.getBytes();
        options[63] = this.headers;
        intOptions[65] = this.secure ? 1 : 0;
        // The value is 3 when a content type is set and 1 otherwise.
        intOptions[29] = this.contentType != null ? 3 : 1;
        options[42] = this.contentType;
        intOptions[37] = this.revision;
        options[53] = this.path;
        // A platform of 0 means it is derived from the path.
        int platform = this.platform != 0 ? this.platform : Engine.platformFor(this.path, null);
        this.connection = Engine.openConnection(options, intOptions, platform);

        try {
            if (!this.cancelled) {
                DataInputStream stream = new DataInputStream(this.wrapStream(this.connection));
                this.parseResponse(stream);
            }
        } finally {
            // The connection is closed even when parsing throws or the request was already
            // cancelled.
            this.connection.close();
        }

    }

    /**
     * Subclasses can override this to wrap the raw stream; by default it is passed through
     * unchanged.
     */
    public InputStream wrapStream(InputStream stream) {
        return stream;
    }

    public static void cinitclone() {
    }
}
