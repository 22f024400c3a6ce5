package app.archive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Arrays;

import org.junit.Test;

public class AnimationFrameTest {

    @Test
    public void eachKindIsReadAndFramesOrderByRankThenKind() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(20); out.writeByte(0x25); out.writeInt(7);             // kind 3
        out.writeInt(50); out.writeShort(2); out.writeShort(3); out.write(new byte[3]); // kind 2
        out.writeInt(9); out.write(new byte[4]);                             // kind 1
        out.writeByte(0); out.writeInt(4); out.writeShort(3);                // the fourth kind
        out.writeInt(10); out.writeInt(5); out.writeInt(5);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));

        AnimationFrame[] frames = {new AnimationFrame(0, 0, 0), new AnimationFrame(0, 0),
                new AnimationFrame(0), new AnimationFrame()};
        assertEquals(120, frames[0].readValue(in, 100));
        assertEquals(150, frames[1].readValue(in, 100));
        assertEquals(0, frames[2].readValue(in, 100));
        assertEquals(110, frames[3].readValue(in, 100));

        assertTrue(frames[0].flipped);
        assertEquals(5, frames[0].variant);
        assertEquals(2, frames[0].typeCode);
        assertEquals(7, frames[0].count);
        assertEquals(3, frames[1].data.length);
        assertEquals(9, frames[2].baseValue);
        assertArrayEquals(new int[] {110, 115, 120}, frames[3].offsets);

        Arrays.sort(frames, (a, b) -> a.compareTo(b));
        byte[] kinds = new byte[4];
        for (int i = 0; i < 4; i++) {
            kinds[i] = frames[i].getKind();
        }
        assertArrayEquals(new byte[] {0, 4, 2, 1}, kinds);
    }

    @Test
    public void offsetCountOfZeroOrAboveAShortIsRead() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(0); out.writeInt(4); out.writeShort(0);
        out.writeByte(0); out.writeInt(4); out.writeShort(40000);
        for (int i = 0; i < 40000; i++) {
            out.writeInt(1);
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        AnimationFrame none = new AnimationFrame();
        assertEquals(0, none.readValue(in, 100));
        assertEquals(0, none.offsets.length);
        AnimationFrame many = new AnimationFrame();
        assertEquals(101, many.readValue(in, 100));
        assertEquals(40100, many.offsets[39999]);
    }
}
