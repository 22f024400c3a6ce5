package app.archive;

import static org.junit.Assert.assertArrayEquals;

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

    static byte[] inflate(byte[] packed) {
        InflatingStream in = new InflatingStream(0);
        in.useDefaultWindow(0);
        in.setInput(packed, 0, packed.length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[777];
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
            assertArrayEquals("level " + level, text, inflate(deflate(text, level)));
            assertArrayEquals("level " + level, data, inflate(deflate(data, level)));
        }
    }
}
