package app.archive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.SequenceInputStream;

import org.junit.Test;

public class ReadTest {

    static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[100];
        for (int n; (n = in.read(buf, 0, buf.length)) >= 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static byte[] sample(int size) {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            data[i] = (byte) (i * 7);
        }
        return data;
    }

    @Test
    public void bufferedStreamReadsThroughItsBuffer() throws Exception {
        byte[] data = sample(3000);
        DataInputStream in = new DataInputStream(new InflatingStream(new ByteArrayInputStream(data)));
        byte[] got = new byte[2999];
        in.readFully(got);
        assertEquals(data[2999] & 255, in.read());
        assertEquals(-1, in.read());
        assertArrayEquals(java.util.Arrays.copyOf(data, 2999), got);
    }

    // Numbers come as 7-bit groups, high group first.
    @Test
    public void rawStreamReadsVariableLengthNumbers() throws Exception {
        byte[] raw = {(byte) 0x81, 0x00, (byte) 0x82, (byte) 0x80, 0x01, 0x05, 0x01, 'o', 'k'};
        InflatingStream in = new InflatingStream(new ByteArrayInputStream(raw), 0);
        assertEquals(128, in.readInt());
        assertEquals(32769, in.readUnsignedShort());
        assertEquals(5, in.readByte());
        assertTrue(in.readBoolean());
        byte[] two = new byte[2];
        in.readFully(two);
        assertEquals("ok", new String(two));

        // a read that gives fewer bytes than asked for is not the end
        in = new InflatingStream(new SequenceInputStream(new ByteArrayInputStream(new byte[] {'o'}),
                new ByteArrayInputStream(new byte[] {'k'})), 0);
        in.readFully(two);
        assertEquals("ok", new String(two));
    }

    @Test
    public void listingEntryEndsAtItsLength() throws Exception {
        assertEquals("second entry\n", new String(readAll(InflatingStream.openEntry(1))));
        assertEquals("third entry\n", new String(readAll(InflatingStream.openEntry(2))));
        InflatingStream entry = InflatingStream.openEntry(0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int b; (b = entry.read()) >= 0; ) {
            out.write(b);
        }
        assertEquals("first entry\n", out.toString());
        entry = InflatingStream.openEntry(0);
        assertEquals(12, entry.skipBuffered(100));
        assertEquals(-1, entry.readBufferedByte());
    }

    // The source only has bytes after a while: the owner's worker waits for them.
    @Test
    public void ownerFillsTheStreamFromItsSource() throws Exception {
        final byte[] data = sample(5000);
        final PipedOutputStream writer = new PipedOutputStream();
        InflatingStream in = new InflatingStream(new Object[10], new int[47], 0);
        new Owner(new PipedInputStream(writer), in);
        new Thread() {
            public void run() {
                try {
                    for (int off = 0; off < data.length; off += 1000) {
                        Thread.sleep(50);
                        writer.write(data, off, 1000);
                    }
                    writer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
        assertArrayEquals(data, readAll(in));
        in.close();
    }
}
