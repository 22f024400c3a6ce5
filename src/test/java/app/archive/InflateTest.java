package app.archive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.util.Random;
import java.util.zip.Deflater;

import org.junit.Test;

public class InflateTest {

    static byte[] deflate(byte[] data, int level) {
        Deflater deflater = new Deflater(level, true);
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            out.write(buf, 0, deflater.deflate(buf));
        }
        return out.toByteArray();
    }

    static InflatingStream open(byte[] packed) {
        InflatingStream in = new InflatingStream(0);
        in.useDefaultWindow(0);
        in.setInput(packed, 0, packed.length);
        return in;
    }

    static byte[] inflate(byte[] packed, int piece) {
        InflatingStream in = open(packed);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[piece];
        for (int n; (n = in.read(buf, 0, buf.length)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // Level 0 gives stored blocks, a short text fixed-code blocks, the long data dynamic
    // ones; the long data (70 000 bytes) wraps the 32 KB window.
    @Test
    public void inflatesStoredFixedAndDynamicBlocksAtEachLevel() {
        byte[] text = "to be or not to be, to be or not".getBytes();
        byte[] data = new byte[70000];
        Random random = new Random(1);
        for (int i = 0; i < data.length; i++) {
            data[i] = i % 3 == 0 ? (byte) random.nextInt(256) : text[i % text.length];
        }
        for (int level : new int[] {0, 1, 6, 9}) {
            assertArrayEquals("level " + level, text, inflate(deflate(text, level), 777));
            assertArrayEquals("level " + level, data, inflate(deflate(data, level), 777));
        }
    }

    // The last input byte is taken while a back-reference copy is still pending.
    @Test
    public void smallReadsGiveTheWholeTextAndReadGivesMinusOneAfterTheEnd() throws Exception {
        byte[] text = "acebdacebdacebdac".getBytes();
        for (int piece : new int[] {1, 3}) {
            assertArrayEquals("piece " + piece, text, inflate(deflate(text, 9), piece));
        }
        InflatingStream in = open(deflate("abc".getBytes(), 9));
        assertEquals('a', in.read());
        assertEquals('b', in.read());
        assertEquals('c', in.read());
        assertEquals(-1, in.read());
    }

    // A dynamic block whose last run of zero code lengths covers literal/length code 257
    // and both distance codes, as RFC 1951 allows; it holds "cabbac".
    @Test
    public void codeLengthRunMayCrossIntoTheDistanceCodes() {
        byte[] packed = {0x0d, (byte) 0x81, (byte) 0xa1, 0x00, 0x00, 0x00, 0x00, (byte) 0x80,
                0x58, 0x2b, 0x7f, (byte) 0x87, 0x46, 0x28, 0x0d};
        assertArrayEquals("cabbac".getBytes(), inflate(packed, 100));
    }
}
