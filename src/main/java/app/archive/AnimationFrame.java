/*
 * Holds one record in one of four binary layouts, chosen by the kind the constructor sets (-1, 1,
 * 2 or 3). readValue then fills the fields for that layout from a DataInput and returns a position
 * for the record. getKind and getRank turn the kind into a small code and a sort value. The
 * layouts share the same fields, so a field such as count or target means different things in
 * different layouts.
 */
package app.archive;

import java.io.DataInput;
import java.io.IOException;

public final class AnimationFrame extends OrderedRecord {
    public int kind;
    public byte variant;
    public byte typeCode;
    public int baseValue;
    public boolean hasFlag;
    public int target;
    public int count;
    public byte[] data;
    public boolean flipped;
    public int[] offsets;

    public AnimationFrame() {
        this.kind = -1;
        this.variant = 0;
        this.typeCode = 0;
    }

    public AnimationFrame(int _unused) {
        this.kind = 1;
        this.baseValue = -1;
    }

    public AnimationFrame(int _unused0, int _unused1) {
        this.kind = 2;
        this.baseValue = -1;
        this.count = -1;
        this.target = -1;
    }

    public AnimationFrame(int _unused0, int _unused1, int _unused2) {
        this.kind = 3;
        this.target = -1;
        this.typeCode = 0;
        this.variant = 0;
    }

    public AnimationFrame(int target, byte variant, boolean flipped, byte typeCode, int count) {
        this.kind = 3;
        this.target = target;
        this.variant = variant;
        this.flipped = flipped;
        this.typeCode = typeCode;
        this.count = count;
    }

    public final byte getKind() {
        // Maps kind 3 to 2, 2 to 1 and 1 to 0. Any other kind, including the -1 set by the
        // no-argument constructor, maps to 4.
        return (byte) (this.kind == 3 ? 2 : (this.kind == 2 ? 1 : (this.kind == 1 ? 0 : 4)));
    }

    public final int getRank() {
        // Kind 3 ranks by target and kind 2 by baseValue. Every other kind ranks as -1.
        if (this.kind == 3) {
            return this.target;
        } else if (this.kind == 2) {
            return this.baseValue;
        } else {
            return this.kind == 1 ? -1 : -1;
        }
    }

    // Flag bits are stored inverted: a cleared bit means true.
    public final int readValue(DataInput stream, int baseOffset) throws IOException {
        int mode;
        if (this.kind == 3) {
            // Only the target is shifted by baseOffset, and the shifted target is returned.
            this.target = stream.readInt() + baseOffset;
            mode = stream.readUnsignedByte();
            this.variant = (byte) (mode & 7);
            // The mode byte packs variant into bits 0-2, an inverted flipped flag into bit 3 and
            // typeCode into bits 4-6. For example, 0x25 gives variant 5, flipped true because bit
            // 3 is clear, and typeCode 2.
            this.flipped = (mode & 8) == 0;
            this.typeCode = (byte) ((mode & 112) >> 4);
            this.count = stream.readInt();
            return this.target;
        } else if (this.kind == 2) {
            this.baseValue = stream.readInt() + baseOffset;
            this.count = stream.readUnsignedShort();
            this.target = stream.readUnsignedShort();
            // The buffer takes the larger of the two shorts, for example count 10 and target 6
            // give 10 bytes; readFully throws if the stream ends before then.
            this.data = new byte[this.count > this.target ? this.count : this.target];
            stream.readFully(this.data);
            return this.baseValue;
        } else if (this.kind == 1) {
            // Unlike the other layouts, this value is not shifted by baseOffset, and the method
            // returns 0.
            this.baseValue = stream.readInt();
            this.data = new byte[4];
            stream.readFully(this.data);
            return 0;
        } else {
            // The bit layout differs from kind 3: typeCode is bits 0-2, hasFlag is bit 3
            // (inverted), variant is bits 4-6 and flipped is bit 7 (inverted).
            mode = stream.readUnsignedByte();
            this.typeCode = (byte) (mode & 7);
            this.hasFlag = (mode & 8) == 0;
            this.variant = (byte) ((mode & 112) >> 4);
            this.flipped = (mode & 128) == 0;
            this.baseValue = stream.readInt();
            int count = stream.readUnsignedShort();
            this.offsets = new int[count];
            // With a count of 0 the array stays empty and no offsets are read.
            if (count == 0) {
                return 0;
            }
            // The first offset is absolute plus baseOffset, and each later one is a delta from its
            // predecessor. For example, baseOffset 100 and ints 5, 3, 4 give 105, 108, 112.
            this.offsets[0] = stream.readInt() + baseOffset;

            for (int i = 1; i < count; ++i) {
                this.offsets[i] = stream.readInt() + this.offsets[i - 1];
            }

            return this.offsets[0];
        }
    }
}
