/*
 * Collects everything written to it in memory, through a DataOutputStream over an
 * ExposedByteArrayStream. On close it hands the bytes to Engine.cacheStore under a name and key
 * derived from id. Instances must come from open, because the default constructor leaves dataOut
 * and buffer null.
 */
package app.archive;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class CacheWriter extends OutputStream {
    private String key;
    private int id;
    public DataOutputStream dataOut;
    public ExposedByteArrayStream buffer;

    /**
     * The streams are closed and the fields cleared in finally, even if the store write throws.
     * After close, dataOut is null, so any further write throws NullPointerException.
     */
    public final void close() throws IOException {
        try {
            String identifier = Engine.cacheName(this.id);
            this.key = Engine.cacheKey(this.id, this.key);
            // The backing array can be longer than the written data, so size() bounds the slice
            // passed to the store.
            Engine.cacheStore.write(identifier, this.key, this.buffer.getBuffer(), 0, this.buffer.size());
        } finally {
            this.dataOut.close();
            this.buffer.close();
            this.dataOut = null;
            this.buffer = null;
            this.key = null;
            this.id = 0;
        }

    }

    public static CacheWriter open(int id, String key) {
        CacheWriter out = new CacheWriter();
        out.buffer = new ExposedByteArrayStream();
        out.dataOut = new DataOutputStream(out.buffer);
        out.key = key;
        out.id = id;
        return out;
    }

    public final void write(byte[] data) throws IOException {
        this.dataOut.write(data);
    }

    public final void write(byte[] data, int off, int len) throws IOException {
        this.dataOut.write(data, off, len);
    }

    public final void write(int byteValue) throws IOException {
        this.dataOut.write(byteValue);
    }

    public final void writeByte(int val) throws IOException {
        this.dataOut.writeByte(val);
    }

    public final void writeShort(int val) throws IOException {
        this.dataOut.writeShort(val);
    }

    public final void writeInt(int val) throws IOException {
        this.dataOut.writeInt(val);
    }

    public final void writeLong(long val) throws IOException {
        this.dataOut.writeLong(val);
    }

    public final void flush() throws IOException {
        this.dataOut.flush();
    }
}
