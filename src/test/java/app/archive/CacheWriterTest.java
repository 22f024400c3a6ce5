package app.archive;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Test;

public class CacheWriterTest {

    @Test
    public void entryIsStoredUnderItsNameAndKey() throws Exception {
        CacheWriter out = CacheWriter.open(3, "scores");
        out.writeInt(70000);
        out.writeShort(-2);
        out.write("ab".getBytes(), 0, 2);
        out.close();
        byte[] entry = Engine.cacheStore.read(Engine.cacheName(3), Engine.cacheKey(3, "scores"));
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(entry));
        assertEquals(70000, in.readInt());
        assertEquals(-2, in.readShort());
        assertEquals('a', in.read());
        assertEquals('b', in.read());
        assertEquals(-1, in.read());
    }
}
