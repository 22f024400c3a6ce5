package app.archive;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class Utf8CodecTest {

    @Test
    public void decodesOneToFourByteCharacters() throws Exception {
        byte[] bytes = "A\u00e9\u20ac\ud83d\ude00".getBytes("UTF-8");
        int[] chars = new int[4];
        for (int i = 0, n = 0; i < bytes.length; i += Utf8Codec.utf8SequenceLength(bytes[i])) {
            chars[n++] = Utf8Codec.decodeUtf8Char(bytes, i);
        }
        assertArrayEquals(new int[] {0x41, 0xe9, 0x20ac, 0x1f600}, chars);
    }
}
