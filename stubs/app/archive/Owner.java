package app.archive;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

// Stand-in for the engine's Owner class (the engine app.archive was cut from is not here).
// getInstance() is the owner of the resource listing (/listing.bin in the jar) that
// InflatingStream.openEntry reads. An Owner made with a source fills the InflatingStream
// it is attached to from that source: a mode-2 stream's reads (at once when the source has
// bytes ready, else on its worker thread, which blocks on the source), or a mode-1
// inflater's input.
public final class Owner implements Runnable {
    private static Owner listingOwner;
    private static byte[] listing;

    // True while the worker thread runs.
    public boolean active;
    private InputStream source;
    private InflatingStream stream;
    private byte[] input;
    private boolean requested;
    private boolean done;
    private int total;

    private Owner() {
    }

    // Attaches the stream to a new owner that fills it from the source.
    public Owner(InputStream source, InflatingStream stream) {
        this.source = source;
        this.stream = stream;
        stream.attach(this, 0);
    }

    public static synchronized Owner getInstance() {
        if (listingOwner == null) {
            listingOwner = new Owner();
        }
        return listingOwner;
    }

    // The listing: [short headerLen][header][short count][count x (int offset, short length)]
    // [entry bytes]; an entry's bytes start `offset` bytes after the end of its record.
    public static synchronized byte[] listingData() throws IOException {
        if (listing == null) {
            InputStream in = Owner.class.getResourceAsStream("/listing.bin");
            if (in == null) {
                throw new IOException("no /listing.bin");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[512];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            listing = out.toByteArray();
        }
        return listing;
    }

    public final int entryOffset(int entry) throws IOException {
        return recordOf(entry).readInt();
    }

    public final int entryLength(int entry) throws IOException {
        DataInputStream in = recordOf(entry);
        in.readInt();
        return in.readUnsignedShort();
    }

    private static DataInputStream recordOf(int entry) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(listingData()));
        skipFully(in, in.readShort());
        if (entry >= in.readShort()) {
            throw new IOException("no listing entry " + entry);
        }
        skipFully(in, entry * 6);
        return in;
    }

    public static void skipFully(InputStream in, int n) throws IOException {
        while (n > 0) {
            long skipped = in.skip(n);
            if (skipped <= 0) {
                if (in.read() < 0) {
                    throw new EOFException();
                }
                skipped = 1;
            }
            n -= (int) skipped;
        }
    }

    // A mode-2 stream has a read pending: wake its owner's worker (starting it).
    public static void notifyWorker(InflatingStream stream) {
        Owner owner = stream.owner;
        if (owner == null) {
            return;
        }
        synchronized (owner) {
            owner.requested = true;
            owner.notifyAll();
            if (!owner.active && !owner.done) {
                owner.active = true;
                new lib.Thread(owner).start();
            }
        }
    }

    public final synchronized void run() {
        try {
            while (!done) {
                if (requested) {
                    requested = false;
                    fill(stream);
                } else {
                    wait();
                }
            }
        } catch (InterruptedException e) {
        }
        active = false;
    }

    // Fills the stream's pending read at once when the source has bytes ready.
    public final synchronized void service(InflatingStream stream) {
        if (isReady()) {
            fill(stream);
        }
    }

    // The pending read is (lengths, inputPos, finalBlock); wake() hands back the count.
    // At the source's end the stream is marked aborted with its limit set (read gives -1);
    // on an error only the limit is set (read throws).
    private synchronized void fill(InflatingStream stream) {
        if (stream.lengths == null || stream.limitSet) {
            return;
        }
        try {
            int n = source.read(stream.lengths, stream.inputPos, stream.finalBlock);
            if (n < 0) {
                done = true;
                stream.setAborted();
                stream.setLimit(total);
                n = 0;
            }
            total += n;
            stream.wake(n);
        } catch (IOException e) {
            done = true;
            stream.setLimit(total);
            stream.wake(0);
        }
    }

    public static void waitOn(InflatingStream stream, int millis) {
        synchronized (stream) {
            if (stream.lengths != null && !stream.limitSet) {
                try {
                    stream.wait(millis);
                } catch (InterruptedException e) {
                }
            }
        }
    }

    // Detaches the stream, closes the source and stops the worker.
    public static void closeStream(InflatingStream stream, boolean _unused) throws IOException {
        Owner owner = stream.owner;
        stream.detach();
        if (owner != null) {
            owner.source.close();
            synchronized (owner) {
                owner.done = true;
                owner.notifyAll();
            }
        }
    }

    // Gives the attached inflater the source's next bytes; blocks until they come.
    public final void fillInput(boolean _unused) throws IOException {
        if (input == null) {
            input = new byte[1024];
        }
        int n = source.read(input);
        if (n < 0) {
            throw new EOFException();
        }
        stream.setInput(input, 0, n);
    }

    public final boolean isReady() {
        try {
            return done || source.available() > 0;
        } catch (IOException e) {
            return true;
        }
    }

    public final boolean isDone() {
        return done;
    }
}
