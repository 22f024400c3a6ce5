/*
 * A ByteArrayOutputStream whose internal array can be read directly, and whose count of valid
 * bytes can be reset by callers.
 */
package app.archive;

import java.io.ByteArrayOutputStream;

public final class ExposedByteArrayStream extends ByteArrayOutputStream {
    public final void setCount(int v) {
        this.count = v;
    }

    public ExposedByteArrayStream(int bufSize) {
        super(bufSize);
    }

    public ExposedByteArrayStream() {
    }

    public final byte[] getBuffer() {
        return this.buf;
    }
}
